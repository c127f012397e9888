/*
 * Message counts for notifications and collections; they are read from msg/count and have getters
 * only.
 */
package com.fentevel.jnwtv.diary.common.bean;

public class MsgCount {
    private int notifyMsgCount, collectMsgCount;

    public int getNotifyMsgCount() { return notifyMsgCount; }

    public int getCollectMsgCount() { return collectMsgCount; }
}
