/*
 * Shows the user's diary books plus an add entry. The book matching the current id is fully opaque
 * with an edit icon; the other books are dimmed to 60% opacity.
 */
package com.fentevel.jnwtv.diary.controller.main.adapter;

import com.chad.library.adapter.base.*;
import com.fentevel.jnwtv.diary.R;
import com.fentevel.jnwtv.diary.common.bean.userdiarylist.UserDiaryListModel.DiaryBooksEntity;

import java.util.List;

public class MainHeadViewAdapter extends BaseQuickAdapter<DiaryBooksEntity, BaseViewHolder> {

    public interface IMainHeadOnClick {
        /** edit true: edit or add the book; false: switch to it. */
        void onClick(DiaryBooksEntity entity, boolean edit);
    }

    private IMainHeadOnClick onClick;
    private String dbiId;

    public MainHeadViewAdapter(List<DiaryBooksEntity> data) { super(R.layout.item_main_head, data); }

    public void setIMainHeadOnClick(IMainHeadOnClick onClick) { this.onClick = onClick; }

    public void setDbiId(String dbiId) {
        this.dbiId = dbiId;
        notifyDataSetChanged();
    }

    public String getDbiId() { return dbiId; }

    @Override
    protected void convert(BaseViewHolder helper, DiaryBooksEntity item) {
        // Any item whose type is not 1 is the add entry, and the add entry is never selected or
        // dimmed.
        boolean book = item.type == 1, selected = book && item.dbiId.equals(dbiId);
        helper.setText(R.id.tv_book_name, book ? item.diaryBookName : "+ 新建日记本").setVisible(R.id.iv_edit, selected);
        helper.itemView.setAlpha(book && !selected ? .6f : 1f);
        // Tapping a book switches to it, and tapping the add entry asks to edit, that is to
        // create, a book. The edit icon always asks to edit.
        helper.itemView.setOnClickListener(v -> onClick.onClick(item, !book));
        helper.getView(R.id.iv_edit).setOnClickListener(v -> onClick.onClick(item, true));
    }
}
