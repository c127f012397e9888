/*
 * Shows each keyword's name in an item_key_word row. The selected mark is visible only while the
 * keyword's selected flag is set; MyInfoPresenterImpl.clickKeyWord changes that flag and redraws
 * the row.
 */
package com.fentevel.jnwtv.diary.controller.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.diary.R;
import com.fentevel.jnwtv.diary.controller.my.model.KeyWordData.KeyWord;

public class KeyWordAdapter extends BaseQuickAdapter<KeyWord, BaseViewHolder> {

    public KeyWordAdapter() {
        super(R.layout.item_key_word);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyWord item) {
        helper.setText(R.id.tv_key_word, item.name);
        helper.setVisible(R.id.iv_selected, item.selected);
    }
}
