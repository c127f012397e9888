/*
 * Finds MainActivity's coordinator layout in the source view when constructed and clears it on
 * unbind, chaining to the base binding for the base class's views.
 */
package com.fentevel.jnwtv.diary.controller.main;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.fentevel.jnwtv.diary.R;
import com.fentevel.jnwtv.diary.common.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);
    this.target = target;
    target.mainActivityCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.main_activity_coordinatorLayout, "field 'mainActivityCoordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mainActivityCoordinatorLayout = null;
    super.unbind();
  }
}
