/*
 * Looks up MyInfoActivity's views by id and assigns them to its fields. Clicks on the QQ, WeChat,
 * phone, nick-name and head rows are routed to onViewClicked through one shared debouncing
 * listener. Unbinding reverses this: it nulls every field, detaches the listener from the same
 * rows, and finally lets the base binding unbind.
 */
package com.fentevel.jnwtv.diary.controller.my.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentevel.jnwtv.diary.R;
import com.fentevel.jnwtv.diary.common.base.BaseActivity_ViewBinding;

public class MyInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyInfoActivity target;

  /**
   * Kept so that unbind can detach the listener from exactly the rows it was set on.
   */
  private View[] clickViews;

  @UiThread
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.civUserHead = find(source, R.id.civ_user_head);
    target.tvNickName = find(source, R.id.tv_nick_name);
    target.tvId = find(source, R.id.tv_id);
    target.tvQq = find(source, R.id.tv_qq);
    target.tvQqBind = find(source, R.id.tv_qq_bind);
    target.tvWechat = find(source, R.id.tv_wechat);
    target.tvWechatBind = find(source, R.id.tv_wechat_bind);
    target.tvPhone = find(source, R.id.tv_phone);
    target.tvPhoneBind = find(source, R.id.tv_phone_bind);
    target.recyclerView = find(source, R.id.recycler_view);
    target.llQq = find(source, R.id.ll_qq);
    target.llWechat = find(source, R.id.ll_wechat);
    target.llPhone = find(source, R.id.ll_phone);
    target.llNickName = find(source, R.id.ll_nick_name);
    target.llId = find(source, R.id.ll_id);
    target.rlHead = find(source, R.id.rl_head);
    // llId is bound but left out of this array, so the id row takes no clicks.
    clickViews = new View[]{target.llQq, target.llWechat, target.llPhone, target.llNickName, target.rlHead};
    // A single DebouncingOnClickListener for all five rows, so a quick double tap reaches
    // onViewClicked only once.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    for (View view : clickViews) view.setOnClickListener(listener);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View source, int id) {
    return (T) Utils.findRequiredView(source, id, "field");
  }

  @Override
  public void unbind() {
    MyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civUserHead = null;
    target.tvNickName = null;
    target.tvId = null;
    target.tvQq = null;
    target.tvQqBind = null;
    target.tvWechat = null;
    target.tvWechatBind = null;
    target.tvPhone = null;
    target.tvPhoneBind = null;
    target.recyclerView = null;
    target.llQq = null;
    target.llWechat = null;
    target.llPhone = null;
    target.llNickName = null;
    target.llId = null;
    target.rlHead = null;

    // The fields were nulled above, but the array still holds the views, so the listeners can be
    // removed before the array is dropped.
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews = null;

    super.unbind();
  }
}
