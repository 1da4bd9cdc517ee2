// Stand-in for Infobip In-app Chat (not served here): activation is only noted; the chat screen says the service is missing.
package org.infobip.mobile.messaging.chat;

import android.content.Context;
import android.util.Log;

public class InAppChat {
    private static InAppChat instance;

    private boolean activated;

    private InAppChat() {
    }

    public static synchronized InAppChat getInstance(Context context) {
        if (instance == null) {
            instance = new InAppChat();
        }
        return instance;
    }

    public synchronized void activate() {
        activated = true;
        Log.d("InAppChat", "activate: the live chat needs the Infobip service, which is not available here");
    }
}
