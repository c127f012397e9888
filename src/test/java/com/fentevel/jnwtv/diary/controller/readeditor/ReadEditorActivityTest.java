/*
 * Tests the diary reading screen against the in-memory server. open seeds diary d1 in book b1,
 * with praise count 2, one text line and one element. With mine set, it also adds diaryBook row
 * b1, which makes the diary the user's own and shows the delete action. It then starts the screen
 * through ReadEditorActivity.launch and registers this test on EventBus. on records each
 * PraiseEvent count or DeleteDailyEvent id into events, which the tests compare with expected
 * lists.
 */
package com.fentevel.jnwtv.diary.controller.readeditor;

import static diaryserver.DiaryServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import com.fentevel.jnwtv.diary.*;
import com.fentevel.jnwtv.diary.common.widget.editerlayout.EditerLayout;
import com.fentevel.jnwtv.diary.controller.editor.EditorActivity;
import com.fentevel.jnwtv.diary.event.main.DeleteDailyEvent;
import com.fentevel.jnwtv.diary.event.readeditor.PraiseEvent;
import java.util.*;
import org.greenrobot.eventbus.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

public class ReadEditorActivityTest extends AppTest {
    final List<Object> events = new ArrayList<>();
    ReadEditorActivity a;

    /**
     * Only PraiseEvent and DeleteDailyEvent are expected while registered; any other event reaches
     * the DeleteDailyEvent cast.
     */
    @Subscribe
    public void on(Object e) {
        events.add(e instanceof PraiseEvent ? ((PraiseEvent) e).praiseCnt : ((DeleteDailyEvent) e).getId());
    }

    void open(boolean mine, String id) {
        if (mine) table("diaryBook").add(row("dbiId", "b1"));
        table("diary").add(row("diId", "d1", "dbiId", "b1", "dlpId", "2", "diaryDt", "5-1", "praiseCnt", 2,
                "content", List.of(row("inputStr", "你好")), "elements", List.of(row("elId", "w", "emojId", "sun"))));
        // launch is given an unstarted activity only as the caller; the intent it starts is then
        // launched, so the screen gets exactly the extras launch builds.
        ReadEditorActivity.launch(a = Robolectric.buildActivity(ReadEditorActivity.class).get(), id, false);
        a = launch(ReadEditorActivity.class, shadowOf(a).getNextStartedActivity());
        EventBus.getDefault().register(this);
    }

    /**
     * Returns the view only after a click listener is set, which the tests take as the sign that
     * the diary has loaded.
     */
    TextView view(int id) {
        TextView t = a.findViewById(id);
        waitFor(t::hasOnClickListeners);
        return t;
    }

    @Test
    public void showsDiaryOnPaper() {
        open(false, "d1");
        EditerLayout e = a.findViewById(R.id.editer_layout);
        waitFor(() -> e.getElementImageView().size() == 1);
        assertEquals("sun", e.getElementImageView().get(0).emojs.emojId);
        assertEquals("你好", e.getEditorContext().get(0).inputStr);
        assertEquals("5-1", e.getModel().diaryDt);
        // 赞 2 comes from praiseCnt 2; a diary outside the user's books keeps delete hidden.
        assertEquals("赞 2", "" + view(R.id.tv_like).getText());
        assertEquals(View.GONE, view(R.id.tv_delete).getVisibility());
    }

    @Test
    public void editOpensEditor() {
        open(true, "d1");
        view(R.id.tv_edit).performClick();
        // The editor receives the diary as JSON, whose diId must be d1.
        assertTrue(started(a, EditorActivity.class).getExtras().toString().contains("\"diId\":\"d1\""));
        // Relaunching with edit true makes the screen open the editor itself and finish.
        a = launch(ReadEditorActivity.class, a.getIntent().putExtra("edit", true));
        waitFor(a::isFinishing);
        started(a, EditorActivity.class);
    }

    @Test
    public void likeTogglesPraise() {
        open(true, "d1");
        view(R.id.tv_like).performClick();
        // One like raises praiseCnt from 2 to 3, posts it as a PraiseEvent and changes the label
        // to 已赞 3.
        waitFor(() -> events.equals(List.of(3)));
        assertEquals("已赞 3", "" + view(R.id.tv_like).getText());
    }

    @Test
    public void deleteOwnDiary() {
        open(true, "d1");
        view(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(a::isFinishing);
        // Confirming the delete posts DeleteDailyEvent with d1 and removes the row from the diary
        // table.
        assertEquals(List.of("d1"), events);
        assertTrue(table("diary").isEmpty());
    }

    @Test
    public void unknownIdCloses() {
        // Id x is in no table, so the screen shows 内容不存在或已删除 and closes.
        open(true, "x");
        waitFor(a::isFinishing);
        assertEquals("内容不存在或已删除", ShadowToast.getTextOfLatestToast());
    }
}
