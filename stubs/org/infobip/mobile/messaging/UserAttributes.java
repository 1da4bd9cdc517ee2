// Stand-in for Infobip Mobile Messaging's user attributes (not served here).
package org.infobip.mobile.messaging;

import java.util.Map;

/**
 * Stores what the setters get but, unlike the library class, has no getters.
 */
public class UserAttributes {
    private String firstName;
    private String lastName;
    private Gender gender;
    private Map<String, CustomAttributeValue> customAttributes;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setCustomAttributes(Map<String, CustomAttributeValue> customAttributes) {
        this.customAttributes = customAttributes;
    }

    public enum Gender {
        Male,
        Female
    }
}
