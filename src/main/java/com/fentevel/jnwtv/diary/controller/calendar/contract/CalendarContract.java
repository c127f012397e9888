/*
 * Splits the calendar screen into roles: the presenter queries a book's diaries between two dates,
 * and the view receives the result as a map of Calendar entries keyed by string.
 */
package com.fentevel.jnwtv.diary.controller.calendar.contract;

import com.haibin.calendarview.Calendar;

import java.util.Map;

public interface CalendarContract {
    interface View { void getScheme(Map<String, Calendar> schemeMap); }

    interface Presenter {
        void queryCalendar(String dbiId, String startDt, String endDt);

        void futureIntercept();

        void alertWriteDiary(Calendar calendar, String dbiId);

        void goToEditDiary(String scheme);
    }
}
