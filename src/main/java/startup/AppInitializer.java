/*
 * Stateless holder of one static step; the activity only supplies the context from which Firebase
 * reads the settings bundled with the app.
 */
package startup;

import android.app.Activity;

import com.google.firebase.FirebaseApp;

/**
 * Run by LoanFlowController.init before it asks Firebase for its services.
 */
public final class AppInitializer {

    /** Initialises the default Firebase app from the activity's context. */
    public static void init(Activity activity) {
        FirebaseApp.initializeApp(activity);
    }
}
