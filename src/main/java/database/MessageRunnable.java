/*
 * Carries a title and a message into the controller's shared status area and switches that area to
 * its success page when run. It writes straight to views, so it has to run on the main thread; the
 * int argument is not kept.
 */
package database;

import android.view.View;

import app.loan.LoanFlowController;

/**
 * Posted by the LoanFlowController handlers: shows the shared success page with a title and a
 * message. The callers always pass mode 5.
 */
public final class MessageRunnable implements Runnable {
    public final LoanFlowController controller;
    public final String title;
    public final String message;

    public MessageRunnable(LoanFlowController controller, String title, String message, int mode) {
        this.controller = controller;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void run() {
        // The root and success layouts are shown; the loading and error pages are hidden.
        controller.rootView.setVisibility(View.VISIBLE);
        controller.loadingLayout.setVisibility(View.GONE);
        controller.errorLayout.setVisibility(View.GONE);
        controller.successLayout.setVisibility(View.VISIBLE);
        controller.successTextHeader.setText(title);
        controller.successText.setText(message);
        // Clearing progressText removes a loading message that an earlier progress page may have
        // left.
        controller.progressText.setText("");
    }
}
