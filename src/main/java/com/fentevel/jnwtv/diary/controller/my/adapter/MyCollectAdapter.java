/*
 * Lists collected entries with one row layout per Collect type. Type 1 rows show an update badge
 * and a rename button; type 2 rows show a like button with praise state and count. Delete, rename
 * and like are reported as child clicks for the screen to handle.
 */
package com.fentevel.jnwtv.diary.controller.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.diary.R;
import com.fentevel.jnwtv.diary.controller.my.model.Collect;

import java.util.List;

public class MyCollectAdapter extends BaseQuickAdapter<Collect, BaseViewHolder> {

    public MyCollectAdapter(List<Collect> data) {
        super(data);
    }

    /**
     * Registers one layout per type and must run before rows are created.
     */
    public void init() {
        addItemType(1, R.layout.item_collect_book);
        addItemType(2, R.layout.item_collect_diary);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItem(position).type;
    }

    @Override
    protected void convert(BaseViewHolder helper, Collect item) {
        helper.setText(R.id.tv_name, item.name).addOnClickListener(R.id.iv_delete);
        if (item.type == 1) {
            helper.setVisible(R.id.iv_update, "Y".equals(item.haveUpdate)).addOnClickListener(R.id.iv_change_name);
        } else {
            // Example: praise true with praiseCnt 3 reads "已赞 3"; praise false with 0 reads "赞 0".
            helper.setText(R.id.ll_like, (item.praise ? "已赞 " : "赞 ") + item.praiseCnt).addOnClickListener(R.id.ll_like);
        }
    }
}
