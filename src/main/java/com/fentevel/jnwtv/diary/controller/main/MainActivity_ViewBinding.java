package com.fentevel.jnwtv.diary.controller.main;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.fentevel.jnwtv.diary.R;
import com.fentevel.jnwtv.diary.common.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);
    target.mainActivityCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.main_activity_coordinatorLayout, "field", CoordinatorLayout.class);
  }
}
