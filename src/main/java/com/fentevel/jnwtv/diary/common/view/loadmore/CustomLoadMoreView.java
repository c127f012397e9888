/*
 * Points the adapter library's load-more footer at a custom layout and gives the ids of its
 * loading, failed and ended views, which must exist in that layout.
 */
package com.fentevel.jnwtv.diary.common.view.loadmore;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.fentevel.jnwtv.diary.R;

public class CustomLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() { return R.layout.view_load_more; }

    @Override
    protected int getLoadingViewId() { return R.id.load_more_loading; }

    @Override
    protected int getLoadFailViewId() { return R.id.load_more_fail; }

    @Override
    protected int getLoadEndViewId() { return R.id.load_more_end; }
}
