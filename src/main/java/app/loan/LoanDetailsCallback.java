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
public final class LoanDetailsCallback implements Callback {
    public final int mode;
    public final LoanFlowController details;
    public final ArrayList list;
    public final JSONObject requestBody;
    public final boolean silent;

    public LoanDetailsCallback(LoanFlowController loanFlowController, ArrayList arrayList, JSONObject jSONObject, boolean z, int i) {
        this.mode = i;
        this.details = loanFlowController;
        this.list = arrayList;
        this.requestBody = jSONObject;
        this.silent = z;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Each mode tells its own listener: details mode the details listener, payments mode
        // paymentsListener.
        switch (this.mode) {
            case 0: {
                LoanFlowController loanFlowController = this.details;
                AssetDataListener assetDataListener = loanFlowController.loanDetailsCallback;
                if (assetDataListener != null) {
                    // Null tells the listener the load ended without data. It is sent even when
                    // silent, so a waiting screen can stop.
                    assetDataListener.onDataLoaded(null);
                }
                Log.d("API error:", String.valueOf(t.getMessage()));
                String string = LoanFlowController.context.getResources().getString(StringIds.getloandetailsserror);
                if (this.silent) {
                    return;
                }
                loanFlowController.showError(101, string);
                return;
            }
            default: {
                LoanFlowController loanFlowController = this.details;
                ListDataListener listDataListener = loanFlowController.paymentsListener;
                if (listDataListener != null) {
                    listDataListener.onListLoaded(null);
                }
                Log.d("API error:", String.valueOf(t.getMessage()));
                String string = LoanFlowController.context.getResources().getString(StringIds.getpaymentserror);
                if (this.silent) {
                    return;
                }
                loanFlowController.showError(101, string);
                return;
            }
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.mode) {
            case 0:
                // A 401 returns without notifying any listener.
                if (response.code() == 401) {
                    LoanFlowController.showVerifyAgainMessage();
                    return;
                } else if (response.code() == 200) {
                    try {
                        ApiResponse apiResponse = new ApiResponse(21, false);
                        apiResponse.args = this.list;
                        // The body is read once and kept for onLoanDetailsResponse.
                        apiResponse.body = ((ResponseBody) response.body()).string();
                        // Throws if the body is not valid JSON
                        new JSONObject((String) apiResponse.body);
                        GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", this.requestBody);
                        this.details.handleLoanDetailsResponse(apiResponse, this.silent);
                        return;
                    } catch (Exception e) {
                        LoanFlowController loanFlowController = this.details;
                        AssetDataListener assetDataListener = loanFlowController.loanDetailsCallback;
                        if (assetDataListener != null) {
                            assetDataListener.onDataLoaded(null);
                        }
                        String string = LoanFlowController.context.getResources().getString(StringIds.getloandetailsserror);
                        if (!this.silent) {
                            // Here response.code() is 200: the request succeeded, but its body
                            // could not be read or parsed.
                            loanFlowController.showError(response.code(), string);
                        }
                        e.printStackTrace();
                        return;
                    }
                } else {
                    // Any status other than 200 and 401. The listener is told before the error
                    // body is read, so a failure there cannot skip it.
                    LoanFlowController loanFlowController = this.details;
                    AssetDataListener assetDataListener = loanFlowController.loanDetailsCallback;
                    if (assetDataListener != null) {
                        assetDataListener.onDataLoaded(null);
                    }
                    String string = LoanFlowController.context.getResources().getString(StringIds.getloandetailsserror);
                    // The parsed error code is not used for the message. The user always sees the
                    // generic details error with the HTTP status.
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
                    loanFlowController.showError(response.code(), string);
                    return;
                }
            default:
                if (response.code() == 401) {
                    LoanFlowController.showVerifyAgainMessage();
                    return;
                } else if (response.code() == 200) {
                    try {
                        ApiResponse apiResponse = new ApiResponse(21, false);
                        apiResponse.args = this.list;
                        apiResponse.body = ((ResponseBody) response.body()).string();
                        // Throws if the body is not valid JSON
                        new JSONObject((String) apiResponse.body);
                        GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", this.requestBody);
                        // On success, mode other than 0 hands the body to onPaymentsResponse.
                        this.details.handlePaymentsResponse(apiResponse, this.silent);
                        return;
                    } catch (Exception e) {
                        LoanFlowController loanFlowController = this.details;
                        // A failed payments parse reports null to paymentsListener with the
                        // payments message.
                        ListDataListener listDataListener = loanFlowController.paymentsListener;
                        if (listDataListener != null) {
                            listDataListener.onListLoaded(null);
                        }
                        String string = LoanFlowController.context.getResources().getString(StringIds.getpaymentserror);
                        if (!this.silent) {
                            loanFlowController.showError(response.code(), string);
                        }
                        e.printStackTrace();
                        return;
                    }
                } else {
                    // For other statuses in payments mode, paymentsListener gets null and the
                    // payments message shows.
                    LoanFlowController loanFlowController = this.details;
                    ListDataListener listDataListener = loanFlowController.paymentsListener;
                    if (listDataListener != null) {
                        listDataListener.onListLoaded(null);
                    }
                    String string = LoanFlowController.context.getResources().getString(StringIds.getpaymentserror);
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
                    loanFlowController.showError(response.code(), string);
                    return;
                }
        }
    }
}
