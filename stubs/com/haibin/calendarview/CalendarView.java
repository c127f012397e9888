// Stand-in for com.haibin.calendarview's CalendarView: a month grid from Sunday that pages by swiping, scheme days marked.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import static java.util.Calendar.*;

public class CalendarView extends LinearLayout {
    private final java.util.Calendar shown = getInstance();
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    private int first;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < 42; i++) {
            if (i % 7 == 0) addView(new LinearLayout(context));
            TextView cell = new TextView(context);
            int index = i;
            cell.setOnClickListener(v -> {
                if (selectListener != null) selectListener.onCalendarSelect(day(index - first + 1), true);
            });
            ((LinearLayout) getChildAt(i / 7)).addView(cell, new LayoutParams(0, -2, 1));
        }
        scrollToCalendar(shown.get(YEAR), shown.get(MONTH) + 1, 1);
    }

    private Calendar day(int d) {
        Calendar c = new Calendar();
        c.setYear(shown.get(YEAR));
        c.setMonth(shown.get(MONTH) + 1);
        c.setDay(d);
        Calendar s = schemes.get(c.toString());
        c.setScheme(s == null ? null : s.getScheme());
        return c;
    }

    private void show() {
        first = shown.get(DAY_OF_WEEK) - 1;
        for (int i = 0; i < 42; i++) {
            TextView cell = (TextView) ((LinearLayout) getChildAt(i / 7)).getChildAt(i % 7);
            int d = i - first + 1;
            boolean in = d >= 1 && d <= shown.getActualMaximum(DAY_OF_MONTH), marked = in && day(d).getScheme() != null;
            cell.setText(in ? "" + d : "");
            cell.setEnabled(in);
            cell.setSelected(marked);
            cell.setBackgroundColor(marked ? 0xFFFFD54F : 0);
        }
        if (monthListener != null) monthListener.onMonthChange(shown.get(YEAR), shown.get(MONTH) + 1);
    }

    public int getCurYear() { return getInstance().get(YEAR); }

    public int getCurMonth() { return getInstance().get(MONTH) + 1; }

    public void setOnCalendarSelectListener(OnCalendarSelectListener l) { selectListener = l; }

    public void setOnMonthChangeListener(OnMonthChangeListener l) {
        monthListener = l;
        show();
    }

    public void setSchemeDate(Map<String, Calendar> map) {
        schemes = map;
        show();
    }

    /**
     * The day argument is ignored: the page moves to the month's first day and no day gets
     * selected, while the library selects the given day.
     */
    public void scrollToCalendar(int year, int month, int day) {
        shown.set(year, month - 1, 1);
        show();
    }

    // a swipe to the left shows the next month, to the right the month before
    private final GestureDetector swipe = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
            // Paging here only reports onMonthChange; the library also calls onCalendarSelect with
            // isClick false for the day it selects in the new month.
            shown.add(MONTH, velocityX < 0 ? 1 : -1);
            show();
            return true;
        }
    });

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        swipe.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener { void onMonthChange(int year, int month); }

    public interface OnYearChangeListener { void onYearChange(int year); }
}
