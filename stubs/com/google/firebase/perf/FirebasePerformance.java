// Stand-in for Firebase Performance Monitoring (not served here): a trace only notes when it was started and is sent nowhere.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {

    private FirebasePerformance() {
    }

    /**
     * Creates a trace with the given name and starts it.
     */
    public static Trace startTrace(String traceName) {
        Trace trace = Trace.create(traceName);
        trace.start();
        return trace;
    }
}
