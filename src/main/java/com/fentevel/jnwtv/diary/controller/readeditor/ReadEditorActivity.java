/*
 * Shows one diary, loaded by id through ReadEditorPresenter, on its letter paper together with its
 * date and like count. Edit and delete buttons appear only for the user's own diaries. Edit hands
 * the diary to EditorActivity and closes this screen. With the "edit" extra set, the loaded diary
 * goes straight to the editor and is never drawn here.
 */
package com.fentevel.jnwtv.diary.controller.readeditor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.fentevel.jnwtv.diary.R;
import com.fentevel.jnwtv.diary.common.base.mvp.MvpActivity;
import com.fentevel.jnwtv.diary.common.widget.editerlayout.EditerLayout;
import com.fentevel.jnwtv.diary.controller.editor.EditorActivity;

public class ReadEditorActivity extends MvpActivity<ReadEditorPresenter> {

    /** edit: go straight on to editing the diary */
    public static void launch(Context context, String diId, boolean edit) {
        context.startActivity(new Intent(context, ReadEditorActivity.class).putExtra("diId", diId).putExtra("edit", edit));
    }

    @Override
    protected ReadEditorPresenter createPresenter() {
        return new ReadEditorPresenter(this);
    }

    @Override
    public int layoutRes(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_read_editor;
    }

    @Override
    public void processLogic(@Nullable Bundle savedInstanceState) {
        mPresenter.loadDiary(getIntent().getStringExtra("diId"));
    }

    public void showDiary(ReadDiary diary) {
        View edit = findViewById(R.id.tv_edit);
        // The listener must be set before the edit check below, because performClick runs it.
        edit.setOnClickListener(v -> {
            EditorActivity.launch(this, diary);
            finish();
        });
        edit.setVisibility(diary.mine ? View.VISIBLE : View.GONE);
        if (getIntent().getBooleanExtra("edit", false)) {
            // The click handler finishes the screen, so nothing below is drawn.
            edit.performClick();
            return;
        }
        EditerLayout editerLayout = findViewById(R.id.editer_layout);
        editerLayout.setRes(diary.paper);
        editerLayout.fillData(diary, true, true);
        editerLayout.fillDataForDate(diary.diaryDt);
        showPraise(diary.praise, diary.praiseCnt);
        // Only the id is sent. The new praise state comes back through showPraise.
        findViewById(R.id.tv_like).setOnClickListener(v -> mPresenter.praise(diary.diId));
        View delete = findViewById(R.id.tv_delete);
        delete.setVisibility(diary.mine ? View.VISIBLE : View.GONE);
        // Deleting asks for confirmation first. The presenter closes the screen once the server
        // accepts.
        delete.setOnClickListener(v -> new AlertDialog.Builder(this).setMessage("确定删除这篇日记吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (d, w) -> mPresenter.delete(diary.diId)).show());
    }

    /**
     * Used for the first draw and after each toggle. Example: praise false with count 0 reads "赞
     * 0".
     */
    public void showPraise(boolean praise, int praiseCnt) {
        ((TextView) findViewById(R.id.tv_like)).setText((praise ? "已赞 " : "赞 ") + praiseCnt);
    }
}
