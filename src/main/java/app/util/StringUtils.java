/*
 * Null-tolerant emptiness checks, plus a static application context that other helpers read.
 */
package app.util;

import android.content.Context;

/**
 * Text checks, and the application context that Common sets for callers without one.
 */
public final class StringUtils {
    /**
     * GeneralCommands.identifyUser and matchesCredentials read this field, so it must be set
     * before either of them runs.
     */
    public static Context context;

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** True for null, "" or only whitespace. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }
}
