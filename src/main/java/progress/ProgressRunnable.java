/*
 * Switches the controller's shared status area to its loading page and writes the message under
 * it. It changes views directly, so it has to run on the main thread; the int and boolean
 * arguments are not kept.
 */
package progress;

import android.view.View;

import app.loan.LoanFlowController;

/**
 * Posted by LoanFlowController.showProgress: shows the shared loading page with a message. The
 * callers always pass mode 18 and false.
 */
public final class ProgressRunnable implements Runnable {
    public final LoanFlowController controller;
    public final String message;

    public ProgressRunnable(LoanFlowController controller, String message, int mode, boolean flag) {
        this.controller = controller;
        this.message = message;
    }

    @Override
    public final void run() {
        // The root and loading layouts are shown; the success and error pages are hidden.
        controller.rootView.setVisibility(View.VISIBLE);
        controller.loadingLayout.setVisibility(View.VISIBLE);
        controller.successLayout.setVisibility(View.GONE);
        controller.errorLayout.setVisibility(View.GONE);
        // An earlier success title and text stay set but hidden until the next success page
        // overwrites them.
        controller.progressText.setText(message);
    }
}
