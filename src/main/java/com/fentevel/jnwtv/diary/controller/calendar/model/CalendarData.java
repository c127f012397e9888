/*
 * Response holder for a calendar query. The fields are public and the getters only return them, so
 * either form of access gives the same value.
 */
package com.fentevel.jnwtv.diary.controller.calendar.model;

import java.util.List;

/** A book's diaries in a date range: day (yyyy-MM-dd) and id. */
public class CalendarData {
    public List<CalenderDiary> calenderDiarys;

    public List<CalenderDiary> getCalenderDiarys() { return calenderDiarys; }

    public static class CalenderDiary {
        public String diaryDt, diId;

        public String getDiaryDt() { return diaryDt; }
        public String getDiId() { return diId; }
    }
}
