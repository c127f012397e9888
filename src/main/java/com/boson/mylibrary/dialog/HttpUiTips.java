/*
 * Keeps at most one wait dialog per Context in a WeakHashMap. showDialog shows and records a
 * dialog only when none is recorded for that context. dismissDialog removes the record and
 * dismisses its dialog, and does nothing when there is none.
 */
package com.boson.mylibrary.dialog;

import android.content.Context;

import com.fentevel.jnwtv.diary.R;

import java.util.Map;
import java.util.WeakHashMap;

/** At most one wait dialog per screen. */
public class HttpUiTips {
    private static final Map<Context, ProgressDialog> DIALOGS = new WeakHashMap<>();

    public static void showDialog(Context context, String msg) {
        if (!DIALOGS.containsKey(context)) {
            ProgressDialog dialog = new ProgressDialog(context, R.style.CustomHttpWaitDialog, msg);
            dialog.show();
            DIALOGS.put(context, dialog);
        }
    }

    public static void dismissDialog(Context context) {
        ProgressDialog dialog = DIALOGS.remove(context);
        if (dialog != null) dialog.dismiss();
    }
}
