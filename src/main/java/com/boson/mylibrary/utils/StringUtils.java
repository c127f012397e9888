/*
 * Shared instance whose setText turns a null string into an empty one and passes other strings
 * through.
 */
package com.boson.mylibrary.utils;

public class StringUtils {
    private static final StringUtils INSTANCE = new StringUtils();

    public static StringUtils getInstance() { return INSTANCE; }

    public String setText(String text) { return text == null ? "" : text; }
}
