/*
 * Gson model holding only a loan number; AppPrefs.getLoanNumber falls back to the first saved
 * entry's.
 */
package com.weltalin.app.objects;

/**
 * One entry of the customer's loan list.
 */
public class LoanListItemObject {
    private String loanNumber;

    public String getLoanNumber() {
        return loanNumber;
    }
}
