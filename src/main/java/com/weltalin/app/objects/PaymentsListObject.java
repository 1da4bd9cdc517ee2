/*
 * Gson wrapper around past payments, read from the transactionList key; null when that key is
 * missing.
 */
package com.weltalin.app.objects;

import java.util.List;

/**
 * Answer to the payments call: the customer's past payments.
 */
public class PaymentsListObject {
    private List<Payment> transactionList;

    public List<Payment> getTransactionList() {
        return transactionList;
    }
}
