// Stand-in for Firebase Authentication (not served here): anonymous sign-in succeeds on the device without a server.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /**
     * A task that has already succeeded.
     */
    public Task<AuthResult> signInAnonymously() {
        // In Firebase, the task completes only after the server answers, and its result carries
        // the new user.
        return Tasks.forResult((AuthResult) new AuthResult() {
        });
    }
}
