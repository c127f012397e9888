// Stand-in for CalendarView's day (month 1-based); toString (yyyyMMdd) is its scheme map key.
package com.haibin.calendarview;

/**
 * Lacks CalendarView's equals, which matches same-day instances, so these compare by identity.
 */
public class Calendar {
    private int year, month, day;
    private String scheme;

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public String getScheme() { return scheme; }
    public void setScheme(String scheme) { this.scheme = scheme; }

    @Override
    public String toString() { return String.format("%04d%02d%02d", year, month, day); }
}
