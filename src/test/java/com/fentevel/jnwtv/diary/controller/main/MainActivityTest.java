/*
 * Runs MainActivity against seeded diary books and diaries, checking the head list of books, the
 * day rows of the selected book, paging back to MainActivity.AS_OF_TIME, navigation, event
 * handling and exit. seed makes b2 the last visited book, so start selects it unless a test clears
 * lastVisit. start launches and waits until the main adapter holds rows. v, text, rows, diId and
 * head then read views and adapters of the current activity a.
 */
package com.fentevel.jnwtv.diary.controller.main;

import static android.view.View.*;
import static diaryserver.DiaryServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;
import com.fentevel.jnwtv.diary.*;
import com.fentevel.jnwtv.diary.common.bean.MsgCount;
import com.fentevel.jnwtv.diary.common.bean.dailycover.DailyCoverModel.Diarys;
import com.fentevel.jnwtv.diary.common.bean.user.UserInfo;
import com.fentevel.jnwtv.diary.common.utils.UserInfoUtils;
import com.fentevel.jnwtv.diary.controller.calendar.activity.CalendarActivity;
import com.fentevel.jnwtv.diary.controller.editdaily.EditDailyActivity;
import com.fentevel.jnwtv.diary.controller.editor.EditorActivity;
import com.fentevel.jnwtv.diary.controller.kankan.activity.KanKanActivity;
import com.fentevel.jnwtv.diary.controller.main.adapter.*;
import com.fentevel.jnwtv.diary.controller.my.activity.MyActivity;
import com.fentevel.jnwtv.diary.controller.readeditor.ReadEditorActivity;
import com.fentevel.jnwtv.diary.event.main.*;
import com.fentevel.jnwtv.diary.event.my.*;
import cn.jpush.android.api.JPushInterface;
import com.google.gson.Gson;
import java.time.LocalDate;
import java.util.List;
import org.junit.*;
import org.robolectric.shadows.ShadowDialog;

/** b1 (私密) has diaries 1 to 12 days ago; b2 (公开, last visited) 0, 2 and 5 days ago. */
public class MainActivityTest extends AppTest {
    MainActivity a;
    // rows from today back to AS_OF_TIME
    final int days = (int) (LocalDate.now().toEpochDay() - LocalDate.parse(MainActivity.AS_OF_TIME).toEpochDay() + 1);

    @Before
    public void seed() {
        // accessRight maps to the status text header() reads: 1 to 私密, 2 to 匿名公开 and 3 to 公开, as
        // the asserts below show.
        table("diaryBook").add(row("dbiId", "b1", "diaryBookName", "甲", "accessRight", "1"));
        table("diaryBook").add(row("dbiId", "b2", "diaryBookName", "乙", "accessRight", "3"));
        for (int i = 1; i <= 12; i++) table("diary").add(row("diId", "a" + i, "dbiId", "b1", "diaryDt", day(i)));
        for (int i : new int[]{0, 2, 5}) table("diary").add(row("diId", "d" + i, "dbiId", "b2", "diaryDt", day(i)));
        table("lastVisit").add(row("dbiId", "b2"));
    }

    /**
     * ISO date of the day before days ago, matching the diaryDt form.
     */
    static String day(int before) { return LocalDate.now().minusDays(before).toString(); }

    void start() {
        a = launch(MainActivity.class, null);
        // rows() is null until the adapter is set, so both checks are needed.
        waitFor(() -> rows() != null && !rows().isEmpty());
    }

    <T extends View> T v(int id) { return a.findViewById(id); }

    List<Diarys> rows() {
        var m = (MainAdapter) this.<RecyclerView>v(R.id.recycler_view).getAdapter();
        return m == null ? null : m.getData();
    }

    /**
     * Gives an empty string past the end so a waitFor condition can poll before rows arrive
     * instead of throwing.
     */
    String diId(int i) { return rows().size() > i ? rows().get(i).diId : ""; }

    MainHeadViewAdapter head() { return (MainHeadViewAdapter) this.<RecyclerView>v(R.id.headRecyclerView).getAdapter(); }

    String text(int id) { return "" + this.<TextView>v(id).getText(); }

    /**
     * Book name followed by its access text, e.g. 乙 and 公开.
     */
    String header() { return text(R.id.title) + text(R.id.status); }

    /** Laid out by hand: the head list is in the collapsed app bar. */
    View headItem(int pos) {
        RecyclerView rv = v(R.id.headRecyclerView);
        // The fixed size lets the collapsed list lay out children so item can return one.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        return item(rv, pos);
    }

    /**
     * Clicks the view and returns the intent it started for screen.
     */
    Intent open(int id, Class<?> screen) {
        v(id).performClick();
        return started(a, screen);
    }

    /** Saves the head entry's book, or deletes it (name null). */
    EditDailyActivity editBook(int pos, String name, int access) {
        headItem(pos).findViewById(R.id.iv_edit).performClick();
        var e = launch(EditDailyActivity.class, started(a, EditDailyActivity.class));
        e.<TextView>findViewById(R.id.et_name).setText(name);
        // access is 1-based while the spinner is 0-based; with a null name the delete button is
        // pressed, so name and access are not used.
        e.<Spinner>findViewById(R.id.sp_access).setSelection(access - 1);
        e.findViewById(name == null ? R.id.btn_delete : R.id.btn_save).performClick();
        return e;
    }

    @Test
    public void startLoadsBooksAndOneRowADay() {
        // A version row makes start offer an update; the last check tells it from the wait dialog
        // by exact class.
        table("version").add(row("versionCode", "2", "versionName", "2.0", "url", "http://x/app.apk"));
        start();
        // Head entries are b1, b2 and, at index 2, the type 2 entry that editBook later uses to
        // create a book.
        assertEquals(2, head().getData().get(2).type);
        assertEquals("b2", head().getDbiId());
        assertEquals("乙公开", header());
        assertEquals(days, rows().size());
        // There is one row per day from today; day 1 has no b2 diary, so its diId is null.
        assertEquals("d0 null d2", diId(0) + " " + diId(1) + " " + diId(2));
        // the update offer, not the wait dialog (an AlertDialog subclass)
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.getClass() == AlertDialog.class && d.isShowing()));
    }

    @Test
    public void fullPageLoadsMoreFromTheDayBeforeTheLastRow() {
        table("lastVisit").clear();
        start();
        // Without a last visit b1 is shown, and the first page covers today plus ten days.
        assertEquals(11, rows().size()); // today and the page's 10 days
        // Fetching position 11 binds the footer, which requests the next page.
        item(v(R.id.recycler_view), 11); // the load-more footer, shown on a full page
        waitFor(() -> rows().size() > 11);
        // The next page starts the day before the last row, so row 11 is day 11 with diary a11.
        assertEquals("a11", diId(11));
        assertEquals(days, rows().size());
    }

    @Test
    public void fullLastPageStillRunsBackToAsOfTime() {
        table("lastVisit").clear();
        // With a11 and a12 gone the next page has no diaries, yet the rows must still run back to
        // AS_OF_TIME.
        table("diary").removeIf(d -> d.get("diId").toString().matches("a1[12]"));
        start();
        item(v(R.id.recycler_view), 11);
        waitFor(() -> rows().size() == days);
    }

    @Test
    public void headListSwitchesCreatesEditsAndDeletesBooks() {
        start();
        // Tapping b1 switches the header; only the selected entry shows its edit icon.
        headItem(0).performClick();
        assertEquals("甲私密", header());
        assertEquals(VISIBLE, headItem(0).findViewById(R.id.iv_edit).getVisibility());
        assertEquals(GONE, headItem(1).findViewById(R.id.iv_edit).getVisibility());
        // Row 0 is today, which b1 lacks, so a1 is at row 1.
        waitFor(() -> "a1".equals(diId(1)));
        var e = editBook(0, "丙", 2);
        waitFor(() -> "丙匿名公开".equals(header()));
        assertTrue(e.isFinishing());
        // Saving from index 2 creates a book: the list grows to four, and the new book is selected
        // with a full run of rows whose first is type 2.
        editBook(2, "新", 3);
        waitFor(() -> head().getData().size() == 4 && "新".equals(text(R.id.title)) && rows().size() == days && rows().get(0).type == 2);
        // The new book now sits at index 0; deleting it leaves b1 selected and two books in the
        // table.
        editBook(0, null, 3);
        waitFor(() -> head().getData().size() == 3 && "b1".equals(head().getDbiId()));
        assertEquals("丙匿名公开", header());
        assertEquals(2, table("diaryBook").size());
    }

    @Test
    public void openImageTogglesTheAppBar() {
        start();
        View open = v(R.id.open_image);
        open.performClick();
        waitFor(() -> v(R.id.headRecyclerView).getVisibility() == VISIBLE);
        // getCreatedFromResId names the drawable the background was loaded from, so the icon must
        // flip with each toggle.
        assertEquals(R.drawable.bottom_icon_, shadowOf(open.getBackground()).getCreatedFromResId());
        open.performClick();
        waitFor(() -> v(R.id.status).getVisibility() == VISIBLE);
        assertEquals(R.drawable.top_icon_, shadowOf(open.getBackground()).getCreatedFromResId());
    }

    @Test
    public void writeButtonAndRowsOpenReaderOrEditor() {
        start();
        // Today has diary d0, so the write button opens it in the reader.
        assertEquals("d0", open(R.id.editor_linear, ReadEditorActivity.class).getStringExtra("diId"));
        item(v(R.id.recycler_view), 2).performClick();
        assertEquals("d2", started(a, ReadEditorActivity.class).getStringExtra("diId"));
        // Row 1 has no diary, so the editor opens for b2 with that day's date.
        item(v(R.id.recycler_view), 1).performClick();
        var i = started(a, EditorActivity.class);
        assertEquals("b2", i.getStringExtra(EditorActivity.KEY_ID));
        assertTrue(i.getExtras().toString().contains(day(1)));
    }

    @Test
    public void bottomBarOpensCalendarMeAndKankan() {
        start();
        open(R.id.iv_calendar, CalendarActivity.class);
        open(R.id.tv_today, CalendarActivity.class);
        open(R.id.me_linear, MyActivity.class);
        var k = launch(KanKanActivity.class, open(R.id.see_linear, KanKanActivity.class));
        ListView list = k.findViewById(android.R.id.list);
        // The list holds one entry, which the started intent shows is b2.
        waitFor(() -> list.getCount() == 1);
        shadowOf(list).performItemClick(0);
        assertEquals("b2", shadowOf(k).getNextStartedActivity().getStringExtra("dbiId"));
    }

    @Test
    public void redDotFollowsTheMessageCount() {
        table("msg").add(row("kind", "collect"));
        start();
        waitFor(() -> v(R.id.iv_my_red_dot).getVisibility() == VISIBLE);
        // An empty MsgCount clears the dot the seeded collect message set.
        post(new MsgCount());
        assertEquals(GONE, v(R.id.iv_my_red_dot).getVisibility());
    }

    @Test
    public void kankanSwitchHidesSeeAndShowsToday() {
        // hotSwitch 0 shows tv_today; the event with "1" reveals see_linear and hides tv_today.
        UserInfoUtils.getInstance().setUserInfo(new Gson().fromJson("{hotSwitch:0}", UserInfo.class));
        start();
        assertEquals(VISIBLE, v(R.id.tv_today).getVisibility());
        post(new SwitchKankanEvent("1"));
        assertEquals(VISIBLE, v(R.id.see_linear).getVisibility());
        assertEquals(INVISIBLE, v(R.id.tv_today).getVisibility());
    }

    @Test
    public void eventsReplaceAndEmptyRowsAndReload() {
        start();
        var save = new SaveDailyEvent();
        // Day 1's row was empty; the saved diary n1 fills it, and deleting d0 turns today's row
        // into type 2.
        save.setDiarys(new Gson().fromJson("{diId:n1,diaryDt:'" + day(1) + "'}", Diarys.class));
        post(save);
        post(new DeleteDailyEvent("d0"));
        assertEquals("n1", diId(1));
        assertEquals(2, rows().get(0).type);
        table("diaryBook").add(row("dbiId", "b3", "diaryBookName", "丁", "accessRight", "1"));
        // SwitchUserInfo reloads the books, picking up the new b3.
        post(new SwitchUserInfo());
        waitFor(() -> head().getData().size() == 4);
    }

    @Test
    public void backTwiceQuits() {
        start();
        a.onBackPressed();
        waitFor(() -> v(R.id.snackbar_text) != null);
        // The first back shows the snackbar; its text and action together form the checked
        // message.
        assertEquals("再按一次退出退出", text(R.id.snackbar_text) + text(R.id.snackbar_action));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void userSnBecomesTheJPushAlias() {
        UserInfoUtils.getInstance().setUserInfo(new Gson().fromJson("{userSn:sn9}", UserInfo.class));
        start();
        // start hands userSn to JPushInterface, read back here from its alias field.
        assertEquals("sn9", JPushInterface.alias);
    }
}
