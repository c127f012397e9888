/*
 * Exercises EditorActivity end to end: opening with a book, a date or an existing diary, saving,
 * the leave prompt, paper skins, emoji elements, image picking and upload, denied permissions and
 * the first-run guide. Each test opens the editor through an EditorActivity.launch overload called
 * on a plain host Activity, and open passes the intent that host started to the real editor. The
 * test registers itself on the default EventBus, so saved keeps the last SaveDailyEvent and failed
 * any SubscriberExceptionEvent.
 */
package com.fentevel.jnwtv.diary.controller.editor;

import static android.Manifest.permission.*;
import static diaryserver.DiaryServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import com.boson.mylibrary.utils.Utils;
import com.fentevel.jnwtv.diary.*;
import com.fentevel.jnwtv.diary.common.bean.readeditor.ReadEditorModel;
import com.fentevel.jnwtv.diary.common.utils.AppSetting;
import com.fentevel.jnwtv.diary.common.widget.editerlayout.EditerLayout;
import com.fentevel.jnwtv.diary.controller.main.MainActivity;
import com.fentevel.jnwtv.diary.controller.moreskin.MoreSkinActivity;
import com.fentevel.jnwtv.diary.event.main.SaveDailyEvent;
import com.google.gson.Gson;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;
import org.greenrobot.eventbus.*;
import org.junit.*;
import org.robolectric.shadows.ShadowToast;

public class EditorActivityTest extends AppTest {
    EditorActivity a;
    EditerLayout page;
    /**
     * Set by onSaved and read after save() to check the diary the editor broadcast.
     */
    SaveDailyEvent saved;
    /**
     * EventBus posts this when a subscriber throws; leavingAfterAMorePickAsks asserts it stays
     * null.
     */
    SubscriberExceptionEvent failed;

    @Before
    public void register() { EventBus.getDefault().register(this); }

    @Subscribe
    public void onSaved(SaveDailyEvent e) { saved = e; }

    @Subscribe
    public void onFailed(SubscriberExceptionEvent e) { failed = e; }

    /**
     * The intent under test is exactly the one the launch helper builds. The wait ends when the
     * page has element images, meaning a paper was applied, or when the editor finished itself, as
     * it does for an unknown paper.
     */
    void open(Consumer<Activity> launch) {
        var host = launch(Activity.class, null);
        launch.accept(host);
        a = launch(EditorActivity.class, shadowOf(host).getNextStartedActivity());
        page = a.findViewById(R.id.editer_layout);
        waitFor(() -> page.getElementImageView().size() > 0 || a.isFinishing());
    }

    void open(String dbiId) { open(h -> EditorActivity.launch(h, dbiId)); }
    void edit(String json) { open(h -> EditorActivity.launch(h, new Gson().fromJson(json, ReadEditorModel.class))); }
    /**
     * innerText collects the text of v and all its descendants, so text is found anywhere in the
     * subtree.
     */
    boolean shows(View v, String text) { return shadowOf(v).innerText().contains(text); }
    void click(int id) { a.findViewById(id).performClick(); }
    /**
     * Waiting for the editor to finish lets the checks that follow read saved and the diary table.
     */
    void save() { click(R.id.complete_text_view); waitFor(a::isFinishing); }
    /**
     * Calls onKeyDown directly with no KeyEvent, bypassing key dispatch.
     */
    void back() { a.onKeyDown(KeyEvent.KEYCODE_BACK, null); }

    /**
     * Presses back on a changed page, checks the save prompt appears and answers with the support
     * AlertDialog's BUTTON_POSITIVE or BUTTON_NEGATIVE; either answer must end with the editor
     * finishing.
     */
    void leave(int button) {
        back();
        var d = (AlertDialog) dialog(a, "aCommonAlertDialog").getDialog();
        assertTrue(shows(d.getWindow().getDecorView(), "即将退出，你要保存么？"));
        d.getButton(button).performClick();
        waitFor(a::isFinishing);
    }

    /**
     * which indexes the children of the photo dialog's root view; the results the tests feed back
     * show 0 is the gallery and 1 the camera.
     */
    void choose(int which) {
        click(R.id.open_image);
        ((ViewGroup) dialog(a, "PhotoSelectDialog").getView()).getChildAt(which).performClick();
    }

    Intent pick(int which) {
        choose(which);
        // Returns the intent started for a result, which the tests later feed back through
        // receiveResult.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    Uri photo(String name) throws Exception {
        // Writes the file name as the file's content, so an uploaded copy can be matched to its
        // source by reading it back.
        return Uri.fromFile(Files.write(new File(a.getCacheDir(), name).toPath(), name.getBytes()).toFile());
    }

    @Test
    public void openedWithADateShowsIt() {
        open(h -> EditorActivity.launch(h, "b1", "2024-05-01"));
        assertTrue(shows(page, "2024-05-01"));
    }

    @Test
    public void missingPaperClosesEditor() {
        // dlpId names a paper the server lacks, so the editor toasts and closes, which ends open's
        // wait.
        edit("{dlpId:nope,content:[]}");
        assertEquals("未找到资源包", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editDiaryFillsItAndRefusesTheTwentyFirstImage() {
        // One text entry is followed by twenty image entries, filling the image limit, so the next
        // open_image tap is refused with a toast.
        edit("{dlpId:2,diaryDt:'2024-05-01',elements:[{elId:w,emojId:rain}],content:[{inputStr:旧}" + ",{isImage:true}".repeat(20) + "]}");
        assertEquals("旧", page.getEditorContext().get(0).inputStr);
        assertEquals("rain", page.getElementImageView().get(0).emojs.emojId);
        assertTrue(shows(page, "2024-05-01"));
        click(R.id.open_image);
        assertEquals(a.getString(R.string.photo_max_update_number), ShadowToast.getTextOfLatestToast());
        back();
        assertTrue(a.isFinishing());
    }

    @Test
    public void saveKeepsOneDiaryABookAndDayAndWithoutBookOpensHome() {
        open("b1");
        assertTrue(shows(page, Utils.getToday()));
        page.insertCurrentText("晴");
        // %tR is hours and minutes; the regex below accepts the inserted time before or after the
        // typed text.
        var time = String.format("%tR", new java.util.Date());
        click(R.id.time_image);
        save();
        assertEquals(Utils.getToday(), saved.getDiarys().diaryDt);
        assertTrue(String.valueOf(table("diary").get(0).get("content")).matches(".*(" + time + "晴|晴" + time + ").*"));
        // A second save for the same book and day must not add a row, so the table still holds one
        // diary.
        open("b1");
        save();
        assertEquals(1, table("diary").size());
        // The cast selects the String overload; with no book, saving opens MainActivity and stores
        // a second row.
        open((String) null);
        click(R.id.complete_text_view);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        started(a, MainActivity.class);
        assertEquals(2, table("diary").size());
    }

    @Test
    public void skinPanelAppliesOwnAndMorePapers() {
        open("b1");
        View panel = a.findViewById(R.id.linear_layout);
        click(R.id.skin_image);
        // Applying item 1 of the panel's list leaves a single element on the page and hides the
        // panel.
        item(a.findViewById(R.id.recycler_view), 1).performClick();
        waitFor(() -> page.getElementImageView().size() == 1 && !panel.isShown());
        more();
        // Picking on MoreSkinActivity also adds that paper to myLetterPaper.
        assertTrue(table("myLetterPaper").contains(row("dlpId", "3")));
        click(R.id.already_download);
        assertFalse(panel.isShown());
    }

    /**
     * Opens the more-skin screen from the panel, launches the started activity, taps its item at
     * position 2 and waits for that paper's three elements to reach the page.
     */
    void more() {
        click(R.id.skin_image);
        click(R.id.more_skin);
        item(launch(MoreSkinActivity.class, started(a, MoreSkinActivity.class)).findViewById(R.id.recycler_view), 2).performClick();
        waitFor(() -> page.getElementImageView().size() == 3);
    }

    @Test
    public void leavingAfterAMorePickAsks() {
        // With the own-paper request failing, a pick from the more screen must still apply without
        // any subscriber throwing.
        handle("letterpaper/self", r -> { throw new Failure("无"); }); // own papers never load
        open("b1");
        more();
        assertNull(failed);
        // The first back only hides the panel; the second, inside leave, raises the save prompt
        // because the paper changed.
        back(); // closes the skin panel
        leave(AlertDialog.BUTTON_NEGATIVE);
    }

    @Test
    public void elementTakesPickedEmoji() {
        open("b1");
        page.getElementImageView().get(1).performClick();
        // The root of the dialog named Dialog is the emoji list; its item 1 carries the emojId
        // checked below.
        item((RecyclerView) dialog(a, "Dialog").getView(), 1).performClick();
        assertEquals("sad", page.getElementImageView().get(1).emojs.emojId);
        leave(AlertDialog.BUTTON_NEGATIVE);
    }

    @Test
    public void imagesFromGalleryAndCameraAreUploadedAndInserted() throws Exception {
        open("b1");
        Intent request = pick(0), result = new Intent();
        // Two gallery picks arrive as ClipData; each upload's URL must serve back the bytes photo
        // wrote, which end the local path.
        result.setClipData(ClipData.newRawUri("", photo("a.jpg")));
        result.getClipData().addItem(new ClipData.Item(photo("b.jpg")));
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, result);
        waitFor(() -> page.getImageItemData().size() == 2);
        for (var d : page.getImageItemData()) assertTrue(d.imagePath.endsWith(new String(new java.net.URL(d.imageUrl).openStream().readAllBytes())));
        request = pick(1);
        // The camera intent's output extra names the file the editor reads back; creating it empty
        // stands for the shot.
        var out = ((Uri) request.getParcelableExtra("output")).getPath();
        new File(out).createNewFile();
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, null);
        waitFor(() -> page.getImageItemData().size() == 3);
        assertEquals(out, page.getImageItemData().get(2).imagePath);
        handle("upload/images", r -> { throw new Failure("上传失败"); });
        // Repeating the camera result while upload/images fails shows only the failure toast and
        // adds no item.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, null);
        waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // An empty upload token is refused with the token_is_null message, so the count stays at
        // three.
        handle("upload/token", r -> "");
        shadowOf(a).receiveResult(pick(0), Activity.RESULT_OK, new Intent().setData(photo("c.jpg")));
        waitFor(() -> a.getString(R.string.token_is_null).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, page.getImageItemData().size());
    }

    @Test
    public void deniedPermissionOpensNothing() {
        for (int i = 0; i < 2; i++) {
            open("b1");
            // Each pass opens a new editor before denying; pass 0 takes the gallery path and pass
            // 1 the camera.
            shadowOf(a.getApplication()).denyPermissions(READ_EXTERNAL_STORAGE, CAMERA);
            choose(i);
            var r = shadowOf(a).getLastRequestedPermission();
            while (shadowOf(a).getNextStartedActivityForResult() != null) ; // the permission dialog
            // -1 is PackageManager.PERMISSION_DENIED, given as the single grant result.
            a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[] {-1});
            assertNull(shadowOf(a).getNextStartedActivityForResult());
        }
    }

    @Test
    public void leavingAsksOnlyWhenChanged() {
        open("b1");
        click(R.id.skin_image);
        back();
        // With the panel open, back only closes it; with nothing changed, returnImageButton
        // finishes without a prompt.
        assertFalse(a.findViewById(R.id.linear_layout).isShown());
        click(R.id.returnImageButton);
        assertTrue(a.isFinishing());
        open("b1");
        page.insertCurrentText("雨");
        leave(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void guideShowsTwoPagesOnce() {
        open("b1");
        ViewGroup content = a.findViewById(android.R.id.content);
        for (var e : page.getElementImageView()) {
            var at = new android.graphics.Rect();
            // The offset inside the content frame must equal the element's positive margins, so
            // elements are placed by margins alone.
            content.offsetDescendantRectToMyCoords(e, at);
            var lp = (ViewGroup.MarginLayoutParams) e.getLayoutParams();
            assertTrue(lp.leftMargin > 0 && lp.topMargin > 0);
            assertEquals(lp.leftMargin + "," + lp.topMargin, at.left + "," + at.top);
        }
        // The guide is a second child of the content frame; each click moves it on, and after two
        // pages it is gone and the guide setting is cleared.
        for (int i = 0; i < 2; i++) {
            waitFor(() -> content.getChildCount() == 2);
            content.getChildAt(1).performClick();
        }
        assertEquals(1, content.getChildCount());
        assertFalse(AppSetting.isShowGuide());
    }
}
