/*
 * Gson wrapper around the provider list; getProviders returns null when the reply has no providers
 * key.
 */
package com.weltalin.app.objects;

import java.util.List;

/**
 * Answer to the providers call: the payment providers the customer can pay through.
 */
public class PaymentProviderObject {
    private List<ProvidersItem> providers;

    public List<ProvidersItem> getProviders() {
        return providers;
    }
}
