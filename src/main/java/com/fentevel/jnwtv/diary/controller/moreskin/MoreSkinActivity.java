/*
 * Shows every letter paper in a three-column grid and lets the user pick one. A pick is first sent
 * to the server as an added paper. Only when that request succeeds is an EditorEvent with the
 * paper id posted on the default EventBus, and then the screen closes. Both the list load and the
 * add go through the presenter's call.
 */
package com.fentevel.jnwtv.diary.controller.moreskin;

import android.os.Bundle;
import android.support.v7.widget.*;

import com.fentevel.jnwtv.diary.R;
import com.fentevel.jnwtv.diary.common.base.mvp.*;
import com.fentevel.jnwtv.diary.common.network.service.ApiService;
import com.fentevel.jnwtv.diary.controller.editor.adapter.EditorAdapter;
import com.fentevel.jnwtv.diary.event.editor.EditorEvent;

import org.greenrobot.eventbus.EventBus;

/** All letter papers; a pick is added to the user's and sent to the editor. */
public class MoreSkinActivity extends MvpActivity<BasePresenter<MoreSkinActivity>> {
    @Override
    protected BasePresenter<MoreSkinActivity> createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    public int layoutRes(Bundle savedInstanceState) {
        return R.layout.activity_more_skin;
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        RecyclerView rv = findViewById(R.id.recycler_view);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        EditorAdapter adapter = new EditorAdapter(R.layout.editor_skin_select_layout);
        // The failure callback is null, so a failed add neither posts the event nor closes the
        // screen.
        adapter.setIEditorAdapterOnClick(p -> mPresenter.call(ApiService.getInstance().addLetterPaper(p.dlpId), o -> {
            EventBus.getDefault().post(new EditorEvent(p.dlpId));
            finish();
        }, null, true));
        rv.setAdapter(adapter);
        // setNewData replaces the rows with the server's list once it arrives, after the click
        // handler is already in place.
        mPresenter.call(ApiService.getInstance().allLetterPapers(), adapter::setNewData, null, true);
    }
}
