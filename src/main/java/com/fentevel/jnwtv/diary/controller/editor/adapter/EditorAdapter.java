/*
 * Shows letter papers as image items and highlights the one whose id matches the current id.
 * Tapping an item makes it current and reports it to the listener.
 */
package com.fentevel.jnwtv.diary.controller.editor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.*;
import com.fentevel.jnwtv.diary.common.bean.logincfg.LogincfgModel.DiaryLetterPapers;
import com.fentevel.jnwtv.diary.common.utils.LoadImageUtils;

public class EditorAdapter extends BaseQuickAdapter<DiaryLetterPapers, BaseViewHolder> {
    public interface IEditorAdapterOnClick {
        void onClick(DiaryLetterPapers aDiaryLetterPapers);
    }

    private String mCurrentId;
    private IEditorAdapterOnClick mOnClick;

    public EditorAdapter(int layoutResId) {
        super(layoutResId);
        setOnItemClickListener((adapter, view, position) -> {
            setCurrentId(getItem(position).dlpId);
            mOnClick.onClick(getItem(position));
        });
    }

    public void setCurrentId(String id) {
        mCurrentId = id;
        // A full refresh redraws every item, which clears the old highlight and draws the new one.
        notifyDataSetChanged();
    }

    public void setIEditorAdapterOnClick(IEditorAdapterOnClick l) {
        mOnClick = l;
    }

    @Override
    protected void convert(BaseViewHolder helper, DiaryLetterPapers item) {
        // A colour of 0 is transparent, so a recycled view loses its previous highlight.
        helper.itemView.setBackgroundColor(item.dlpId.equals(mCurrentId) ? 0xFF3F7FBF : 0);
        LoadImageUtils.load((ImageView) helper.itemView, item.dlpImgUrl);
    }
}
