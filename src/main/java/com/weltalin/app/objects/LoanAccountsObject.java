/*
 * Gson wrapper around the loan list; getLoanList returns null when the reply has no loanList key.
 */
package com.weltalin.app.objects;

import java.util.List;

/**
 * Answer to the login call: the customer's loans.
 */
public class LoanAccountsObject {
    private List<LoanListItemObject> loanList;

    public List<LoanListItemObject> getLoanList() {
        return loanList;
    }
}
