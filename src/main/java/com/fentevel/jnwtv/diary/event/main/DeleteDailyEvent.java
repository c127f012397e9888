/*
 * Event with the id of a deleted diary, posted by ReadEditorPresenter after the server confirms
 * the delete.
 */
package com.fentevel.jnwtv.diary.event.main;

public class DeleteDailyEvent {
    private final String id;

    public DeleteDailyEvent(String id) { this.id = id; }

    public String getId() { return id; }
}
