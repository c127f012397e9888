/*
 * Applies alias requests to JPush. Only an alias request with action 2 calls setAlias, tagged with
 * the given sequence; every other request does nothing. sequence is public and static for callers
 * to read and change.
 */
package com.fentevel.jnwtv.diary.common.utils.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class TagAliasOperatorHelper {
    public static int sequence = 1;

    public static TagAliasOperatorHelper getInstance() { return new TagAliasOperatorHelper(); }

    /** Action 2 sets the alias. */
    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        if (bean.isAliasAction && bean.action == 2) JPushInterface.setAlias(context, sequence, bean.alias);
    }
}
