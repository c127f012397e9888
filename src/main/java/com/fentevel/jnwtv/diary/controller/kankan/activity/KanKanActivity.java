/*
 * Loads public diary books from the server into the platform's stock list layout. Tapping a row
 * opens that book for viewing.
 */
package com.fentevel.jnwtv.diary.controller.kankan.activity;

import android.os.Bundle;
import android.widget.*;

import com.fentevel.jnwtv.diary.R;
import com.fentevel.jnwtv.diary.common.base.mvp.*;
import com.fentevel.jnwtv.diary.common.network.service.ApiService;
import com.fentevel.jnwtv.diary.controller.takelook.TakeLookActivity;

public class KanKanActivity extends MvpActivity<BasePresenter<KanKanActivity>> {

    @Override
    protected BasePresenter<KanKanActivity> createPresenter() { return new BasePresenter<>(this); }

    @Override
    public int layoutRes(Bundle savedInstanceState) { return android.R.layout.list_content; }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        setTitle(R.string.main_see);
        ListView list = findViewById(android.R.id.list);
        mPresenter.call(ApiService.getInstance().publicDiaryBooks(), m -> {
            // ArrayAdapter shows each book through its toString. The click handler indexes the
            // same list, so row i opens book i.
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, m.diaryBooks));
            list.setOnItemClickListener((p, v, i, id) -> TakeLookActivity.launch(this, m.diaryBooks.get(i).dbiId));
        }, null, true);
    }
}
