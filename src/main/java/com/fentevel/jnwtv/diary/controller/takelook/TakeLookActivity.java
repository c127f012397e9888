package com.fentevel.jnwtv.diary.controller.takelook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fentevel.jnwtv.diary.common.base.BaseActivity;
import com.fentevel.jnwtv.diary.common.base.mvp.BasePresenter;
import com.fentevel.jnwtv.diary.common.bean.dailycover.DailyCoverModel.Diarys;
import com.fentevel.jnwtv.diary.common.network.response.ResponseSubscriber;
import com.fentevel.jnwtv.diary.common.network.service.ApiService;
import com.fentevel.jnwtv.diary.controller.readeditor.ReadEditorActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The days of one diary book's diaries; a tap opens that diary. */
public class TakeLookActivity extends BaseActivity {

    public static void launch(Context context, String moduleId) {
        context.startActivity(new Intent(context, TakeLookActivity.class).putExtra("dbiId", moduleId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        ApiService.getInstance().bookDiaries(getIntent().getStringExtra("dbiId")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<>(this, BasePresenter.callback(diarys -> {
                    ArrayAdapter<String> days = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
                    for (Diarys d : diarys) days.add(d.diaryDt);
                    listView.setAdapter(days);
                    listView.setOnItemClickListener((p, v, i, id) -> ReadEditorActivity.launch(this, diarys.get(i).diId, false));
                }, null), true));
    }
}
