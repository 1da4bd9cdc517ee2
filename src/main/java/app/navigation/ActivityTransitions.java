/*
 * A static helper with a private constructor that starts an activity with custom enter and exit
 * animations.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a screen with a slide: the new screen enters with enterAnim while the current one leaves
 * with exitAnim.
 */
public final class ActivityTransitions {

    private ActivityTransitions() {
    }

    public static void startActivity(Activity activity, int enterAnim, int exitAnim, Intent intent) {
        activity.startActivity(intent);
        // Must follow startActivity directly, so that the two animation resource ids apply to this
        // transition.
        activity.overridePendingTransition(enterAnim, exitAnim);
    }
}
