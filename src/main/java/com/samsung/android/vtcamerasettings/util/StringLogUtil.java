/*
 * Static helpers that join strings and write log lines under a given or fixed tag.
 */
package com.samsung.android.vtcamerasettings.util;

import android.util.Log;

/** The app's shared string and log helpers, merged by R8 under this name. */
public final class StringLogUtil {
    private StringLogUtil() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Appends to the caller's builder, which keeps the added text after the call.
     */
    public static String append(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /**
     * Returns the builder, not a string, so callers can keep appending; builder(5, "id=", ";")
     * holds "id=5;".
     */
    public static StringBuilder builder(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * The throwable's toString is appended to the caller's builder in place, then logged at error
     * level under tag.
     */
    public static void logError(Throwable e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e).toString());
    }

    /**
     * A null value is logged as the text "null".
     */
    public static void logDebug(Object value) {
        Log.d("VSET", String.valueOf(value));
    }
}
