/*
 * A static holder only; code that reads it before it is assigned gets null.
 */
package b8;

import com.weltalin.app.prefs.AppPrefs;

/**
 * The prefs the rate prompt reads; MainActivity sets it in onCreate.
 */
public final class RateAppHolder {
    public static AppPrefs prefs;

    private RateAppHolder() {
    }
}
