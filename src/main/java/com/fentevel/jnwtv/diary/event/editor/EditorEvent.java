/*
 * Event carrying a letter paper id; MoreSkinActivity posts it once the paper has been added.
 */
package com.fentevel.jnwtv.diary.event.editor;

public class EditorEvent {
    private final String id;

    public EditorEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
