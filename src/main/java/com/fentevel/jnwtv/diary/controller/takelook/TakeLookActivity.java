/*
 * Lists the dates of one book's diaries in a platform ListView. The list is fetched by the book id
 * passed as "dbiId", and a tap opens that diary read-only.
 */
package com.fentevel.jnwtv.diary.controller.takelook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fentevel.jnwtv.diary.common.base.mvp.BasePresenter;
import com.fentevel.jnwtv.diary.common.base.mvp.MvpActivity;
import com.fentevel.jnwtv.diary.common.bean.dailycover.DailyCoverModel.Diarys;
import com.fentevel.jnwtv.diary.common.network.service.ApiService;
import com.fentevel.jnwtv.diary.controller.readeditor.ReadEditorActivity;

/** The days of one diary book's diaries; a tap opens that diary. */
public class TakeLookActivity extends MvpActivity<BasePresenter<TakeLookActivity>> {

    public static void launch(Context context, String moduleId) {
        // The caller's moduleId travels as the book id "dbiId".
        context.startActivity(new Intent(context, TakeLookActivity.class).putExtra("dbiId", moduleId));
    }

    @Override
    protected BasePresenter<TakeLookActivity> createPresenter() { return new BasePresenter<>(this); }

    @Override
    public int layoutRes(Bundle savedInstanceState) { return android.R.layout.list_content; }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        ListView listView = findViewById(android.R.id.list);
        mPresenter.call(ApiService.getInstance().bookDiaries(getIntent().getStringExtra("dbiId")), diarys -> {
            ArrayAdapter<String> days = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
            // Rows keep the server's order, so row i maps to diarys.get(i) in the click handler.
            for (Diarys d : diarys) days.add(d.diaryDt);
            listView.setAdapter(days);
            listView.setOnItemClickListener((p, v, i, id) -> ReadEditorActivity.launch(this, diarys.get(i).diId, false));
        }, null, true);
    }
}
