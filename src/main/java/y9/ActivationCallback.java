/*
 * Holds a mode chosen at construction. onProfileLoaded acts only for mode 11, where it calls
 * MainActivity.refreshUserInfo, and does nothing for any other mode.
 */
package y9;

import com.weltalin.app.MainActivity;

/**
 * MainActivity's profile callback, LoanFlowController.profileCallback (mode 11): once the profile
 * has been saved, the drawer shows the user's name and number again.
 */
public final class ActivationCallback {
    public final int mode;

    public ActivationCallback(int mode) {
        this.mode = mode;
    }

    public void onProfileLoaded() {
        switch (this.mode) {
            case 11:
                MainActivity.refreshUserInfo();
                return;
        }
    }
}
