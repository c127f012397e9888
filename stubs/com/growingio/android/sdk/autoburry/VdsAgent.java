// Stand-in for GrowingIO analytics' VdsAgent: records nothing.
package com.growingio.android.sdk.autoburry;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

public class VdsAgent {
    public static void showDialogFragment(DialogFragment f, FragmentManager m, String tag) {
    }

    public static void onClick(Object o, View v) {
    }
}
