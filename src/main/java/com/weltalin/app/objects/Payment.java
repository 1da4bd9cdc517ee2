/*
 * Gson model of one past payment. AppPrefs.addPayment matches payments on date, amount and
 * currency and orders them by date, so all three must be set.
 */
package com.weltalin.app.objects;

import java.util.Date;

/**
 * One past payment of the customer: amount, currency and when it was made.
 */
public class Payment {
    private String amount;
    private String currencyCode;
    private Date paymentDate;

    public String getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public Date getPaymentDate() {
        return paymentDate;
    }
}
