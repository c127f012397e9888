// Stand-in for Matisse's image loader hook.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
