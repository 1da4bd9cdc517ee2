/*
 * A Runnable that keeps only the controller: each run sets the controller's loading, success,
 * error and root views to GONE and empties its progress text, so running it twice leaves the same
 * state.
 */
package views;

import android.view.View;

import app.loan.LoanFlowController;

/**
 * Posted by LoanFlowController.hideLoading: hides the shared loading, success and error pages.
 * The caller always passes mode 11.
 */
public final class TimerTask implements Runnable {
    public final LoanFlowController controller;

    public TimerTask(LoanFlowController controller, int mode) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // The views are read from the controller when run() executes, so they must exist by then.
        controller.loadingLayout.setVisibility(View.GONE);
        controller.successLayout.setVisibility(View.GONE);
        controller.errorLayout.setVisibility(View.GONE);
        controller.rootView.setVisibility(View.GONE);
        controller.progressText.setText("");
    }
}
