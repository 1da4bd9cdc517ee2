// Stand-in for Infobip In-app Chat (not served here): activation is only noted; the chat screen keeps its conversation on the device.
package org.infobip.mobile.messaging.chat;

import android.content.Context;
import android.util.Log;

public class InAppChat {
    private static InAppChat instance;

    private boolean activated;

    private InAppChat() {
    }

    /**
     * The context is ignored here too, as in MobileMessaging.getInstance.
     */
    public static synchronized InAppChat getInstance(Context context) {
        if (instance == null) {
            instance = new InAppChat();
        }
        return instance;
    }

    public synchronized void activate() {
        activated = true;
        Log.d("InAppChat", "activate: no Infobip service here; the chat is kept on the device");
    }
}
