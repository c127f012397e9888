/*
 * Checks how ResponseSubscriber routes a server reply to an ApiCallback. A response with a nonzero
 * code and an IOException both end in onFailure with a toast, and the loading dialog is closed
 * afterwards. answer subscribes with a fresh host Activity, and the shared got list records each
 * callback as text so tests compare one list.
 */
package com.fentevel.jnwtv.diary.common;

import static org.junit.Assert.*;

import android.app.Activity;
import com.fentevel.jnwtv.diary.AppTest;
import com.fentevel.jnwtv.diary.common.network.callback.ApiCallback;
import com.fentevel.jnwtv.diary.common.network.response.*;
import io.reactivex.Observable;
import java.io.IOException;
import java.util.*;
import org.junit.Test;
import org.robolectric.shadows.*;

public class BaseLayerTest extends AppTest {
    final List<String> got = new ArrayList<>();

    void answer(Observable<BaseResponse<String>> answer) {
        answer.subscribe(new ResponseSubscriber<>(launch(Activity.class, null), new ApiCallback<String>() {
            public void onNext(String data) { got.add(data); }
            public void onFailure(String msg) { got.add("failure " + msg); }
        }, true));
        // These checks hold on both paths: the latest dialog is no longer showing, and exactly one
        // toast was shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void serverErrorIsToastedInsteadOfOnNext() {
        BaseResponse<String> error = new BaseResponse<>();
        error.code = 1;
        error.msg = "日记本不存在";
        // data is filled so the assertion below proves it is dropped rather than passed to onNext.
        error.data = "ignored";
        answer(Observable.just(error));
        assertEquals(List.of("failure 日记本不存在"), got);
        assertEquals("日记本不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkErrorIsToastedAndGoesToOnFailure() {
        answer(Observable.error(new IOException()));
        assertEquals(List.of("failure 网络连接失败，请稍后再试"), got);
    }
}
