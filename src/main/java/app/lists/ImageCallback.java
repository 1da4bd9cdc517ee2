/*
 * Each loadData call advances the static page counter and builds a fresh LoanFlowController on
 * ActivationFragment's static activity and loading view. It then requests that page and attaches a
 * PaymentsListener of kind 26, which redraws the list when the page arrives.
 */
package app.lists;

import com.weltalin.app.view.EndlessListView;

import app.listeners.PaymentsListener;
import app.loan.LoanFlowController;
import app.ui2.ActivationFragment;

/**
 * Loads the next page of an EndlessListView. Kind 25 is the transactions list: the page index
 * moves on by one and that page of payments is fetched in the background (no spinner); the list
 * is rebuilt when it arrives.
 */
public final class ImageCallback implements EndlessListView.EndlessListener {
    public final int kind;

    public ImageCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void loadData() {
        // The counter is increased before the request, so after page 1 the next call asks for "2".
        // It also advances when an earlier page failed.
        ActivationFragment.pageNumber++;
        LoanFlowController controller = new LoanFlowController();
        controller.init(ActivationFragment.mainActivity, ActivationFragment.loadingLayout);
        controller.loadPayments(ActivationFragment.pageNumber + "", true);
        // The listener is attached after loadPayments has been called.
        controller.paymentsListener = new PaymentsListener(26);
    }
}
