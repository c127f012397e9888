/*
 * Keeps the diary body as a vertical column of text blocks and image views, and fill always leaves
 * a text block last. The most recently focused text block decides where images and inserted text
 * go. buildEditData walks the children in order and turns them back into EditData.
 */
package com.fentevel.jnwtv.diary.common.widget.richediter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.*;

import com.fentevel.jnwtv.diary.common.utils.LoadImageUtils;

import java.util.*;

/** Text blocks and images in order; an image goes in after the focused text block. */
public class RichTextEditor extends LinearLayout {
    public static class EditData {
        public boolean isImage;
        public String inputStr;
        /**
         * Gson skips transient fields by default, so the local path never reaches the saved JSON;
         * only imageUrl does.
         */
        public transient String imagePath;
        public String imageUrl;
    }

    // Glide owns the view tag, so the data is kept here.
    private static class ImageItem extends AppCompatImageView {
        final EditData data;

        ImageItem(Context context, EditData data) {
            super(context);
            this.data = data;
            setAdjustViewBounds(true);
            LoadImageUtils.load(this, data.imagePath != null ? data.imagePath : data.imageUrl);
        }
    }

    private EditText mFocus;
    private boolean mReadOnly;

    public RichTextEditor(Context context) {
        super(context);
        setOrientation(VERTICAL);
        addView(text(""));
    }

    private EditText text(String s) {
        EditText e = new EditText(getContext());
        e.setBackground(null);
        e.setText(s);
        // Read-only is fixed per block when the block is created, which is why fill sets mReadOnly
        // before building any blocks.
        e.setFocusable(!mReadOnly);
        e.setOnFocusChangeListener((v, has) -> {
            if (has) mFocus = e;
        });
        return e;
    }

    public void insertImage(String path, String url) {
        EditData d = new EditData();
        d.isImage = true;
        d.imagePath = path;
        d.imageUrl = url;
        // With no focused block, the image goes at the end. Otherwise it goes right after the
        // focused block: focus at index 2 puts the image at 3 and a new empty block at 4, and that
        // block becomes the target for later inserts.
        int i = mFocus == null ? getChildCount() : indexOfChild(mFocus) + 1;
        addView(new ImageItem(getContext(), d), i);
        addView(mFocus = text(""), i + 1);
    }

    public void insertText(String s) {
        EditText e = mFocus;
        for (int i = 0; e == null; i++) if (getChildAt(i) instanceof EditText) e = (EditText) getChildAt(i);
        int p = e.getSelectionStart();
        // A negative selection start means there is no cursor, so the text is appended.
        e.getText().insert(p < 0 ? e.length() : p, s);
    }

    public void fill(List<EditData> list, boolean readOnly) {
        removeAllViews();
        mFocus = null;
        mReadOnly = readOnly;
        for (EditData d : list) addView(d.isImage ? new ImageItem(getContext(), d) : text(d.inputStr));
        // An empty list gives getChildAt(-1), which is null and so not an EditText, so one empty
        // block is added. A trailing image also gets a block after it.
        if (!(getChildAt(getChildCount() - 1) instanceof EditText)) addView(text(""));
    }

    public List<EditData> buildEditData() {
        List<EditData> l = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // An image reuses the EditData its view holds. A text entry is created fresh from the
            // block's current text.
            EditData d = v instanceof EditText ? new EditData() : ((ImageItem) v).data;
            if (!d.isImage) d.inputStr = ((EditText) v).getText().toString();
            l.add(d);
        }
        return l;
    }
}
