/*
 * Logs how personalizing ended, and PersonalizeListener calls exactly one of the two methods for
 * each result. Both messages carry the user's phone number, so user must not be null.
 */
package app.callbacks;

import android.util.Log;

import com.weltalin.app.objects.User;

/**
 * Hears how personalizing the chat user ended. Kind 26 is ChatFragment.personalizeUser; both
 * outcomes are only logged.
 */
public final class UserCallback {
    public final User user;
    public final int kind;

    public UserCallback(User user, int kind) {
        this.user = user;
        this.kind = kind;
    }

    public void onPersonalized() {
        Log.d("ZeChatPeople", "Personalized user: " + user.getPhone_number());
    }

    public void onError(String message) {
        Log.e("ZeChatPeople", "Personalize failed for user " + user.getPhone_number() + ": " + message);
    }
}
