/*
 * One guide page: the layout resource that NewbieGuide inflates, and its highlights in order. Both
 * addHighLight forms drop the shape and store either a fixed rectangle or a view whose bounds are
 * found at draw time. Setters return this so calls can chain.
 */
package com.fentevel.jnwtv.diary.common.utils.glideutil.model;

import android.graphics.RectF;
import android.view.View;

import java.util.*;

public class GuidePage {
    public final List<HighLight> highLights = new ArrayList<>();
    public int layoutRes;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(RectF rect, HighLight.Shape shape, int round) {
        highLights.add(new HighLight(rect, null, round));
        return this;
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round) {
        highLights.add(new HighLight(null, view, round));
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }
}
