/*
 * Collects GuidePages through with and addGuidePage, and show then displays them in order as
 * overlays added to the activity's content view. Each overlay is a translucent FrameLayout holding
 * the page's inflated layout, with a white rounded outline around each highlight. A tap anywhere
 * removes the overlay and shows the next page. The page count is read at each step, so pages added
 * before a tap reaches them still appear.
 */
package com.fentevel.jnwtv.diary.common.utils.glideutil;

import android.app.Activity;
import android.graphics.*;
import android.view.*;
import android.widget.FrameLayout;

import com.fentevel.jnwtv.diary.common.utils.glideutil.model.*;

import java.util.*;

/** Guide pages shown one by one over the screen; a tap goes on. */
public class NewbieGuide {
    private final Activity mActivity;
    private final List<GuidePage> mPages = new ArrayList<>();

    private NewbieGuide(Activity activity) {
        mActivity = activity;
    }

    public static NewbieGuide with(Activity activity) {
        return new NewbieGuide(activity);
    }

    /** Names the guide; nothing depends on it here. */
    public NewbieGuide setLabel(String label) {
        return this;
    }

    public NewbieGuide addGuidePage(GuidePage page) {
        mPages.add(page);
        return this;
    }

    public void show() {
        show(0);
    }

    private void show(int i) {
        // Past the last page the guide ends, and an empty list shows nothing at all.
        if (i >= mPages.size()) return;
        ViewGroup root = mActivity.findViewById(android.R.id.content);
        GuidePage page = mPages.get(i);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
        FrameLayout overlay = new FrameLayout(mActivity) {
            @Override
            protected void dispatchDraw(Canvas c) {
                // The outlines are drawn before the children, so the page's inflated views paint
                // over them. A view highlight's position is recomputed on every draw.
                for (HighLight h : page.highLights) c.drawRoundRect(h.getRectF(this), h.round, h.round, paint);
                super.dispatchDraw(c);
            }
        };
        overlay.setBackgroundColor(0xB0000000);
        LayoutInflater.from(mActivity).inflate(page.layoutRes, overlay);
        overlay.setOnClickListener(v -> {
            root.removeView(overlay);
            show(i + 1);
        });
        // -1 is MATCH_PARENT for both width and height, so the overlay covers the content view and
        // takes every tap.
        root.addView(overlay, -1, -1);
    }
}
