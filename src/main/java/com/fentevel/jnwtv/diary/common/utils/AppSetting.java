/*
 * Stores in the app_setting preferences whether the guide should show. It reads true until
 * setGuide stores otherwise, and apply writes in the background.
 */
package com.fentevel.jnwtv.diary.common.utils;

import android.content.SharedPreferences;

import com.fentevel.jnwtv.diary.common.base.application.MyApplication;

public class AppSetting {
    private static SharedPreferences sp() { return MyApplication.getInstance().getSharedPreferences("app_setting", 0); }

    public static boolean isShowGuide() { return sp().getBoolean("guide", true); }

    public static void setGuide(boolean show) { sp().edit().putBoolean("guide", show).apply(); }
}
