/*
 * A screen with no layout that passes the request on to the camera or to the image picker. Which
 * one is chosen depends on whether the launch action equals MyInfoActivity.OPEN_CAMERA. When the
 * answer arrives, the image is cut to a centred square, saved as JPEG in the cache directory, and
 * the file path is returned. With no image or an IO error it finishes without setting a result, so
 * the caller sees RESULT_CANCELED.
 */
package com.fentevel.jnwtv.diary.controller.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Picks or shoots an image, crops it to a centred square and answers its path as "TARGET_IMAGE". */
public class UserHeadCropActivity extends Activity {

    /**
     * The result reaches the caller under MyInfoActivity.REQUEST_CODE_SELECT_USER_HEAD_IMG.
     */
    public static void launcher(Activity activity, String action) {
        activity.startActivityForResult(new Intent(activity, UserHeadCropActivity.class).setAction(action),
                MyInfoActivity.REQUEST_CODE_SELECT_USER_HEAD_IMG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera or picker starts only on first creation. After a recreate the earlier request
        // is still pending, and starting it again would open a second one.
        if (savedInstanceState == null) {
            startActivityForResult(MyInfoActivity.OPEN_CAMERA.equals(getIntent().getAction())
                    ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The picker answers a Uri, the camera a thumbnail in "data".
            Bitmap b = resultCode != RESULT_OK || data == null ? null : data.getData() != null
                    ? BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()))
                    : (Bitmap) data.getParcelableExtra("data");
            if (b != null) {
                // Example: a 400x300 image gives side 300 and offsets (50, 0), so 50 pixels are
                // cut from the left and from the right.
                int side = Math.min(b.getWidth(), b.getHeight());
                // The file name is fixed, so each crop overwrites the previous one.
                File file = new File(getCacheDir(), "user_head.jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    Bitmap.createBitmap(b, (b.getWidth() - side) / 2, (b.getHeight() - side) / 2, side, side)
                            .compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                setResult(RESULT_OK, new Intent().putExtra("TARGET_IMAGE", file.getPath()));
            }
        } catch (IOException ignored) {
        }
        finish();
    }
}
