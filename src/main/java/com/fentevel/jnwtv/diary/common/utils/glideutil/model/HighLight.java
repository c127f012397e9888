/*
 * A rounded rectangle to outline on a guide overlay, either fixed or taken from a view.
 */
package com.fentevel.jnwtv.diary.common.utils.glideutil.model;

import android.graphics.*;
import android.view.*;

public class HighLight {
    public enum Shape { ROUND_RECTANGLE }

    private final RectF mRect;
    private final View mView;
    public final int round;

    HighLight(RectF rect, View view, int round) {
        mRect = rect;
        mView = view;
        this.round = round;
    }

    /**
     * For a view, its drawing rect is mapped into the coordinates of the overlay's parent, the
     * content view the overlay fills, so the outline lines up with the view. A fixed rect is
     * returned as given.
     */
    public RectF getRectF(View overlay) {
        if (mView == null) return mRect;
        Rect r = new Rect();
        mView.getDrawingRect(r);
        ((ViewGroup) overlay.getParent()).offsetDescendantRectToMyCoords(mView, r);
        return new RectF(r);
    }
}
