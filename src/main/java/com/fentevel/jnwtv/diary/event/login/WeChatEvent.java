/*
 * Carries the code and state of a successful WeChat authorization, as posted by WXEntryActivity;
 * both are fixed at construction.
 */
package com.fentevel.jnwtv.diary.event.login;

public class WeChatEvent {
    private final String code, state;

    public WeChatEvent(String code, String state) {
        this.code = code;
        this.state = state;
    }

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }
}
