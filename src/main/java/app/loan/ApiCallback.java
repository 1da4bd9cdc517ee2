package app.loan;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.weltalin.app.GeneralCommands;
import com.weltalin.app.objects.ErrorResponseObject;

import app.ui.StringIds;

import java.util.ArrayList;

import app.ui2.CallbackAdapter;
import app.ui2.DelegatingCallback;

import app.work.ApiResponse;
import app.tasks.VersionHolder;
import app.channels.ActivationCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.StringUtils;

/**
 * Retrofit callback shared by the ApiClient requests, where callbackType picks the branch in
 * onResponse and onFailure. Types 0 to 10 each call their own ApiClient handler on success. Type
 * 11 goes through handleInitiatePaymentResponse. Any other value is handled as a feedback
 * submission.
 */
public final class ApiCallback implements Callback {
    public final LoanFlowController apiClient;
    public final JSONObject requestBody;
    public final ArrayList requestData;
    public final int callbackType;

    /**
     * The references are stored as given. callbackType has to match the request that was sent,
     * since nothing here checks it against the call.
     */
    public ApiCallback(LoanFlowController apiClient, ArrayList requestData, JSONObject requestBody, int callbackType) {
        this.callbackType = callbackType;
        this.apiClient = apiClient;
        this.requestData = requestData;
        this.requestBody = requestBody;
    }

    /**
     * Handles type 11. A 401 only shows the verify-again message, with no failure callback and no
     * error dialog. A 200 whose body is not a JSON object, and every other status, first runs
     * paymentFailureCallback and then shows initiatepaymenterror.
     */
    private final void handleInitiatePaymentResponse(Call call, Response response) {
        if (response.code() == 401) {
            LoanFlowController.showVerifyAgainMessage();
            return;
        }

        if (response.code() == 200) {
            try {

                // Every success path in this class builds ApiResponse with the same two arguments;
                // only data and body differ between types.
                ApiResponse apiResponse = new ApiResponse(21, false);
                apiResponse.args = this.requestData;
                ResponseBody responseBody = (ResponseBody) response.body();
                // string() reads the whole body and closes it, so it can be consumed only once. A
                // 200 with no body makes body() null, and the resulting NullPointerException lands
                // in the catch below.
                apiResponse.body = responseBody.string();
                // The parsed object is only a check. Text that is not a JSON object throws
                // JSONException and takes the failure path, so onInitiatePaymentResponse only ever
                // receives a body that parses.
                new JSONObject((String) apiResponse.body);

                // This runs after the check, so the request body is logged only for responses that
                // parsed.
                GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);

                apiClient.handleInitiatePaymentResponse(apiResponse);

            } catch (Exception e) {

                // The failure callback is told before the dialog appears, in both the
                // parse-failure path and the non-200 path.
                ActionCallback paymentFailureCallback = apiClient.paymentFailureCallback;
                if (paymentFailureCallback != null) {
                    paymentFailureCallback.perform();
                }

                // ApiClient.context must already be set. A throw here happens inside the catch and
                // is not caught again.
                Context context = LoanFlowController.context;
                Resources resources = context.getResources();
                String errormessage = resources.getString(StringIds.initiatepaymenterror);

                // The status passed here is always 200, since this catch is reached only from the
                // 200 branch.
                apiClient.showError(response.code(), errormessage);
                e.printStackTrace();
            }

        } else {

            // Every status other than 200 and 401 ends up here, including other 2xx codes.
            ActionCallback paymentFailureCallback = apiClient.paymentFailureCallback;
            if (paymentFailureCallback != null) {
                paymentFailureCallback.perform();
            }

            Context context = LoanFlowController.context;
            Resources resources = context.getResources();
            String errormessage = resources.getString(StringIds.initiatepaymenterror);

            try {

                ResponseBody errorBody = response.errorBody();
                if (errorBody != null) {

                    String m = errorBody.string();
                    // An error body that is not JSON, or that has no error object, throws here.
                    // The catch then keeps the default initiatepaymenterror text, and the two
                    // checks below are skipped.
                    new Gson().fromJson(m, ErrorResponseObject.class).getError().getCode();

                    // Both checks read the server body. "server error" is matched ignoring case,
                    // while "Maximum" must match with its capital letter.
                    if (!StringUtils.isEmpty(m) && m.toLowerCase().contains("server error")) {
                        errormessage = LoanFlowController.context.getResources().getString(StringIds.initiatepaymenterror);
                    }

                    if (m.contains("Maximum")) {
                        errormessage = LoanFlowController.context.getResources().getString(StringIds.maxpayforanother);
                    }
                }

            } catch (Exception e2) {
                e2.printStackTrace();
            }

            // This runs whether or not the error body could be read, always with the HTTP status.
            apiClient.showError(response.code(), errormessage);
        }
    }

    /**
     * Retrofit calls this when no usable response arrived, for example on a network error or an
     * exception while building the request or handling the response. With no HTTP status
     * available, showError gets 101 for types 0, 3, 10, 11 and the default, and 400 for type 2.
     * Types 1 and 4 to 9 show no dialog and only notify their callback, where they have one.
     */
    @Override
    public final void onFailure(Call call, Throwable throwable) {
        Resources availableResources;
        switch (callbackType) {
            case 0:
                Log.d("API error:", String.valueOf(throwable.getMessage()));

                Context context = LoanFlowController.context;
                availableResources = context.getResources();
                String errormessage = availableResources.getString(StringIds.getloanserror);

                apiClient.showError(101, errormessage);
                break;
            case 1:
                DelegatingCallback otpCallback = apiClient.otpCallback;
                if (otpCallback != null) {
                    // This is the same startCountdown(0) call made in onResponse for a non-200
                    // status or an unreadable 200 body.
                    otpCallback.startCountdown(0);
                }

                Log.d("API error:", String.valueOf(throwable.getMessage()));
                Context context2 = LoanFlowController.context;
                Resources resources6 = context2.getResources();
                String errormessage6 = resources6.getString(StringIds.requestingotperror);
                break;

            case 2:

                Context context3 = LoanFlowController.context;
                Resources resources5 = context3.getResources();
                String errormessage5 = resources5.getString(StringIds.requestingotperror);

                VersionHolder otpResendCallback = apiClient.resendOtpCallback;
                if (otpResendCallback != null) {
                    // The resend callback gets 0 along with the same text that the dialog then
                    // shows.
                    otpResendCallback.showOtpError(0, errormessage5);
                }

                Log.d("API error:", String.valueOf(throwable.getMessage()));

                apiClient.showError(400, errormessage5);
                break;

            case 3:
                CallbackAdapter paymentDetailsCallback = apiClient.paymentDetailsCallback;
                if (paymentDetailsCallback != null) {
                    paymentDetailsCallback.perform();
                }

                Log.d("API error:", String.valueOf(throwable.getMessage()));

                Context context4 = LoanFlowController.context;
                Resources resources4 = context4.getResources();
                String errormessage4 = resources4.getString(StringIds.confirmingotperror);

                apiClient.showError(101, errormessage4);
                break;

            case 4:

                AssetDataListener loanDetailsCallback = apiClient.loanDetailsCallback;
                if (loanDetailsCallback != null) {
                    // Listeners of this type must accept null, because that is what they receive
                    // when the request fails.
                    loanDetailsCallback.onDataLoaded(null);
                }

                Log.d("API error:", String.valueOf(throwable.getMessage()));

                Context context5 = LoanFlowController.context;
                Resources resources3 = context5.getResources();
                String errormessage3 = resources3.getString(StringIds.getloandetailsserror);
                break;

            case 5:

                Log.d("API error:", String.valueOf(throwable.getMessage()));
                Context context6 = LoanFlowController.context;
                Resources resources2 = context6.getResources();
                String errormessage2 = resources2.getString(StringIds.adduseractionerror);
                break;

            case 6:

                Log.d("API error:", String.valueOf(throwable.getMessage()));
                Context context7 = LoanFlowController.context;
                Resources resources1 = context7.getResources();
                String errormessage1 = resources1.getString(StringIds.updatetokenerror);
                break;

            case 7:
                Log.d("API error:", String.valueOf(throwable.getMessage()));
                Context context8 = LoanFlowController.context;
                Resources resources = context8.getResources();
                String errormessage0 = resources.getString(StringIds.updateinformationerror);
                break;

            case 8:

                // The channels dialog is dismissed here, as it is in the non-200 and parse-failure
                // paths of onResponse.
                ActivationCallback channelsCallback2 = apiClient.channelsCallback;
                if (channelsCallback2 != null) {
                    channelsCallback2.dismiss();
                }

                Log.d("API error:", String.valueOf(throwable.getMessage()));

                Context context11 = LoanFlowController.context;
                Resources resources8 = context11.getResources();
                String errormessage8 = resources8.getString(StringIds.adduseractionerror);
                break;

            case 9:

                Context context12 = LoanFlowController.context;
                Resources resources7 = context12.getResources();
                String errormessage7 = resources7.getString(StringIds.getpaymentserror);
                break;

            case 10:

                LongDataListener unlockCallback = apiClient.unlockCallback;
                if (unlockCallback != null) {
                    // Network failures give the unlock listener 0L, the same value as an error
                    // response whose message lacks "maximum". Only that maximum case in onResponse
                    // sends -1L.
                    unlockCallback.onDataLoaded(0L);
                }

                Log.d("API error:", String.valueOf(throwable.getMessage()));

                Context context13 = LoanFlowController.context;
                Resources resources9 = context13.getResources();
                String errormessage9 = resources9.getString(StringIds.requestingunlockerror);

                apiClient.showError(101, errormessage9);
                break;

            case 11:

                // This uses the same order as handleInitiatePaymentResponse: the failure callback
                // runs first, then the dialog.
                ActionCallback paymentFailureCallback = apiClient.paymentFailureCallback;
                if (paymentFailureCallback != null) {
                    paymentFailureCallback.perform();
                }

                Log.d("API error:", String.valueOf(throwable.getMessage()));

                Context context14 = LoanFlowController.context;
                Resources resources10 = context14.getResources();
                String errormessage10 = resources10.getString(StringIds.initiatepaymenterror);

                apiClient.showError(101, errormessage10);
                break;

            // Unlisted types are handled as feedback submissions and report submitfeedbackserror.
            default:

                Log.d("API error:", String.valueOf(throwable.getMessage()));

                Context context15 = LoanFlowController.context;
                Resources resources11 = context15.getResources();
                String errormessage11 = resources11.getString(StringIds.submitfeedbackserror);

                apiClient.showError(101, errormessage11);
                break;
        }
    }

    /**
     * Retrofit calls this for every HTTP response, including 4xx and 5xx. Each type checks for 401
     * first and then only shows the verify-again message. Types 0 to 10 treat only 200 as success,
     * while the default type requires 201. A success body is read, checked to be a JSON object,
     * and handed to the type's ApiClient handler. An exception thrown by that handler lands in the
     * same catch as a parse error.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        switch (callbackType) {
            case 0:

                if (response.code() == 401) {
                    LoanFlowController.showVerifyAgainMessage();
                } else {
                    if (response.code() == 200) {
                        try {

                            ApiResponse apiResponse = new ApiResponse(21, false);
                            apiResponse.args = this.requestData;
                            ResponseBody responseBody = (ResponseBody) response.body();
                            apiResponse.body = responseBody.string();
                            new JSONObject((String) apiResponse.body);

                            GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);

                            // The login event is logged only after the body has parsed, so a
                            // malformed success response records no login.
                            Bundle bundle = new Bundle();
                            bundle.putString("method", "login");
                            FirebaseAnalytics.getInstance(LoanFlowController.context).logEvent("login", bundle);

                            // The analytics event is logged before onLoansResponse, so it is
                            // recorded even if that handler throws and the catch then shows
                            // getloanserror.
                            apiClient.handleLoginResponse(apiResponse);
                        }

                        catch (Exception e) {

                            Context context = LoanFlowController.context;
                            Resources availableResources = context.getResources();
                            String errormessage = availableResources.getString(StringIds.getloanserror);

                            apiClient.showError(101, errormessage);
                            e.printStackTrace();
                        }

                    } else {

                        // For type 0, any status other than 200 and 401 shows getloanserror,
                        // whatever the error body contains.
                        Context context2a = LoanFlowController.context;
                        Resources availableResources2 = context2a.getResources();
                        String errormessage2 = availableResources2.getString(StringIds.getloanserror);

                        try {

                            ResponseBody errorBody = response.errorBody();
                            if (errorBody != null) {

                                String m = errorBody.string();
                                new Gson().fromJson(m, ErrorResponseObject.class).getError().getCode();
                            }

                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                        apiClient.showError(response.code(), errormessage2);

                    }

                }
                break;

            case 1:
                if (response.code() == 401) {
                    LoanFlowController.showVerifyAgainMessage();
                } else {
                    if (response.code() == 200) {
                        try {

                            ApiResponse apiResponse2 = new ApiResponse(21, false);
                            apiResponse2.args = this.requestData;
                            ResponseBody body2 = (ResponseBody) response.body();
                            apiResponse2.body = body2.string();
                            new JSONObject((String) apiResponse2.body);

                            GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);

                            apiClient.handleOtpRequestResponse(apiResponse2);

                        } catch (Exception e4) {

                            // The countdown call happens both for an unreadable 200 body and for a
                            // non-200 status.
                            DelegatingCallback otpCallback2 = apiClient.otpCallback;
                            if (otpCallback2 != null) {
                                otpCallback2.startCountdown(0);
                            }

                            Context context6 = LoanFlowController.context;
                            Resources resources6 = context6.getResources();
                            String errormessage6 = resources6.getString(StringIds.requestingotperror);

                            apiClient.showError(response.code(), errormessage6);
                            e4.printStackTrace();

                        }

                    } else {

                        DelegatingCallback otpCallback = apiClient.otpCallback;
                        if (otpCallback != null) {
                            otpCallback.startCountdown(0);
                        }


                        Context context5 = LoanFlowController.context;
                        Resources resources5 = context5.getResources();

                        String errormessage5 = resources5.getString(StringIds.requestingotperror);

                        try {

                            ResponseBody errorBody = response.errorBody();
                            if (errorBody != null) {

                                String m2 = errorBody.string();

                                // Only bodies that start with "{" after trimming are deserialised.
                                // A plain-text or HTML error page is skipped without throwing, and
                                // showError runs either way.
                                if (m2.trim().startsWith("{")) {

                                    ErrorResponseObject errorResponse = new Gson().fromJson(m2, ErrorResponseObject.class);
                                    // A JSON body without an error object leaves getError() null.
                                    // This branch logs that case instead of throwing.
                                    if (errorResponse != null && errorResponse.getError() != null) {
                                        errorResponse.getError().getCode();
                                    } else {
                                        Log.e("API", "Error object was null");
                                    }
                                }
                            }

                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }

                        apiClient.showError(response.code(), errormessage5);
                    }
                }
                break;

            case 2:

                if (response.code() == 401) {
                    LoanFlowController.showVerifyAgainMessage();
                } else {
                    if (response.code() != 200) {

                        Context context4 = LoanFlowController.context;
                        Resources resources4 = context4.getResources();
                        String errormessage4 = resources4.getString(StringIds.requestingotperror);

                        try {

                            ResponseBody errorBody2 = response.errorBody();
                            if (errorBody2 != null) {

                                String m3 = errorBody2.string();
                                if (m3.trim().startsWith("{")) {

                                    ErrorResponseObject errorResponse = new Gson().fromJson(m3, ErrorResponseObject.class);
                                    if (errorResponse != null && errorResponse.getError() != null) {
                                        errorResponse.getError().getCode();
                                    } else {
                                        Log.e("API", "Error object was null");
                                    }

                                }
                            }

                        } catch (Exception e6) {
                            e6.printStackTrace();
                        }

                        // The resend callback is told after the error body is inspected, so it
                        // still runs when that inspection throws.
                        VersionHolder otpResendCallback = apiClient.resendOtpCallback;
                        if (otpResendCallback != null) {
                            otpResendCallback.showOtpError(0, errormessage4);
                        }

                        apiClient.showError(response.code(), errormessage4);

                    } else {
                        try {

                            ApiResponse apiResponse3 = new ApiResponse(21, false);
                            apiResponse3.args = this.requestData;
                            ResponseBody responseBody = (ResponseBody) response.body();
                            apiResponse3.body = responseBody.string();
                            new JSONObject((String) apiResponse3.body);

                            GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);
                            apiClient.handleOtpResendResponse(apiResponse3);

                        } catch (Exception e6) {

                            Context context3a = LoanFlowController.context;
                            Resources availableResources3 = context3a.getResources();
                            String errormessage3 = availableResources3.getString(StringIds.requestingotperror);

                            VersionHolder otpResendCallback2 = apiClient.resendOtpCallback;
                            if (otpResendCallback2 != null) {
                                otpResendCallback2.showOtpError(0, errormessage3);
                            }

                            apiClient.showError(response.code(), errormessage3);
                            e6.printStackTrace();
                        }

                    }

                }
                break;

            case 3:
                if (response.code() == 401) {
                    LoanFlowController.showVerifyAgainMessage();
                } else {
                    if (response.code() != 200) {

                        // paymentDetailsCallback runs for any status other than 200 and 401,
                        // before the error body is read.
                        CallbackAdapter paymentDetailsCallback = apiClient.paymentDetailsCallback;
                        if (paymentDetailsCallback != null) {
                            paymentDetailsCallback.perform();
                        }

                        Context context5 = LoanFlowController.context;
                        Resources resources5 = context5.getResources();
                        String errormessage5 = resources5.getString(StringIds.confirmingotperror);

                        try {

                            ResponseBody errorBody3 = response.errorBody();
                            if (errorBody3 != null) {

                                String m4 = errorBody3.string();
                                new Gson().fromJson(m4, ErrorResponseObject.class).getError().getCode();
                            }
                        } catch (Exception e9) {
                            e9.printStackTrace();
                        }

                        apiClient.showError(response.code(), errormessage5);
                    } else {
                        try {

                            ApiResponse apiResponse4 = new ApiResponse(21, false);
                            apiResponse4.args = this.requestData;
                            ResponseBody body3 = (ResponseBody) response.body();
                            apiResponse4.body = body3.string();
                            new JSONObject((String) apiResponse4.body);

                            GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);

                            apiClient.handleOtpConfirmResponse(apiResponse4);

                        } catch (Exception e11) {

                            // An unreadable 200 body triggers the same callback and text as an
                            // error status, but with 200 passed as the code.
                            CallbackAdapter paymentDetailsCallback2 = apiClient.paymentDetailsCallback;
                            if (paymentDetailsCallback2 != null) {
                                paymentDetailsCallback2.perform();
                            }

                            Context context4 = LoanFlowController.context;
                            Resources resources4 = context4.getResources();
                            String errormessage4 = resources4.getString(StringIds.confirmingotperror);

                            apiClient.showError(response.code(), errormessage4);
                            e11.printStackTrace();
                        }
                    }
                }
                break;

            case 4:

                if (response.code() == 401) {
                    LoanFlowController.showVerifyAgainMessage();
                } else {
                    // Type 4 passes the body to onProfileResponse. Its failure paths send null to
                    // loanDetailsCallback, as onFailure does, and show no dialog.
                    if (response.code() == 200) {
                        try {

                            ResponseBody responseBody2 = (ResponseBody) response.body();
                            String string = responseBody2.string();

                            ApiResponse apiResponse5 = new ApiResponse(21, false);
                            apiResponse5.args = this.requestData;
                            apiResponse5.body = string;
                            new JSONObject((String) apiResponse5.body);

                            GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);

                            apiClient.handleProfileResponse(apiResponse5);

                        } catch (Exception e13) {
                            AssetDataListener loanDetailsCallback = apiClient.loanDetailsCallback;
                            if (loanDetailsCallback != null) {
                                loanDetailsCallback.onDataLoaded(null);
                            }
                            Context context2b = LoanFlowController.context;
                            Resources availableResources2b = context2b.getResources();
                            String errormessage2b = availableResources2b.getString(StringIds.getloandetailsserror);
                            e13.printStackTrace();
                        }

                    } else {
                        AssetDataListener loanDetailsCallback = apiClient.loanDetailsCallback;
                        if (loanDetailsCallback != null) {
                            loanDetailsCallback.onDataLoaded(null);
                        }
                        Context context3 = LoanFlowController.context;
                        Resources resources3 = context3.getResources();
                        String errormessage3b = resources3.getString(StringIds.getloandetailsserror);
                        try {

                            ResponseBody errorBody4 = response.errorBody();
                            if (errorBody4 != null) {

                                String m5 = errorBody4.string();
                                new Gson().fromJson(m5, ErrorResponseObject.class).getError().getCode();
                            }
                        } catch (Exception e15) {
                            e15.printStackTrace();
                        }
                    }
                }
                break;


            case 5:

                if (response.code() == 401) {
                    LoanFlowController.showVerifyAgainMessage();
                } else {
                    if (response.code() == 200) {
                        try {

                            ResponseBody responseBody3 = (ResponseBody) response.body();
                            String string2 = responseBody3.string();

                            ApiResponse apiResponse6 = new ApiResponse(21, false);
                            apiResponse6.args = this.requestData;
                            apiResponse6.body = string2;
                            new JSONObject((String) apiResponse6.body);

                            GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);

                            apiClient.handleStatusResponse(apiResponse6);

                        } catch (Exception e17) {
                            Context context = LoanFlowController.context;
                            Resources availableResources = context.getResources();
                            String errormessage = availableResources.getString(StringIds.adduseractionerror);
                            e17.printStackTrace();
                        }

                    } else {

                        Context context2a = LoanFlowController.context;
                        Resources availableResources2a = context2a.getResources();
                        String errormessage2a = availableResources2a.getString(StringIds.adduseractionerror);
                        try {
                            response.errorBody();
                        } catch (Exception e19) {
                            e19.printStackTrace();
                        }

                    }
                }
                break;

            case 6:

                if (response.code() == 401) {
                    LoanFlowController.showVerifyAgainMessage();
                } else {
                    if (response.code() == 200) {
                        try {

                            ResponseBody responseBody4 = (ResponseBody) response.body();
                            String string3 = responseBody4.string();

                            ApiResponse apiResponse7 = new ApiResponse(21, false);
                            apiResponse7.args = this.requestData;
                            apiResponse7.body = string3;
                            new JSONObject((String) apiResponse7.body);

                            GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);

                            apiClient.handleResultCodeResponse(apiResponse7);

                        }

                        catch (Exception e21) {

                            Context context4 = LoanFlowController.context;
                            Resources resources4 = context4.getResources();
                            String errormessage4 = resources4.getString(StringIds.updatetokenerror);
                            e21.printStackTrace();

                        }

                    } else {
                        Context context3 = LoanFlowController.context;
                        Resources resources3 = context3.getResources();
                        String errormessage3 = resources3.getString(StringIds.updatetokenerror);
                        try {
                            response.errorBody();
                        } catch (Exception e23) {
                            e23.printStackTrace();
                        }
                    }
                }
                break;


            case 7:

                if (response.code() == 401) {
                    LoanFlowController.showVerifyAgainMessage();
                } else {
                    if (response.code() == 200) {
                        try {

                            ApiResponse apiResponse8 = new ApiResponse(21, false);
                            apiResponse8.args = this.requestData;
                            ResponseBody body5 = (ResponseBody) response.body();
                            apiResponse8.body = body5.string();
                            new JSONObject((String) apiResponse8.body);

                            GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);

                            apiClient.handleUpdateInformationResponse(apiResponse8);

                        } catch (Exception e25) {
                            Context context = LoanFlowController.context;
                            Resources availableResources = context.getResources();
                            String errormessage = availableResources.getString(StringIds.updateinformationerror);
                            e25.printStackTrace();
                        }

                    } else {

                        Context context2a = LoanFlowController.context;
                        Resources availableResources2a = context2a.getResources();
                        String errormessage2a = availableResources2a.getString(StringIds.updateinformationerror);

                        try {
                            ResponseBody errorBody5 = response.errorBody();
                            if (errorBody5 != null) {

                                String m6 = errorBody5.string();
                                new Gson().fromJson(m6, ErrorResponseObject.class).getError().getCode();

                            }
                        } catch (Exception e27) {
                            e27.printStackTrace();
                        }

                    }
                }
                break;

            case 8:

                if (response.code() == 401) {
                    LoanFlowController.showVerifyAgainMessage();
                } else {
                    // Any status other than 200 and 401 dismisses the channels dialog. A 200 whose
                    // body fails to parse, or whose handler throws, dismisses it too.
                    if (response.code() != 200) {

                        ActivationCallback channelsCallback2 = apiClient.channelsCallback;
                        if (channelsCallback2 != null) {
                            channelsCallback2.dismiss();
                        }

                        Context context7b = LoanFlowController.context;
                        Resources resources7b = context7b.getResources();
                        String errormessage7b = resources7b.getString(StringIds.adduseractionerror);
                        try {
                            response.errorBody();
                        } catch (Exception e32) {
                            e32.printStackTrace();
                        }
                    } else {
                        try {

                            ResponseBody body6 = (ResponseBody) response.body();
                            String string4 = body6.string();

                            ApiResponse apiResponse9 = new ApiResponse(21, false);
                            apiResponse9.args = this.requestData;
                            apiResponse9.body = string4;
                            new JSONObject((String) apiResponse9.body);

                            GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);

                            apiClient.handleChannelsResponse(apiResponse9);

                        } catch (Exception e34) {

                            ActivationCallback channelsCallback3 = apiClient.channelsCallback;
                            if (channelsCallback3 != null) {
                                channelsCallback3.dismiss();
                            }
                            Context context8a = LoanFlowController.context;
                            Resources resources8a = context8a.getResources();
                            String errormessage8a = resources8a.getString(StringIds.adduseractionerror);
                            e34.printStackTrace();

                        }

                    }

                }
                break;

            case 9:

                if (response.code() == 401) {
                    LoanFlowController.showVerifyAgainMessage();
                } else {
                    if (response.code() == 200) {
                        try {

                            ResponseBody responseBody5 = (ResponseBody) response.body();
                            String string5 = responseBody5.string();

                            ApiResponse apiResponse10 = new ApiResponse(21, false);
                            apiResponse10.args = this.requestData;
                            apiResponse10.body = string5;
                            new JSONObject((String) apiResponse10.body);

                            GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);

                            apiClient.handleProvidersResponse(apiResponse10);

                        }

                        catch (Exception e36) {

                            Context context = LoanFlowController.context;
                            Resources availableResources = context.getResources();
                            String errormessage = availableResources.getString(StringIds.getpaymentserror);
                            e36.printStackTrace();
                        }

                    } else {

                        Context context2a = LoanFlowController.context;
                        Resources availableResources2a = context2a.getResources();
                        String errormessage2a = availableResources2a.getString(StringIds.getpaymentserror);
                        try {
                            response.errorBody();
                        } catch (Exception e38) {
                            e38.printStackTrace();
                        }

                    }
                }
                break;

            case 10:

                if (response.code() == 401) {
                    LoanFlowController.showVerifyAgainMessage();
                } else {
                    if (response.code() == 200) {
                        try {

                            ApiResponse apiResponse11 = new ApiResponse(21, false);
                            apiResponse11.args = this.requestData;
                            ResponseBody responseBody = (ResponseBody) response.body();
                            apiResponse11.body = responseBody.string();
                            new JSONObject((String) apiResponse11.body);

                            GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);

                            apiClient.handleUnlockResponse(apiResponse11);

                        } catch (Exception e40) {
                            // An unreadable success body gives the unlock listener 0L and shows a
                            // dialog with status 200.
                            LongDataListener unlockCallback = apiClient.unlockCallback;
                            if (unlockCallback != null) {
                                unlockCallback.onDataLoaded(0L);
                            }

                            Context context = LoanFlowController.context;
                            Resources availableResources = context.getResources();
                            String errormessage = availableResources.getString(StringIds.requestingunlockerror);

                            apiClient.showError(response.code(), errormessage);
                            e40.printStackTrace();
                        }
                    } else {
                        // clearSession() runs for every unlock response other than 200 and 401,
                        // before the error body is read.
                        LoanFlowController.prefs.clearUnlockState();
                        // The count is read after clearSession(), so it sees whatever that call
                        // leaves stored. getInt returns 0 when the key is absent.
                        int temporaryUnlockCount = ((SharedPreferences) LoanFlowController.prefs.store.target).getInt("TemporaryUnlockCount", 0);

                        Context context2b = LoanFlowController.context;
                        Resources availableResources2b = context2b.getResources();
                        String errormessage2b = availableResources2b.getString(StringIds.requestingunlockerror);
                        try {

                            ResponseBody errorBody6 = response.errorBody();
                            if (errorBody6 != null) {

                                String m7 = errorBody6.string();
                                new Gson().fromJson(m7, ErrorResponseObject.class).getError().getCode();

                                // This matches the lowercased server text. If it contains
                                // "maximum", the message becomes maxunlockattempts and the
                                // listener gets -1L; otherwise the listener gets 0L. If the error
                                // body is null, or deserialising throws before this point, the
                                // listener is not called, but showError still runs.
                                if (m7.toLowerCase().contains("maximum")) {
                                    Context context4a = LoanFlowController.context;
                                    Resources resources4a = context4a.getResources();
                                    errormessage2b = resources4a.getString(StringIds.maxunlockattempts);
                                    LongDataListener unlockCallback2a = apiClient.unlockCallback;
                                    if (unlockCallback2a != null) {
                                        unlockCallback2a.onDataLoaded(-1L);
                                    }
                                } else {

                                    LongDataListener unlockCallback = apiClient.unlockCallback;
                                    if (unlockCallback != null) {
                                        unlockCallback.onDataLoaded(0L);
                                    }


                                }

                            }

                        } catch (Exception e44) {
                            e44.printStackTrace();
                        }

                        apiClient.showError(response.code(), errormessage2b);

                    }

                }
                break;


            case 11:

                // Type 11 shares handleInitiatePaymentResponse. Its onFailure branch follows the
                // same order of callback first, then dialog.
                handleInitiatePaymentResponse(call, response);
                break;

            default:

                if (response.code() == 401) {
                    LoanFlowController.showVerifyAgainMessage();
                } else {
                    // A successful feedback submission answers 201, so a 200 here takes the error
                    // path and shows submitfeedbackserror.
                    if (response.code() == 201) {
                        try {

                            // A created feedback entry carries no body, so an empty JSON object is passed on
                            ApiResponse apiResponse = new ApiResponse(21, false);
                            apiResponse.args = this.requestData;
                            apiResponse.body = "{}";
                            new JSONObject((String) apiResponse.body);

                            GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);

                            apiClient.handleFeedbackResponse(apiResponse);
                        }

                        catch (Exception e) {

                            Context context = LoanFlowController.context;
                            Resources availableResources = context.getResources();
                            String errormessage = availableResources.getString(StringIds.submitfeedbackserror);

                            apiClient.showError(response.code(), errormessage);
                            e.printStackTrace();
                        }

                    } else {

                        Context context2a = LoanFlowController.context;
                        Resources availableResources2 = context2a.getResources();
                        String errormessage2 = availableResources2.getString(StringIds.submitfeedbackserror);

                        try {

                            ResponseBody errorBody = response.errorBody();
                            if (errorBody != null) {

                                String m = errorBody.string();
                                new Gson().fromJson(m, ErrorResponseObject.class).getError().getCode();
                            }

                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                        apiClient.showError(response.code(), errormessage2);

                    }

                }
                break;
        }

    }
}
