/*
 * An event with no data; its type alone is the signal to subscribers.
 */
package com.fentevel.jnwtv.diary.event.my;

public class SwitchUserInfo {
}
