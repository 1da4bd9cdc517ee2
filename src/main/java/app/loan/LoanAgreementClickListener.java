package app.loan;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import app.ui.StringIds;

import app.resource.DialogHolder;

/**
 * Values 0, 1 and 2 all pass the unabletodownloadloanagreement text to shareViaWhatsApp. Any other
 * value dismisses DialogHolder.dialog, which must already exist.
 */
public final class LoanAgreementClickListener implements View.OnClickListener {

    public final int i;

    public LoanAgreementClickListener(int i) {
        this.i = i;

    }

    @Override
    public final void onClick(View view) {
        Context context;

        Resources resources;


        if (this.i != 0) {
            if (this.i != 1) {
                if (this.i != 2) {

                    DialogHolder.dialog.dismiss();

                } else {

                    context = LoanFlowController.context;
                    resources = context.getResources();
                    String string = resources.getString(StringIds.unabletodownloadloanagreement);

                    LoanFlowController.shareViaWhatsApp(string);

                }
            } else {

                context = LoanFlowController.context;
                resources = context.getResources();
                String string2 = resources.getString(StringIds.unabletodownloadloanagreement);

                LoanFlowController.shareViaWhatsApp(string2);
            }
        } else {

            context = LoanFlowController.context;
            resources = context.getResources();
            String string3 = resources.getString(StringIds.unabletodownloadloanagreement);

            LoanFlowController.shareViaWhatsApp(string3);
        }
    }
}
