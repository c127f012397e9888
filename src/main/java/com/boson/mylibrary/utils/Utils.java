/*
 * Date helpers on "yyyy-MM-dd" strings, and a copier from a content Uri into the cache dir.
 */
package com.boson.mylibrary.utils;

import android.content.Context;
import android.net.Uri;

import java.io.*;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Days are "yyyy-MM-dd". */
public class Utils {
    /**
     * Builds a new formatter on every call because SimpleDateFormat is not thread-safe.
     */
    private static SimpleDateFormat format() { return new SimpleDateFormat("yyyy-MM-dd"); }

    public static String getToday() { return format().format(new Date()); }

    public static String getDayBefore(String day) {
        try {
            // Parses the day as its midnight, steps back 12 hours and formats the result; an
            // unparsable string becomes an IllegalArgumentException that carries it.
            return format().format(format().parse(day).getTime() - 43200000L); // noon of the day before
        } catch (Exception e) {
            throw new IllegalArgumentException(day, e);
        }
    }

    /** A copy of the content in the cache dir; null if it cannot be read. */
    public static File uriToFile(Uri uri, Context context) {
        // The file name comes from System.nanoTime() and always ends in .jpg, whatever the content
        // is.
        File file = new File(context.getCacheDir(), System.nanoTime() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns no bytes; any exception, including a failed
            // open, makes the method return null.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
