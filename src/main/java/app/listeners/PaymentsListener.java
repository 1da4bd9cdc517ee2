/*
 * Lets the transactions screen redraw when a page of payments arrives. It calls the static
 * ActivationFragment.updateList and ignores the list it is handed.
 */
package app.listeners;

import java.util.ArrayList;

import app.loan.ListDataListener;
import app.ui2.ActivationFragment;

/**
 * LoanFlowController.paymentsListener. Kind 26 (the transactions screen) rebuilds the list from
 * the stored payments once a page has arrived; a failed page passes an empty list.
 */
public final class PaymentsListener implements ListDataListener {
    public final int kind;

    public PaymentsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onListLoaded(ArrayList arrayList) {
        // The arrayList argument is never read, even when it is empty. The rebuild uses whatever
        // payments ActivationFragment already holds.
        ActivationFragment.updateList();
    }
}
