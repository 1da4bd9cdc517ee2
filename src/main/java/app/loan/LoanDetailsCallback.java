/*
 * Handles the replies to the loan-details and payments requests of a LoanFlowController, with mode
 * choosing which one. A 200 reply whose body is JSON is wrapped in an ApiResponse and passed to
 * the matching handle method along with silent. Every transport failure, bad body or unexpected
 * status first passes null to that mode's listener, so the listener is told even when silent.
 * Unless silent, the matching error text is then shown through showError. A 401 skips the listener
 * and shows only the verify-again message.
 */
package app.loan;

import android.util.Log;

import app.util.StringUtils;
import app.work.ApiResponse;
import app.ui.StringIds;

import com.google.gson.Gson;
import com.weltalin.app.GeneralCommands;
import com.weltalin.app.objects.ErrorResponseObject;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for two requests chosen by mode. Mode 0 is loan details and any other value is
 * payments; each mode reports to its own listener.
 */
public final class LoanDetailsCallback implements Callback<ResponseBody> {
    /**
     * 0 selects loan details; any other value, including a negative one, selects payments.
     */
    public final int mode;
    public final LoanFlowController loanFlowController;
    /**
     * Stored on the ApiResponse as args for the handle methods.
     */
    public final ArrayList params;
    public final JSONObject requestBody;
    /**
     * When true, failures are still logged and listeners still receive null, but no error screen
     * is shown.
     */
    public final boolean silent;

    public LoanDetailsCallback(LoanFlowController loanFlowController, ArrayList params, JSONObject requestBody, boolean silent, int mode) {
        this.mode = mode;
        this.loanFlowController = loanFlowController;
        this.params = params;
        this.requestBody = requestBody;
        this.silent = silent;
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        // Each mode tells its own listener: details mode the details listener, payments mode
        // paymentsListener.
        switch (this.mode) {
            case 0: {
                AssetDataListener loanDetailsCallback = loanFlowController.loanDetailsCallback;
                if (loanDetailsCallback != null) {
                    loanDetailsCallback.onDataLoaded(null);
                }
                // The Throwable message goes through String.valueOf, so a null message is logged
                // as "null".
                Log.d("API error:", String.valueOf(t.getMessage()));
                String errorMessage = LoanFlowController.context.getResources().getString(StringIds.getloandetailsserror);
                if (this.silent) {
                    return;
                }
                // Transport failures always use code 101, whatever their cause.
                loanFlowController.showError(101, errorMessage);
                return;
            }
            default: {
                ListDataListener paymentsListener = loanFlowController.paymentsListener;
                if (paymentsListener != null) {
                    paymentsListener.onListLoaded(null);
                }
                Log.d("API error:", String.valueOf(t.getMessage()));
                // Payments failures use the payments error string, not the loan details string.
                String errorMessage = LoanFlowController.context.getResources().getString(StringIds.getpaymentserror);
                if (this.silent) {
                    return;
                }
                loanFlowController.showError(101, errorMessage);
                return;
            }
        }
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Every branch of case 0 ends in return, so control never falls through into the payments
        // branch. Any new branch added there needs its own return.
        switch (this.mode) {
            case 0:
                if (response.code() == 401) {
                    // A 401 neither notifies loanDetailsCallback nor shows the error screen; only
                    // the verify-again message appears.
                    LoanFlowController.showVerifyAgainMessage();
                    return;
                } else if (response.code() == 200) {
                    try {
                        // handleLoanDetailsResponse receives this wrapper with params as args and
                        // the raw body text as body.
                        ApiResponse apiResponse = new ApiResponse(21, false);
                        apiResponse.args = this.params;
                        // The body is read once and kept for handleLoanDetailsResponse.
                        apiResponse.body = response.body().string();
                        // Throws if the body is not valid JSON
                        new JSONObject((String) apiResponse.body);
                        GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", this.requestBody);
                        // An exception thrown inside handleLoanDetailsResponse is also caught
                        // below and handled the same way as an invalid body.
                        this.loanFlowController.handleLoanDetailsResponse(apiResponse, this.silent);
                        return;
                    } catch (Exception e) {
                        AssetDataListener loanDetailsCallback = loanFlowController.loanDetailsCallback;
                        if (loanDetailsCallback != null) {
                            loanDetailsCallback.onDataLoaded(null);
                        }
                        String errorMessage = LoanFlowController.context.getResources().getString(StringIds.getloandetailsserror);
                        if (!this.silent) {
                            // At this point response.code() is 200, so the error screen receives
                            // code 200 rather than a failure status.
                            loanFlowController.showError(response.code(), errorMessage);
                        }
                        e.printStackTrace();
                        return;
                    }
                } else {
                    // Worked case: a 404 in mode 0 passes null to loanDetailsCallback and then,
                    // unless silent, calls showError(404, loan details error text).
                    AssetDataListener loanDetailsCallback = loanFlowController.loanDetailsCallback;
                    if (loanDetailsCallback != null) {
                        loanDetailsCallback.onDataLoaded(null);
                    }
                    String errorMessage = LoanFlowController.context.getResources().getString(StringIds.getloandetailsserror);
                    // Problems reading the error body are printed and do not stop the steps below.
                    try {
                        ResponseBody errorBody = response.errorBody();
                        if (errorBody != null) {
                            new Gson().fromJson(errorBody.string(), ErrorResponseObject.class).getError().getCode();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (this.silent) {
                        return;
                    }
                    loanFlowController.showError(response.code(), errorMessage);
                    return;
                }
            default:
                if (response.code() == 401) {
                    // As in mode 0, a 401 leaves paymentsListener uncalled.
                    LoanFlowController.showVerifyAgainMessage();
                    return;
                } else if (response.code() == 200) {
                    try {
                        ApiResponse apiResponse = new ApiResponse(21, false);
                        apiResponse.args = this.params;
                        // The body is read into apiResponse once, because it cannot be read a
                        // second time.
                        apiResponse.body = response.body().string();
                        // Throws if the body is not valid JSON
                        new JSONObject((String) apiResponse.body);
                        GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", this.requestBody);
                        // On success, mode other than 0 hands the body to handlePaymentsResponse.
                        this.loanFlowController.handlePaymentsResponse(apiResponse, this.silent);
                        return;
                    } catch (Exception e) {
                        // Covers a non-JSON body or an exception thrown from
                        // handlePaymentsResponse; showError then receives code 200.
                        ListDataListener paymentsListener = loanFlowController.paymentsListener;
                        if (paymentsListener != null) {
                            paymentsListener.onListLoaded(null);
                        }
                        String errorMessage = LoanFlowController.context.getResources().getString(StringIds.getpaymentserror);
                        if (!this.silent) {
                            loanFlowController.showError(response.code(), errorMessage);
                        }
                        e.printStackTrace();
                        return;
                    }
                } else {
                    // For other statuses in payments mode, paymentsListener gets null and the
                    // payments message shows.
                    ListDataListener paymentsListener = loanFlowController.paymentsListener;
                    if (paymentsListener != null) {
                        paymentsListener.onListLoaded(null);
                    }
                    String errorMessage = LoanFlowController.context.getResources().getString(StringIds.getpaymentserror);
                    try {
                        ResponseBody errorBody = response.errorBody();
                        if (errorBody != null) {
                            new Gson().fromJson(errorBody.string(), ErrorResponseObject.class).getError().getCode();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (this.silent) {
                        return;
                    }
                    // The actual status, such as 503, is passed to showError as the error code.
                    loanFlowController.showError(response.code(), errorMessage);
                    return;
                }
        }
    }
}
