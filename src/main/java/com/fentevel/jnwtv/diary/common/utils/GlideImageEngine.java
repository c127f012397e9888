/*
 * Gives Matisse an ImageEngine; it declares no members of its own.
 */
package com.fentevel.jnwtv.diary.common.utils;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideImageEngine implements ImageEngine {
}
