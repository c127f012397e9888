/*
 * Event carrying a hotSwitch string, fixed at construction and passed unchanged.
 */
package com.fentevel.jnwtv.diary.event.my;

public class SwitchKankanEvent {
    private final String hotSwitch;

    public SwitchKankanEvent(String hotSwitch) { this.hotSwitch = hotSwitch; }

    public String getHotSwitch() { return hotSwitch; }
}
