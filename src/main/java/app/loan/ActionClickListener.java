package app.loan;

import android.view.View;
import android.widget.TextView;

import com.weltalin.app.MainActivity;

import app.ui2.FeedbackFragment;

import app.dialog.CustomDialog;

/**
 * Click handler for ApiClient dialogs, where i picks the action. Values 0, 1 and 2 only read the
 * text of progressText. Value 3 moves the main pager to page 2, and 5 finishes
 * FeedbackFragment.activity. Values 4, 6, 7, 8 and any other value dismiss the loading view, the
 * payment dialog, or both.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final ApiClient apiClient;
    public final int i;

    public ActionClickListener(ApiClient apiClient, int i) {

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

                                            ApiClient apiClient = this.apiClient;

                                            // Loading is dismissed before the payment dialog, and
                                            // the dialog is dismissed only if one is set.
                                            apiClient.dismissLoading();

                                            CustomDialog paymentListener = this.apiClient.paymentListener;

                                            if (paymentListener != null) {
                                                paymentListener.dismiss();
                                            }


                                        } else {

                                            ApiClient apiClient = this.apiClient;

                                            apiClient.dismissLoading();

                                            CustomDialog paymentListener2 = this.apiClient.paymentListener;
                                            if (paymentListener2 != null) {
                                                paymentListener2.dismiss();

                                            }


                                        }

                                    } else {

                                        ApiClient apiClient3 = this.apiClient;

                                        apiClient3.dismissLoading();

                                    }
                                } else {
                                    // This assumes paymentListener is set. The branch has no null
                                    // check and leaves the loading view as it is.
                                    this.apiClient.paymentListener.dismiss();

                                }
                            } else {

                                ApiClient apiClient5 = this.apiClient;
                                Object object = apiClient5.paymentsCallback;
                                if (object != null) {
                                    // The activity is finished only when paymentsCallback is set;
                                    // otherwise the click does nothing.
                                    FeedbackFragment.activity.finish();

                                }

                            }
                        } else {

                            ApiClient apiClient7 = this.apiClient;

                            apiClient7.dismissLoading();

                            CustomDialog paymentListener5 = this.apiClient.paymentListener;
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

                        ApiClient apiClient = this.apiClient;

                        apiClient.dismissLoading();

                    }
                } else {
                    ApiClient apiClient7 = this.apiClient;
                    TextView progressText = apiClient7.progressText;
                    String string4 = progressText.getText().toString();
                    string4.contains("...");

                }
            } else {
                ApiClient apiClient7 = this.apiClient;
                TextView progressText = apiClient7.progressText;
                String string4 = progressText.getText().toString();
                string4.contains("...");

            }
        } else {

            ApiClient apiClient7 = this.apiClient;
            TextView progressText = apiClient7.progressText;
            String string4 = progressText.getText().toString();
            string4.contains("...");


        }

    }

}
