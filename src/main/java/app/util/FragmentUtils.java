/*
 * Static helpers with no state of their own: beginTransaction opens a fragment transaction that
 * the caller fills and commits, the text helpers build or cut labels, logError writes a
 * warning-level log line, and stateName turns a stored WorkInfo.State ordinal back into its name.
 */
package app.util;

import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.WorkInfo;

/**
 * Small helpers of the screens: fragment transactions, numbered labels, logging.
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * A new transaction on fragmentManager. Every caller passes the same manager twice; the
     * second one is not used.
     */
    public static FragmentTransaction beginTransaction(FragmentManager fragmentManager, FragmentManager sameManager) {
        return fragmentManager.beginTransaction();
    }

    /** prefix followed by number, e.g. withNumber(3, "Expanded ") gives "Expanded 3". */
    public static String withNumber(int number, String prefix) {
        return prefix + number;
    }

    /** text without its first {@code leading} and its last {@code trailing} characters. */
    public static String trimEnds(int trailing, int leading, String text) {
        // Requires leading + trailing to be at most text.length(). For example, trimEnds(1, 2,
        // "[#42]") gives substring(2, 4), which is "42". Larger ends throw
        // StringIndexOutOfBoundsException.
        return text.substring(leading, text.length() - trailing);
    }

    /** Logs message followed by code under tag, with the error. */
    public static void logError(Object code, String message, String tag, Throwable error) {
        // code is appended by string concatenation, so a null code prints as "null".
        Log.w(tag, message + code, error);
    }

    /** The name of a WorkInfo.State given by its ordinal, e.g. 0 gives "ENQUEUED". */
    public static String stateName(int state) {
        // An ordinal outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException.
        return WorkInfo.State.values()[state].name();
    }
}
