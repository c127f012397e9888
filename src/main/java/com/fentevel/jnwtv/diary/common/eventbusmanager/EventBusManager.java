/*
 * Singleton that posts events to the default EventBus, where they reach MvpActivity screens that
 * return true from useEventBus.
 */
package com.fentevel.jnwtv.diary.common.eventbusmanager;

import org.greenrobot.eventbus.EventBus;

public class EventBusManager {
    private static final EventBusManager INSTANCE = new EventBusManager();

    public static EventBusManager getInstance() { return INSTANCE; }

    public void post(Object event) { EventBus.getDefault().post(event); }
}
