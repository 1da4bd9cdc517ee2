/*
 * Click handler whose mode chooses between sharing a fixed failure message and closing a shared
 * dialog.
 */
package app.loan;

import android.view.View;

import app.ui.StringIds;

import app.resource.DialogHolder;

/**
 * Modes 0, 1 and 2 all pass the unabletodownloadloanagreement text to shareViaWhatsApp. Any other
 * mode dismisses DialogHolder.dialog, which must already exist.
 */
public final class LoanAgreementClickListener implements View.OnClickListener {

    public final int mode;

    public LoanAgreementClickListener(int mode) {
        this.mode = mode;

    }

    @Override
    public final void onClick(View view) {
        if (this.mode != 0) {
            if (this.mode != 1) {
                if (this.mode != 2) {

                    // DialogHolder.dialog is a static field read at click time, so whichever
                    // dialog it holds when the click happens is the one dismissed.
                    DialogHolder.dialog.dismiss();

                } else {

                    // Modes 1 and 2 repeat mode 0 exactly; the text is looked up on each click
                    // through LoanFlowController.context, which must be set by then.
                    String message = LoanFlowController.context.getResources().getString(StringIds.unabletodownloadloanagreement);

                    LoanFlowController.shareViaWhatsApp(message);

                }
            } else {

                String message = LoanFlowController.context.getResources().getString(StringIds.unabletodownloadloanagreement);

                LoanFlowController.shareViaWhatsApp(message);
            }
        } else {

            String message = LoanFlowController.context.getResources().getString(StringIds.unabletodownloadloanagreement);

            LoanFlowController.shareViaWhatsApp(message);
        }
    }
}
