/*
 * Adds no behaviour to SwipeRefreshLayout. It has only the attribute-set constructor, so it is
 * built by inflating a layout.
 */
package com.fentevel.jnwtv.diary.common.view.ptr;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
