package com.fentevel.jnwtv.diary.common.base;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;

/**
 * ButterKnife Unbinder for BaseActivity; because BaseActivity binds no views, both the constructor
 * and unbind do nothing.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
