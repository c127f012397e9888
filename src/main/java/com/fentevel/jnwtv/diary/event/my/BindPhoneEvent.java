/*
 * Event with the phone number just bound, posted by MyInfoPresenterImpl.clickPhone after the
 * server accepts it.
 */
package com.fentevel.jnwtv.diary.event.my;

public class BindPhoneEvent {
    private final String phoneNumber;

    public BindPhoneEvent(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
