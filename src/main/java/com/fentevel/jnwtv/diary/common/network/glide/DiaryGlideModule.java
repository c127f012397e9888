package com.fentevel.jnwtv.diary.common.network.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/** Glide's compiler makes GlideApp from this. */
@GlideModule
public final class DiaryGlideModule extends AppGlideModule {
}
