// Stand-in for the user that Infobip Mobile Messaging answers personalize with (not served here).
package org.infobip.mobile.messaging;

public class User {
    private final String externalUserId;

    User(String externalUserId) {
        this.externalUserId = externalUserId;
    }

    public String getExternalUserId() {
        return externalUserId;
    }
}
