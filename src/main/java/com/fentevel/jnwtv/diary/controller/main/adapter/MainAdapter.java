/*
 * Shows one row per day. A day with a diary shows its like count and opens it for reading; any
 * other day offers to write one. Writing needs the current book id, so until setDbiId is called,
 * tapping an empty day does nothing.
 */
package com.fentevel.jnwtv.diary.controller.main.adapter;

import com.chad.library.adapter.base.*;
import com.fentevel.jnwtv.diary.R;
import com.fentevel.jnwtv.diary.common.bean.dailycover.DailyCoverModel.Diarys;
import com.fentevel.jnwtv.diary.controller.editor.EditorActivity;
import com.fentevel.jnwtv.diary.controller.readeditor.ReadEditorActivity;

import java.util.List;

public class MainAdapter extends BaseQuickAdapter<Diarys, BaseViewHolder> {
    private String dbiId;

    public MainAdapter(List<Diarys> data) { super(R.layout.item_main, data); }

    public void setDbiId(String dbiId) { this.dbiId = dbiId; }

    @Override
    protected void convert(BaseViewHolder helper, Diarys item) {
        // Type 1 marks a day that has a diary, the same tagging MainPresenter.handleDate uses.
        boolean diary = item.type == 1;
        helper.setText(R.id.tv_date, item.diaryDt).setText(R.id.tv_info, diary ? "赞 " + item.praiseCnt : "写日记");
        helper.itemView.setOnClickListener(v -> {
            if (diary) ReadEditorActivity.launch(v.getContext(), item.diId, false);
            else if (dbiId != null) EditorActivity.launch(v.getContext(), dbiId, item.diaryDt);
        });
    }
}
