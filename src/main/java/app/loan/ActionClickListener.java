package app.loan;

import android.view.View;
import android.widget.TextView;

import com.weltalin.app.MainActivity;

import app.ui2.FeedbackFragment;

import com.orhanobut.dialogplus.DialogPlus;

/**
 * Click handler for LoanFlowController dialogs, where mode picks the action. Modes 0, 1 and 2
 * only read the text of progressText. Mode 3 moves the main pager to page 2, and 5 finishes
 * FeedbackFragment.activity. Modes 4, 6, 7, 8 and any other value dismiss the loading view, the
 * payment dialog, or both.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final LoanFlowController controller;
    public final int mode;

    public ActionClickListener(LoanFlowController controller, int mode) {

        this.mode = mode;

        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {

        if(this.mode != 0) {

            if (this.mode != 1) {
                if (this.mode != 2) {
                    if (this.mode != 3) {

                        if (this.mode != 4) {
                            if (this.mode != 5) {
                                if (this.mode != 6) {
                                    if (this.mode != 7) {

                                        if (this.mode != 8) {

                                            // Loading is dismissed before the payment dialog, and
                                            // the dialog is dismissed only if one is set.
                                            controller.hideLoading();

                                            DialogPlus paymentDialog = this.controller.paymentDialog;

                                            if (paymentDialog != null) {
                                                paymentDialog.dismiss();
                                            }


                                        } else {

                                            controller.hideLoading();

                                            DialogPlus paymentDialog = this.controller.paymentDialog;
                                            if (paymentDialog != null) {
                                                paymentDialog.dismiss();

                                            }


                                        }

                                    } else {

                                        controller.hideLoading();

                                    }
                                } else {
                                    // This assumes paymentDialog is set. The branch has no null
                                    // check and leaves the loading view as it is.
                                    this.controller.paymentDialog.dismiss();

                                }
                            } else {

                                if (controller.feedbackCallback != null) {
                                    // The activity is finished only when feedbackCallback is set;
                                    // otherwise the click does nothing.
                                    FeedbackFragment.activity.finish();

                                }

                            }
                        } else {

                            controller.hideLoading();

                            DialogPlus paymentDialog = this.controller.paymentDialog;
                            if (paymentDialog != null) {
                                paymentDialog.dismiss();
                            }


                        }
                    } else {

                        try {

                            // If setCurrentItem throws, for example because viewPager is null, the
                            // catch still lets hideLoading below run.
                            MainActivity.viewPager.setCurrentItem(2);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        controller.hideLoading();

                    }
                } else {
                    TextView progressText = controller.progressText;
                    String progress = progressText.getText().toString();
                    progress.contains("...");

                }
            } else {
                TextView progressText = controller.progressText;
                String progress = progressText.getText().toString();
                progress.contains("...");

            }
        } else {

            TextView progressText = controller.progressText;
            String progress = progressText.getText().toString();
            progress.contains("...");


        }

    }

}
