/*
 * Gson model of one payment provider. method is a free string, so code choosing a payment flow
 * compares it as text.
 */
package com.weltalin.app.objects;

/**
 * One payment provider: its id, name and payment method (e.g. "bank", "airtel").
 */
public class ProvidersItem {
    private String providerId;
    private String providerName;
    private String method;

    public String getProviderId() {
        return providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getMethod() {
        return method;
    }
}
