// Stand-in for Infobip Mobile Messaging's push token handler (not served here): there is no push service, so tokens are only logged.
package org.infobip.mobile.messaging.cloud.firebase;

import android.util.Log;

public class FirebaseRegistrationTokenHandler {

    public void handleNewToken(String token) {
        Log.d("MobileMessaging", "New push registration token (no push service here): " + token);
    }

    public void acquireNewToken() {
        Log.d("MobileMessaging", "A new push registration token was asked for; there is no push service here");
    }
}
