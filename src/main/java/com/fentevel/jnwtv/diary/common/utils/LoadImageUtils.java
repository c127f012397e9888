/*
 * Loads a URL into an ImageView through GlideApp, with the request tied to that view's lifecycle.
 */
package com.fentevel.jnwtv.diary.common.utils;

import android.widget.ImageView;

import com.fentevel.jnwtv.diary.common.network.glide.GlideApp;

public class LoadImageUtils {
    public static void load(ImageView imageView, String url) { GlideApp.with(imageView).load(url).into(imageView); }
}
