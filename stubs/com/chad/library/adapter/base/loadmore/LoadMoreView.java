// Stand-in for BaseRecyclerViewAdapterHelper's load-more footer.
package com.chad.library.adapter.base.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    public abstract int getLayoutId();
    protected abstract int getLoadingViewId();
    protected abstract int getLoadFailViewId();
    protected abstract int getLoadEndViewId();

    public void convert(BaseViewHolder holder, boolean loading, boolean end) {
        // Fail view always hidden; the library shows it after loadMoreFail.
        holder.setVisible(getLoadingViewId(), loading).setVisible(getLoadFailViewId(), false).setVisible(getLoadEndViewId(), end);
    }
}
