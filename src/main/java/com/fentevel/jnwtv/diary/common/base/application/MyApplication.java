/*
 * Sets up process-wide state once at start: the static instance that other helpers read, the toast
 * context, and ARouter's routes.
 */
package com.fentevel.jnwtv.diary.common.base.application;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$my_module;
import com.boson.mylibrary.utils.ToastUtils;

public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() { return instance; }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first because ApiService, AppSetting, OemUtils and UserInfoUtils all reach
        // resources and preferences through getInstance.
        instance = this;
        ToastUtils.init(this);
        // The arouter group must be registered before ARouter.init; if registering fails, startup
        // stops with an IllegalStateException.
        try {
            // ARouter's class scan finds no groups here; init needs its own services first.
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
        // The my_module routes are added by hand, after init.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$my_module());
    }
}
