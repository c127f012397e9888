// Stand-in for Matisse's media types (images).
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG, PNG, GIF, BMP, WEBP;

    public static Set<MimeType> allOf() { return EnumSet.allOf(MimeType.class); }
}
