// Stand-in for an Infobip Mobile Messaging custom attribute value (not served here): the string form only.
package org.infobip.mobile.messaging;

public class CustomAttributeValue {
    private final String value;

    public CustomAttributeValue(String someString) {
        this.value = someString;
    }
}
