/*
 * Static helper that only joins two values: 75 seconds with prefix "" gives "75", with no minutes
 * and no padding.
 */
package com.weltalin.app.util;

/**
 * Countdown text for the resend messages.
 */
public final class TimeFormat {

    private TimeFormat() {
    }

    /** prefix followed by the seconds, e.g. format(42, "") gives "42". */
    public static String format(long seconds, String prefix) {
        return prefix + seconds;
    }
}
