// Stand-in for Firebase Crashlytics (not served here): no reports are collected or sent.
package com.google.firebase.crashlytics;

/**
 * No methods here, whereas Firebase's class has recordException, log and setCustomKey.
 */
public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }
}
