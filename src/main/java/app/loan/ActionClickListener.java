package app.loan;

import android.view.View;
import android.widget.TextView;

import com.weltalin.app.MainActivity;

import app.ui2.FeedbackFragment;

import com.orhanobut.dialogplus.DialogPlus;

/**
 * Click handler for ApiClient dialogs, where i picks the action. Values 0, 1 and 2 only read the
 * text of progressText. Value 3 moves the main pager to page 2, and 5 finishes
 * FeedbackFragment.activity. Values 4, 6, 7, 8 and any other value dismiss the loading view, the
 * payment dialog, or both.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final LoanFlowController apiClient;
    public final int i;

    public ActionClickListener(LoanFlowController apiClient, int i) {

        this.i = i;

        this.apiClient = apiClient;
    }

    @Override
    public final void onClick(View view) {

        if(this.i != 0) {

            if (this.i != 1) {
                if (this.i != 2) {
                    if (this.i != 3) {

                        if (this.i != 4) {
                            if (this.i != 5) {
                                if (this.i != 6) {
                                    if (this.i != 7) {

                                        if (this.i != 8) {

                                            LoanFlowController apiClient = this.apiClient;

                                            // Loading is dismissed before the payment dialog, and
                                            // the dialog is dismissed only if one is set.
                                            apiClient.hideLoading();

                                            DialogPlus paymentListener = this.apiClient.paymentListener;

                                            if (paymentListener != null) {
                                                paymentListener.dismiss();
                                            }


                                        } else {

                                            LoanFlowController apiClient = this.apiClient;

                                            apiClient.hideLoading();

                                            DialogPlus paymentListener2 = this.apiClient.paymentListener;
                                            if (paymentListener2 != null) {
                                                paymentListener2.dismiss();

                                            }


                                        }

                                    } else {

                                        LoanFlowController apiClient3 = this.apiClient;

                                        apiClient3.hideLoading();

                                    }
                                } else {
                                    // This assumes paymentListener is set. The branch has no null
                                    // check and leaves the loading view as it is.
                                    this.apiClient.paymentListener.dismiss();

                                }
                            } else {

                                LoanFlowController apiClient5 = this.apiClient;
                                Object object = apiClient5.paymentsCallback;
                                if (object != null) {
                                    // The activity is finished only when paymentsCallback is set;
                                    // otherwise the click does nothing.
                                    FeedbackFragment.activity.finish();

                                }

                            }
                        } else {

                            LoanFlowController apiClient7 = this.apiClient;

                            apiClient7.hideLoading();

                            DialogPlus paymentListener5 = this.apiClient.paymentListener;
                            if (paymentListener5 != null) {
                                paymentListener5.dismiss();
                            }


                        }
                    } else {

                        try {

                            // If setCurrentItem throws, for example because viewPager is null, the
                            // catch still lets dismissLoading below run.
                            MainActivity.viewPager.setCurrentItem(2);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LoanFlowController apiClient = this.apiClient;

                        apiClient.hideLoading();

                    }
                } else {
                    LoanFlowController apiClient7 = this.apiClient;
                    TextView progressText = apiClient7.progressText;
                    String string4 = progressText.getText().toString();
                    string4.contains("...");

                }
            } else {
                LoanFlowController apiClient7 = this.apiClient;
                TextView progressText = apiClient7.progressText;
                String string4 = progressText.getText().toString();
                string4.contains("...");

            }
        } else {

            LoanFlowController apiClient7 = this.apiClient;
            TextView progressText = apiClient7.progressText;
            String string4 = progressText.getText().toString();
            string4.contains("...");


        }

    }

}
