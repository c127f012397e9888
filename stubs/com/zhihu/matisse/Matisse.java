// Stand-in for the Matisse picker: uses the system picker.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.*;

public final class Matisse {
    private final Activity activity;
    private int max = 1;

    private Matisse(Activity activity) { this.activity = activity; }

    public static Matisse from(Activity activity) { return new Matisse(activity); }

    public Matisse choose(Set<MimeType> types) { return this; }

    public Matisse countable(boolean countable) { return this; }

    public Matisse maxSelectable(int max) {
        this.max = max;
        return this;
    }

    public Matisse restrictOrientation(int orientation) { return this; }

    public Matisse thumbnailScale(float scale) { return this; }

    public Matisse imageEngine(ImageEngine engine) { return this; }

    public void forResult(int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1), requestCode);
    }

    /**
     * Reads ClipData or getData as the system picker returns them; the library reads its own
     * selection extra.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> r = new ArrayList<>();
        ClipData c = data.getClipData();
        for (int i = 0; c != null && i < c.getItemCount(); i++) r.add(c.getItemAt(i).getUri());
        if (c == null && data.getData() != null) r.add(data.getData());
        return r;
    }
}
