// Stand-in for Infobip Mobile Messaging's user identity (not served here).
package org.infobip.mobile.messaging;

import java.util.Set;

public class UserIdentity {
    private String externalUserId;
    private Set<String> phones;

    public String getExternalUserId() {
        return externalUserId;
    }

    public void setExternalUserId(String externalUserId) {
        this.externalUserId = externalUserId;
    }

    public void setPhones(Set<String> phones) {
        this.phones = phones;
    }
}
