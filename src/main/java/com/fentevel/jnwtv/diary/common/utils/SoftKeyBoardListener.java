/*
 * Watches the decor view's global layouts and compares the visible frame height with the last
 * height kept. A shrink is reported to keyBoardShow and a growth to keyBoardHide.
 */
package com.fentevel.jnwtv.diary.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/** Reports the keyboard by the window's visible height changing > 200px. */
public class SoftKeyBoardListener {
    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener l) {
        View root = activity.getWindow().getDecorView();
        // A one-element array lets the lambda update the kept height; 0 means no layout has been
        // seen yet.
        int[] last = {0};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            root.getWindowVisibleDisplayFrame(r);
            int d = last[0] - r.height();
            // Example: a first layout of 1920 is only stored. A later 1100 gives d = 820, calls
            // keyBoardShow(820) and stores 1100. A 100 px shift is skipped and not stored.
            if (last[0] != 0 && Math.abs(d) <= 200) return;
            if (last[0] != 0 && d > 0) l.keyBoardShow(d);
            else if (last[0] != 0) l.keyBoardHide(-d);
            last[0] = r.height();
        });
    }
}
