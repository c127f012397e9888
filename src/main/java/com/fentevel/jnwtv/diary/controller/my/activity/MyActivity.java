/*
 * The profile page. It fetches the current user from the server, stores it in UserInfoUtils, and
 * fills in the nick name and head image. The collections row opens MyCollectActivity. Because it
 * subscribes to UpdateUserInfoEvent on the main thread, any post of that event refetches and
 * redraws the page, and processLogic runs the same refresh once directly.
 */
package com.fentevel.jnwtv.diary.controller.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentevel.jnwtv.diary.R;
import com.fentevel.jnwtv.diary.common.base.mvp.BasePresenter;
import com.fentevel.jnwtv.diary.common.base.mvp.MvpActivity;
import com.fentevel.jnwtv.diary.common.network.glide.GlideApp;
import com.fentevel.jnwtv.diary.common.network.service.ApiService;
import com.fentevel.jnwtv.diary.common.utils.UserInfoUtils;
import com.fentevel.jnwtv.diary.event.my.UpdateUserInfoEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyActivity extends MvpActivity<BasePresenter<MyActivity>> {

    @Override
    protected BasePresenter<MyActivity> createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    public int layoutRes(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my;
    }

    @Override
    public void processLogic(@Nullable Bundle savedInstanceState) {
        setTitle("我的");
        findViewById(R.id.tv_my_collect).setOnClickListener(v -> startActivity(new Intent(this, MyCollectActivity.class)));
        // The handler never reads its argument, so a null event is enough for the first load.
        onEventUpdateUserInfo(null);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateUserInfo(UpdateUserInfoEvent event) {
        mPresenter.call(ApiService.getInstance().getUserInfo(), user -> {
            UserInfoUtils.getInstance().setUserInfo(user);
            // The info row gets its click only after a user has arrived. It is rebound on every
            // refresh, so MyInfoActivity always receives the latest user object under "mUserInfo".
            findViewById(R.id.ll_my_info).setOnClickListener(v -> ARouter.getInstance().build("/my_module/MyInfoActivity")
                    .withSerializable("mUserInfo", user).navigation(this));
            ((TextView) findViewById(R.id.tv_nick_name)).setText(user.getUserNick());
            // If the head image cannot be loaded, the default head mipmap is shown.
            GlideApp.with(this).load(user.getHeadImgUrl()).error(R.mipmap.my_default_user_head)
                    .into((ImageView) findViewById(R.id.civ_user_head));
        }, null, false);
    }
}
