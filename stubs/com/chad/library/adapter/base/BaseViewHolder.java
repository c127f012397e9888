// Stand-in for BaseRecyclerViewAdapterHelper's view holder.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) { super(view); }

    public <T extends View> T getView(int id) { return itemView.findViewById(id); }

    public BaseViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public BaseViewHolder setVisible(int id, boolean visible) {
        // Hides with GONE; the library's setVisible uses INVISIBLE, keeping the space, and setGone
        // for GONE.
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder addOnClickListener(int... ids) {
        for (int id : ids) getView(id).setOnClickListener(v -> {
            if (adapter.childClick != null) adapter.childClick.onItemChildClick(adapter, v, getLayoutPosition());
        });
        return this;
    }
}
