// Stand-in for the QQ SDK: login starts nothing; QQ's answer is the result's JSON extra "key_response".
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) { return new Tencent(); }

    public void login(Activity activity, String scope, IUiListener listener) { }

    /**
     * setOpenId and setAccessToken drop their values here; the SDK keeps them for its later calls.
     */
    public void setOpenId(String openId) { }

    public void setAccessToken(String token, String expiresIn) { }

    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener l) {
        String s = data == null ? null : data.getStringExtra("key_response");
        if (resultCode != Activity.RESULT_OK || s == null) l.onCancel();
        else try {
            l.onComplete(new JSONObject(s));
        } catch (Exception e) {
            l.onError(new UiError());
        }
    }
}
