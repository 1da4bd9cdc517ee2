/*
 * Turns an Infobip personalize Result into one of the two UserCallback calls. A success calls
 * onPersonalized, and a failure passes the error's message to onError. context is kept on the
 * instance and not read in onResult.
 */
package app.chat;

import android.content.Context;

import org.infobip.mobile.messaging.MobileMessaging;
import org.infobip.mobile.messaging.User;
import org.infobip.mobile.messaging.mobileapi.MobileMessagingError;
import org.infobip.mobile.messaging.mobileapi.Result;

import app.callbacks.UserCallback;

/**
 * Result of MobileMessaging.personalize, handed on to the UserCallback.
 */
public final class PersonalizeListener extends MobileMessaging.ResultListener<User> {
    public final Context context;
    public final UserCallback callback;

    public PersonalizeListener(Context context, UserCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult(Result<User, MobileMessagingError> result) {
        if (result.isSuccess()) {
            callback.onPersonalized();
        } else {
            // Reached only when isSuccess is false, so the result is expected to carry an error
            // whose message is then logged.
            callback.onError(result.getError().getMessage());
        }
    }
}
