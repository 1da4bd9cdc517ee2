// Stand-in for Infobip Mobile Messaging (not served here): no Infobip service is reached; the user data is kept on the device.
package org.infobip.mobile.messaging;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import org.infobip.mobile.messaging.mobileapi.MobileMessagingError;
import org.infobip.mobile.messaging.mobileapi.Result;

public class MobileMessaging {
    private static MobileMessaging instance;

    private final Installation installation = new Installation();
    private String applicationCode;
    private UserIdentity userIdentity;
    private UserAttributes userAttributes;

    private MobileMessaging() {
    }

    /**
     * The context is ignored in this stub, and there is a single shared instance.
     */
    public static synchronized MobileMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new MobileMessaging();
        }
        return instance;
    }

    /**
     * This device's installation; its application user id stays unset here.
     */
    public Installation getInstallation() {
        return installation;
    }

    /**
     * Keeps the identity and attributes and answers the listener at once with a user made from
     * them.
     */
    public void personalize(UserIdentity userIdentity, UserAttributes userAttributes, ResultListener<User> listener) {
        synchronized (this) {
            this.userIdentity = userIdentity;
            this.userAttributes = userAttributes;
        }
        Log.d("MobileMessaging", "personalize: external user id " + userIdentity.getExternalUserId() + " kept on the device (no Infobip service here)");
        if (listener != null) {
            // Unlike the library, which reports back after the Infobip service answers, this
            // answers the listener at once, before personalize returns. The user it gives carries
            // only the external user id.
            listener.onResult(new Result<User, MobileMessagingError>(new User(userIdentity.getExternalUserId())));
        }
    }

    /**
     * Answers an asynchronous call such as personalize.
     */
    public abstract static class ResultListener<T> {
        public abstract void onResult(Result<T, MobileMessagingError> result);
    }

    public static final class Builder {
        private final Application application;
        private String applicationCode;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder withApplicationCode(String applicationCode) {
            this.applicationCode = applicationCode;
            return this;
        }

        /**
         * Keeps the application code on the shared instance and returns it.
         */
        public MobileMessaging build() {
            MobileMessaging mobileMessaging = getInstance(application);
            synchronized (mobileMessaging) {
                mobileMessaging.applicationCode = applicationCode;
            }
            return mobileMessaging;
        }
    }
}
