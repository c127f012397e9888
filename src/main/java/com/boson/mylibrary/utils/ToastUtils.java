/*
 * Shows short toasts through one context kept by init, so init must run before show;
 * MyApplication.onCreate runs it.
 */
package com.boson.mylibrary.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Context sContext;

    public static void init(Context context) { sContext = context; }

    public static void show(String msg) { Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show(); }
}
