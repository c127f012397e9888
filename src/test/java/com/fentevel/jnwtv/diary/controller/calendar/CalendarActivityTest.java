/*
 * Drives CalendarActivity, opened for book b1, against seeded diary rows. It checks which days are
 * marked, what a tap on a diary day, an empty past day or a future day opens, paging back a month,
 * the month picker and the back button. open seeds rows, launches the activity and waits until
 * today's cell is selected. Every test relies on that as proof that b1's diaries have loaded, and
 * on cell to find a day's view in whichever month is shown.
 */
package com.fentevel.jnwtv.diary.controller.calendar;

import static diaryserver.DiaryServer.*;
import static java.util.Calendar.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;
import com.fentevel.jnwtv.diary.*;
import com.fentevel.jnwtv.diary.controller.calendar.activity.CalendarActivity;
import com.fentevel.jnwtv.diary.controller.editor.EditorActivity;
import com.fentevel.jnwtv.diary.controller.readeditor.ReadEditorActivity;
import com.haibin.calendarview.CalendarView;
import java.util.Calendar;
import org.junit.*;

public class CalendarActivityTest extends AppTest {
    /**
     * open moves last to December 20 of the previous year, so it always lies in another year than
     * today.
     */
    final Calendar today = getInstance(), last = getInstance();
    CalendarActivity a;
    CalendarView cv;
    TextView title;

    /**
     * Returns a fresh Calendar offset from now, e.g. shift(-1) is yesterday; Calendar.add carries
     * the change across month and year ends.
     */
    static Calendar shift(int days) {
        var c = getInstance();
        c.add(DAY_OF_MONTH, days);
        return c;
    }

    /**
     * Builds the text in the form tv_title shows; MONTH is zero-based, so January prints as 1.
     */
    static String month(Calendar c) { return c.get(YEAR) + "年" + (c.get(MONTH) + 1) + "月"; }

    static void diary(String id, String book, Calendar day) {
        // %tF formats the day as year-month-day, the form diaryDt is stored in.
        table("diary").add(row("diId", id, "dbiId", book, "diaryDt", String.format("%tF", day)));
    }

    /** b1 has diaries today and on Dec 20 of last year, b2 one yesterday. */
    @Before
    public void open() {
        last.set(today.get(YEAR) - 1, DECEMBER, 20);
        diary("d0", "b1", last);
        diary("d1", "b1", today);
        // b2's diary yesterday must leave that cell unmarked, because the activity is opened for
        // b1.
        diary("x", "b2", shift(-1));
        a = launch(CalendarActivity.class, new Intent().putExtra(CalendarActivity.class.getName(), "b1"));
        cv = a.findViewById(R.id.calendarView);
        title = a.findViewById(R.id.tv_title);
        waitFor(() -> cell(today).isSelected());
    }

    TextView cell(Calendar c) {
        // Scrolls only when the title shows another month, then scans the rows of seven cells:
        // index i maps to row i / 7 and column i % 7, and the first cell whose text is the day
        // number is returned.
        if (!month(c).equals("" + title.getText())) cv.scrollToCalendar(c.get(YEAR), c.get(MONTH) + 1, 1);
        for (int i = 0; ; i++) {
            TextView t = (TextView) ((LinearLayout) cv.getChildAt(i / 7)).getChildAt(i % 7);
            if (t.getText().equals("" + c.get(DAY_OF_MONTH))) return t;
        }
    }

    @Test
    public void openMarksTheBooksDiaries() {
        assertEquals(month(today), "" + title.getText());
        assertFalse(cell(shift(-1)).isSelected());
    }

    @Test
    public void diaryDayOpensDiary() {
        cell(today).performClick();
        assertEquals("d1", started(a, ReadEditorActivity.class).getStringExtra("diId"));
    }

    @Test
    public void emptyPastDayOffersEditor() {
        cell(shift(-1)).performClick();
        TextView sure = dialog(a, "alertWriteDiary").getView().findViewById(R.id.tv_sure);
        assertEquals("写日记", "" + sure.getText());
        sure.performClick();
        var next = started(a, EditorActivity.class);
        assertEquals("b1", next.getStringExtra(EditorActivity.KEY_ID));
        assertTrue(next.getExtras().toString().contains(String.format("%tF", shift(-1))));
    }

    @Test
    public void futureDayIsRefused() {
        cell(shift(1)).performClick();
        TextView content = dialog(a, "futureIntercept").getView().findViewById(R.id.tv_content);
        assertEquals("不能写未来的日记", "" + content.getText());
    }

    @Test
    public void pagingLoadsOtherYearKeepingMarks() {
        int[] swipeRight = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down, move and up at x 0, 150 and 300, ten ms apart, form a rightward swipe that pages
        // the calendar back one month.
        for (int i = 0; i < 3; i++) cv.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, swipeRight[i], i * 150, 10, 0));
        // Going back by today's day of month lands in the previous month, e.g. on the 15th
        // shift(-15) is the last day of last month.
        assertEquals(month(shift(-today.get(DAY_OF_MONTH))), "" + title.getText());
        // cell scrolls to last's December, so its mark must load there, while today's mark is
        // kept.
        waitFor(() -> cell(last).isSelected());
        assertTrue(cell(today).isSelected());
    }

    @Test
    public void titleOpensMonthPicker() {
        a.findViewById(R.id.ll_title).performClick();
        View d = dialog(a, "CalendarChoiceTimeDialog").getView();
        NumberPicker year = d.findViewById(R.id.np_year), month = d.findViewById(R.id.np_month);
        assertEquals(month(today), year.getValue() + "年" + month.getValue() + "月");
        year.setValue(2020);
        month.setValue(3);
        d.findViewById(R.id.tv_sure).performClick();
        assertEquals("2020年3月", "" + title.getText());
    }

    @Test
    public void backCloses() {
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
        waitFor(() -> true); // re-enables ButterKnife clicks
    }
}
