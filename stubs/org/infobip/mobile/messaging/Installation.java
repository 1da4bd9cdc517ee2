// Stand-in for an Infobip Mobile Messaging installation (not served here).
package org.infobip.mobile.messaging;

public class Installation {
    private String applicationUserId;

    /**
     * Null until set; nothing sets it without the Infobip service.
     */
    public String getApplicationUserId() {
        return applicationUserId;
    }
}
