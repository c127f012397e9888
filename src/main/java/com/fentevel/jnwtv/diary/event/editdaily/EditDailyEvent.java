/*
 * Holds only the book's id, fixed at construction and read by subscribers through getDbiId.
 */
package com.fentevel.jnwtv.diary.event.editdaily;

/** A diary book was deleted. */
public class EditDailyEvent {
    private final String dbiId;

    public EditDailyEvent(String dbiId) { this.dbiId = dbiId; }

    public String getDbiId() { return dbiId; }
}
