/*
 * Fields are public and mutable, filled from the server's answer and read by the praise handlers.
 */
package com.fentevel.jnwtv.diary.event.readeditor;

/** A diary's praise after a toggle; also the server's answer to one. */
public class PraiseEvent {
    public String diId;
    public boolean praise;
    public int praiseCnt;
}
