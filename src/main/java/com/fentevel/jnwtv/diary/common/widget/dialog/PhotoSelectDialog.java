/*
 * Offers two choices as a vertical column of text rows built in code: the first runs the photo
 * listener and the second the camera listener. Each tap closes the dialog after its listener
 * returns.
 */
package com.fentevel.jnwtv.diary.common.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.*;
import android.widget.*;

public class PhotoSelectDialog extends DialogFragment {
    private View.OnClickListener mPhoto, mCamera;

    public void setPhotoClickListener(View.OnClickListener l) {
        mPhoto = l;
    }

    public void setCameraClickListener(View.OnClickListener l) {
        mCamera = l;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        item(box, "相册", mPhoto);
        item(box, "拍照", mCamera);
        return box;
    }

    private void item(LinearLayout box, String text, View.OnClickListener l) {
        TextView v = new TextView(getContext());
        v.setText(text);
        // Padding is given in raw pixels, not dp.
        v.setPadding(64, 40, 64, 40);
        v.setOnClickListener(x -> {
            l.onClick(x);
            // Allowing state loss avoids the exception that a plain dismiss throws when the host's
            // state is already saved.
            dismissAllowingStateLoss();
        });
        box.addView(v);
    }
}
