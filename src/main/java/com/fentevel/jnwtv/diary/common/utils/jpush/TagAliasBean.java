/*
 * Request for the JPush helper: an action code, an alias, and whether the request concerns the
 * alias.
 */
package com.fentevel.jnwtv.diary.common.utils.jpush;

public class TagAliasBean {
    public int action;
    public String alias;
    public boolean isAliasAction;
}
