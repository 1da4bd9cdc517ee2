// Stand-in for Firebase Analytics (not served here): logEvent writes each event and its parameters to Logcat.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Logs "event name {key=value, ...}" under the FirebaseAnalytics tag; a null bundle logs the
     * name alone.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder(name);
        if (params != null) {
            text.append(" {");
            boolean first = true;
            for (String key : params.keySet()) {
                if (!first) {
                    text.append(", ");
                }
                first = false;
                text.append(key).append('=').append(params.get(key));
            }
            text.append('}');
        }
        Log.i("FirebaseAnalytics", "Logging event: " + text);
    }

    /**
     * Logs the user id that later events would carry.
     */
    public void setUserId(String id) {
        Log.i("FirebaseAnalytics", "Setting user id: " + id);
    }
}
