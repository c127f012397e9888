/*
 * Finds MyCollectActivity's refresh layout and list in the view tree and assigns them, on top of
 * the base activity binding. Unbinding clears them again.
 */
package com.fentevel.jnwtv.diary.controller.my.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.fentevel.jnwtv.diary.R;
import com.fentevel.jnwtv.diary.common.base.BaseActivity_ViewBinding;
import com.fentevel.jnwtv.diary.common.view.ptr.MySwipeRefreshLayout;

public class MyCollectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyCollectActivity target;

  public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
    super(target, source);
    this.target = target;
    // findRequiredViewAsType fails at once if the id is missing or the view has another type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field", MySwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyCollectActivity target = this.target;
    // Unbinding works once; a second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
