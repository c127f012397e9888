/*
 * Forwards debug messages to android.util.Log under the given tag.
 */
package com.boson.mylibrary.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String tag, String msg) { Log.d(tag, msg); }
}
