// Stands in for the JPush push SDK: keeps the alias the app sets.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static String alias;

    public static void setAlias(Context context, int sequence, String alias) { JPushInterface.alias = alias; }
}
