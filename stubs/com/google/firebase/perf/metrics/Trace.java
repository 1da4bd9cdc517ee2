// Stand-in for a Firebase Performance trace (not served here): it only notes when it was started.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

/**
 * No stop, metrics or attributes here, unlike Firebase's Trace.
 */
public class Trace {
    private final String name;
    private long startTimeMillis = -1;

    private Trace(String name) {
        this.name = name;
    }

    public static Trace create(String name) {
        return new Trace(name);
    }

    /**
     * A trace starts once; a second call is logged and ignored, as in Firebase.
     */
    public void start() {
        if (startTimeMillis >= 0) {
            Log.e("FirebasePerformance", "Trace '" + name + "' has already started, should not start again!");
            return;
        }
        startTimeMillis = SystemClock.elapsedRealtime();
    }
}
