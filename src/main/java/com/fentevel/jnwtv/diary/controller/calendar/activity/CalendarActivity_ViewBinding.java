/*
 * Connects CalendarActivity's annotated fields to views in its layout and forwards clicks on the
 * back icon and the title bar to onViewClicked. Every lookup is required, so the layout must be in
 * place before construction. unbind reverses every assignment and listener so the activity no
 * longer holds the views.
 */
package com.fentevel.jnwtv.diary.controller.calendar.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentevel.jnwtv.diary.R;
import com.fentevel.jnwtv.diary.common.base.BaseActivity_ViewBinding;
import com.haibin.calendarview.CalendarView;

public class CalendarActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CalendarActivity target;

  private View ivBackView;

  private View llTitleView;

  @UiThread
  public CalendarActivity_ViewBinding(CalendarActivity target) {
    // Uses the window's decor view as the search root, so the content view has to be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The same view is kept here so unbind can remove its listener after the field is cleared.
    ivBackView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the previous one is
    // released, so a quick double tap finishes the screen or opens the dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_title, "field 'llTitle' and method 'onViewClicked'");
    target.llTitle = Utils.castView(view, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    llTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
  }

  @Override
  public void unbind() {
    CalendarActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.llTitle = null;
    target.mCalendarView = null;

    // Listeners are removed so the views no longer reach the activity through their callbacks.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llTitleView.setOnClickListener(null);
    llTitleView = null;

    // The parent's bindings are released last, after this class's own.
    super.unbind();
  }
}
