/*
 * Tests MyCollectActivity's list of collections: the empty state, paging and pull-to-refresh,
 * opening a collected book or diary, liking, renaming, deleting and the PraiseEvent update. open
 * seeds n plain book collections plus the updated book b and the diary d, then shows the screen
 * and waits for the given row count. at returns a bound row or a view inside it, and text reads a
 * TextView there.
 */
package com.fentevel.jnwtv.diary.controller.my;

import static diaryserver.DiaryServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.*;

import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentevel.jnwtv.diary.*;
import com.fentevel.jnwtv.diary.controller.my.activity.MyCollectActivity;
import com.fentevel.jnwtv.diary.controller.readeditor.ReadEditorActivity;
import com.fentevel.jnwtv.diary.controller.takelook.TakeLookActivity;
import com.fentevel.jnwtv.diary.event.readeditor.PraiseEvent;
import java.util.*;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyCollectActivityTest extends AppTest {
    MyCollectActivity a;
    RecyclerView rv;

    void open(int n, int rows) {
        // Plain entries have no cId or moduleId and only fill pages.
        for (int i = 0; i < n; i++) table("collections").add(row("type", 1, "name", "c" + i));
        // haveUpdate Y makes iv_update visible, and opening the book clears it.
        table("collections").add(row("cId", "b", "type", 1, "moduleId", "b1", "name", "书", "haveUpdate", "Y"));
        table("collections").add(row("cId", "d", "type", 2, "moduleId", "d1"));
        // praiseCnt 4 is the count the diary row's like text shows.
        table("diary").add(row("diId", "d1", "dbiId", "b1", "diaryDt", "5-1", "praiseCnt", 4));
        show();
        waitFor(() -> data().size() == rows);
    }

    void show() { rv = (a = launch(MyCollectActivity.class, null)).findViewById(R.id.recycler_view); }

    List<?> data() { return ((BaseQuickAdapter) rv.getAdapter()).getData(); }

    /**
     * id 0 means the row view itself.
     */
    View at(int i, int id) { return id == 0 ? item(rv, i) : item(rv, i).findViewById(id); }

    String text(int i, int id) { return "" + ((TextView) at(i, id)).getText(); }

    /**
     * Calls the SwipeRefreshLayout's private mListener through reflection, as a pull gesture
     * would.
     */
    void refresh() { callInstanceMethod(getField(a.findViewById(R.id.swipe_refresh_layout), "mListener"), "onRefresh"); }

    @Test
    public void opensFirstPageOrEmpty() {
        show();
        // With no rows the adapter shows one empty view, read at position 0.
        assertEquals("这里还什么都没有", text(0, 0));
        open(0, 2);
        assertEquals("书", text(0, R.id.tv_name));
        assertEquals(View.VISIBLE, at(0, R.id.iv_update).getVisibility());
        assertEquals("赞 4", text(1, R.id.ll_like));
    }

    @Test
    public void refreshAndLoadMore() {
        // Ten plain entries plus b and d make twelve, loaded as a page of ten and one more page.
        open(10, 10);
        // Binding position 10, the footer, loads the next page.
        at(10, 0);
        waitFor(() -> data().size() == 12);
        // After the first row is removed, refresh restarts at page one: ten rows from c1, then one
        // more on load-more.
        table("collections").remove(0);
        refresh();
        waitFor(() -> data().size() == 10 && text(0, R.id.tv_name).equals("c1"));
        at(10, 0);
        waitFor(() -> data().size() == 11);
        table("collections").clear();
        refresh();
        waitFor(() -> data().isEmpty());
        assertEquals("这里还什么都没有", text(0, 0));
    }

    @Test
    public void tapOpensBookOrDiary() {
        open(0, 2);
        at(1, 0).performClick();
        assertEquals("d1", started(a, ReadEditorActivity.class).getStringExtra("diId"));
        at(0, 0).performClick();
        // Opening the book clears its update badge.
        assertEquals(View.GONE, at(0, R.id.iv_update).getVisibility());
        var t = launch(TakeLookActivity.class, started(a, TakeLookActivity.class));
        ListView l = t.findViewById(android.R.id.list);
        waitFor(() -> l.getCount() == 1);
        shadowOf(l).performItemClick(0);
        assertEquals("d1", started(t, ReadEditorActivity.class).getStringExtra("diId"));
    }

    @Test
    public void likeRenameDelete() {
        open(0, 2);
        // An empty name is refused with a toast.
        rename("");
        waitFor(() -> "名称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        at(1, R.id.ll_like).performClick();
        // Liking turns 赞 4 into 已赞 5.
        waitFor(() -> text(1, R.id.ll_like).equals("已赞 5"));
        rename("新书");
        waitFor(() -> text(0, R.id.tv_name).equals("新书"));
        // The rename must reach the collections table, not just the row.
        assertEquals("新书", table("collections").get(0).get("name"));
        at(0, R.id.iv_delete).performClick();
        // Deleting removes the book from both the list and the table, leaving the diary.
        waitFor(() -> data().size() == 1 && table("collections").size() == 1);
    }

    void rename(String name) {
        at(0, R.id.iv_change_name).performClick();
        enter(a, "EditTextDialog", name);
    }

    @Test
    public void praiseEventUpdatesRow() {
        open(0, 2);
        var e = new PraiseEvent();
        e.diId = "d1";
        e.praiseCnt = 9;
        // The event changes the matching row's like text to the new count.
        post(e);
        assertEquals("赞 9", text(1, R.id.ll_like));
    }
}
