/*
 * Drives the profile screens against the in-memory diary server. Before each test, open starts
 * MyActivity and waits until the nick name reads 日记君. It then clicks the info row and launches
 * MyInfoActivity from the intent MyActivity fired. Each test acts on the info screen through
 * clicks, confirm dialogs, activity results or a WeChat answer. It then checks both the text shown
 * and the server's user or keyWord table, so a pass proves the change reached the server. The
 * fields my and info are shared by every helper and test, and are only valid after open has run.
 */
package com.fentevel.jnwtv.diary.controller.my;

import static diaryserver.DiaryServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;
import com.fentevel.jnwtv.diary.*;
import com.fentevel.jnwtv.diary.controller.my.activity.*;
import com.fentevel.jnwtv.diary.event.my.UpdateUserInfoEvent;
import com.fentevel.jnwtv.diary.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.io.*;
import java.util.Map;
import org.junit.*;
import org.robolectric.shadows.*;

public class MyInfoActivityTest extends AppTest {
    Activity my;
    MyInfoActivity info;

    /** The app's way in: MyActivity loads the user, its row opens my info through ARouter. */
    @Before
    public void open() {
        my = launch(MyActivity.class, null);
        // The row is clicked only once the nick name shows, so the user request has already come
        // back.
        waitFor(() -> "日记君".equals(text(my, R.id.tv_nick_name)));
        my.findViewById(R.id.ll_my_info).performClick();
        // getNextStartedActivity returns the intent the row click fired, so MyInfoActivity starts
        // with the same extras the app built.
        info = launch(MyInfoActivity.class, shadowOf(my).getNextStartedActivity());
    }

    /**
     * Concatenating with "" turns the CharSequence into a String, so equals and isEmpty work; a
     * null text would read as "null".
     */
    String text(Activity a, int id) { return "" + ((TextView) a.findViewById(id)).getText(); }

    /**
     * The first user row. Tests write to it to change what the server answers next, and read it to
     * see what the app saved.
     */
    Map<String, Object> user() { return table("user").get(0); }

    void click(int id) { info.findViewById(id).performClick(); }

    /**
     * Used once an account is bound, when a click on its row opens a confirm dialog; the positive
     * button sends the unbind.
     */
    void confirm(int row) {
        click(row);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void myLoadsUserOpensInfoAndCollectAndReloads() {
        assertEquals("10001", text(info, R.id.tv_id));
        my.findViewById(R.id.tv_my_collect).performClick();
        started(my, MyCollectActivity.class);
        // Changing the row and then posting UpdateUserInfoEvent makes MyActivity fetch again;
        // waiting for 新名 shows it reloaded rather than keeping its first copy.
        user().put("userNick", "新名");
        post(new UpdateUserInfoEvent());
        waitFor(() -> "新名".equals(text(my, R.id.tv_nick_name)));
    }

    @Test
    public void keyWordsLoadAndToggle() {
        RecyclerView rv = info.findViewById(R.id.recycler_view);
        // Item 1 of the keyword list carries 美食 from the keyWord table.
        assertEquals("美食", ((TextView) item(rv, 1).findViewById(R.id.tv_key_word)).getText());
        // One click toggles the item: its check icon turns visible and keyWord row 1 is stored
        // with selected true.
        item(rv, 1).performClick();
        waitFor(() -> item(rv, 1).findViewById(R.id.iv_selected).getVisibility() == View.VISIBLE);
        assertEquals(true, table("keyWord").get(1).get("selected"));
    }

    @Test
    public void nickName() {
        click(R.id.ll_nick_name);
        // An empty name is refused with the toast 昵称不能为空.
        enter(info, "editNickName", "");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // Nine characters go in and eight come back, both on screen and in the user row, so the
        // name is cut to its first eight characters before it is saved.
        enter(info, "editNickName", "一二三四五六七八九");
        waitFor(() -> "一二三四五六七八".equals(text(info, R.id.tv_nick_name)));
        assertEquals("一二三四五六七八", user().get("userNick"));
    }

    @Test
    public void headImageCroppedAndUploaded() throws Exception {
        click(R.id.rl_head);
        ((ViewGroup) dialog(info, "PhotoSelectDialog").getView()).getChildAt(0).performClick();
        // Picking the first option of the photo dialog starts the crop screen for a result with
        // the head-image request code.
        var crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MyInfoActivity.REQUEST_CODE_SELECT_USER_HEAD_IMG, crop.requestCode);
        var c = launch(UserHeadCropActivity.class, crop.intent);
        var pick = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 40 by 20 PNG in the cache dir serves as the picked image, returned by URI as the
        // system picker would.
        var png = new File(c.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        var path = shadowOf(c).getResultIntent().getStringExtra("TARGET_IMAGE");
        // The cropped width is 20, the shorter side of the 40 by 20 source.
        assertEquals(20, BitmapFactory.decodeFile(path).getWidth());
        // Passing the crop result back to info starts the upload, which ends with the toast 头像上传成功
        // and a headImgUrl ending in user_head.jpg.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((String) user().get("headImgUrl")).endsWith("user_head.jpg"));
    }

    @Test
    public void qqBindAndUnbind() {
        click(R.id.ll_qq);
        // The key_response extra is the JSON the QQ stub parses; the bound name QQ用户1234 ends with
        // 1234 from openid OPEN1234.
        shadowOf(info).callOnActivityResult(11101, Activity.RESULT_OK, new Intent().putExtra("key_response",
                "{openid:OPEN1234,access_token:tk,expires_in:'7776000'}"));
        waitFor(() -> "QQ用户1234".equals(text(info, R.id.tv_qq)));
        confirm(R.id.ll_qq);
        waitFor(() -> text(info, R.id.tv_qq).isEmpty());
        assertEquals("", user().get("qqNick"));
    }

    /**
     * Delivers a WeChat auth reply straight to WXEntryActivity.onResp with the given code and
     * state.
     */
    void weChatAnswer(String code, String state) {
        var resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = state;
        launch(WXEntryActivity.class, null).onResp(resp);
    }

    @Test
    public void weChatBindUnbindAndOtherStateIgnored() throws Exception {
        click(R.id.ll_wechat);
        weChatAnswer("c1", "wechat_authorize_diary");
        // The code c1 becomes part of the bound name 微信用户c1.
        waitFor(() -> "微信用户c1".equals(text(info, R.id.tv_wechat)));
        confirm(R.id.ll_wechat);
        // Unbinding must clear wxNick on the server as well as the text shown.
        waitFor(() -> "".equals(user().get("wxNick")) && text(info, R.id.tv_wechat).isEmpty());
        // An answer with any other state must not bind; the fixed sleep gives a stray request time
        // to arrive before checking that wxNick stays empty.
        weChatAnswer("x", "other");
        Thread.sleep(300);
        waitFor(() -> "".equals(user().get("wxNick")));
    }

    @Test
    public void phoneBindAndUnbind() {
        click(R.id.ll_phone);
        // 123 fails the format check and brings up the toast 手机号格式不正确.
        enter(info, "bindPhone", "123");
        waitFor(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        click(R.id.ll_phone);
        enter(info, "bindPhone", "13800138000");
        waitFor(() -> "13800138000".equals(text(info, R.id.tv_phone)));
        confirm(R.id.ll_phone);
        waitFor(() -> text(info, R.id.tv_phone).isEmpty());
    }
}
