/*
 * Wraps the platform progress dialog so that its theme and message are set when it is built.
 */
package com.boson.mylibrary.dialog;

import android.content.Context;

public class ProgressDialog extends android.app.ProgressDialog {
    public ProgressDialog(Context context, int theme, String msg) {
        super(context, theme);
        setMessage(msg);
    }
}
