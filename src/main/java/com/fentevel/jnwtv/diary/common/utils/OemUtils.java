/*
 * Reads the wechat_app_id and qq_app_id string resources through MyApplication, so it works only
 * after onCreate has set the instance.
 */
package com.fentevel.jnwtv.diary.common.utils;

import com.fentevel.jnwtv.diary.R;
import com.fentevel.jnwtv.diary.common.base.application.MyApplication;

public class OemUtils {
    public static String getWechatAppId() { return MyApplication.getInstance().getString(R.string.wechat_app_id); }

    public static String getQQAppId() { return MyApplication.getInstance().getString(R.string.qq_app_id); }
}
