/*
 * Keeps the signed-in user as Gson JSON under userInfo in the user preferences. Each getUserInfo
 * call parses a fresh copy, so changing a returned object changes nothing until setUserInfo writes
 * it back. getUserSn and getHotSwitch return "" when no user is parsed.
 */
package com.fentevel.jnwtv.diary.common.utils;

import android.content.SharedPreferences;

import com.fentevel.jnwtv.diary.common.base.application.MyApplication;
import com.fentevel.jnwtv.diary.common.bean.user.UserInfo;
import com.google.gson.Gson;

public class UserInfoUtils {
    private static final UserInfoUtils INSTANCE = new UserInfoUtils();

    public static UserInfoUtils getInstance() { return INSTANCE; }

    private SharedPreferences sp() { return MyApplication.getInstance().getSharedPreferences("user", 0); }

    public String getUserSn() {
        UserInfo user = getUserInfo();
        return user == null ? "" : user.userSn;
    }

    public String getHotSwitch() {
        UserInfo user = getUserInfo();
        return user == null ? "" : user.hotSwitch;
    }

    public UserInfo getUserInfo() { return new Gson().fromJson(sp().getString("userInfo", ""), UserInfo.class); }
    public void setUserInfo(UserInfo userInfo) { sp().edit().putString("userInfo", new Gson().toJson(userInfo)).apply(); }
}
