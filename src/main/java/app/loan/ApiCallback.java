/*
 * Turns every Retrofit result for a LoanFlowController request into a call on that controller. In
 * onResponse each branch follows one shape: a 401 shows the verify-again message, while a success
 * status has its body read into an ApiResponse with requestData as args. That body is checked to
 * parse as a JSON object, logged with requestBody through GeneralCommands and passed to a handler.
 * Other statuses and exceptions pick a string resource, may notify one of the controller's
 * optional callbacks and often call showError. onFailure covers requests that got no HTTP
 * response, using the same per-type callbacks and messages, and LoanFlowController.context must be
 * set before any branch reads a string resource.
 */
package app.loan;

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
 * Retrofit callback shared by the LoanFlowController requests, where callbackType picks the
 * branch in onResponse and onFailure. Types 0 to 10 each call their own LoanFlowController handler
 * on success. Type 11 goes through handleInitiatePaymentResponse. Any other value is handled as a
 * feedback submission.
 */
public final class ApiCallback implements Callback<ResponseBody> {
    /**
     * Receives every handler call, optional-callback lookup and showError call made from this
     * class; it is read fresh at each use, so a callback set on the controller after the request
     * starts is still seen.
     */
    public final LoanFlowController controller;
    /**
     * Request JSON; it is used only as the payload of the api_call event that each success path
     * logs before calling its handler.
     */
    public final JSONObject requestBody;
    /**
     * Assigned to ApiResponse.args on every success path, so each handler receives it next to the
     * body text.
     */
    public final ArrayList requestData;
    /**
     * Selects the branch in both onResponse and onFailure; values 0 to 11 have their own case and
     * any other value falls to the default.
     */
    public final int callbackType;

    /**
     * Stores the four values as given without checking them, so a null controller only fails
     * later, when a branch dereferences it.
     */
    public ApiCallback(LoanFlowController controller, ArrayList requestData, JSONObject requestBody, int callbackType) {
        this.callbackType = callbackType;
        this.controller = controller;
        this.requestData = requestData;
        this.requestBody = requestBody;
    }

    /**
     * Type 11 handling, kept in its own method but with the same shape as the onResponse cases. On
     * 200 the body goes to controller.handleInitiatePaymentResponse; on any other status or
     * exception paymentFailureCallback runs first and then showError is called.
     */
    private final void handleInitiatePaymentResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The early return skips paymentFailureCallback, so an expired session shows only the
        // verify-again message and never the payment error.
        if (response.code() == 401) {
            LoanFlowController.showVerifyAgainMessage();
            return;
        }

        // Only exactly 200 counts as success; a 201 or 204 falls into the error branch below and
        // shows initiatepaymenterror.
        if (response.code() == 200) {
            try {

                // Every branch builds ApiResponse with these same constructor arguments; only args
                // and body are then filled in.
                ApiResponse apiResponse = new ApiResponse(21, false);
                apiResponse.args = this.requestData;
                // OkHttp's string() reads the whole body and closes it, so the body can be
                // consumed only once, here.
                apiResponse.body = response.body().string();
                // The parsed object is only a check. Text that is not a JSON object throws
                // JSONException and takes the failure path, so handleInitiatePaymentResponse only
                // ever receives a body that parses.
                new JSONObject((String) apiResponse.body);

                // Logged only after the JSON check passes, so a malformed success body produces no
                // api_call event.
                GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);

                // An exception from the handler itself also reaches the catch below, so the user
                // then sees initiatepaymenterror with code 200 and paymentFailureCallback runs.
                controller.handleInitiatePaymentResponse(apiResponse);

            } catch (Exception e) {

                // Runs before the error string is looked up, so the failure callback fires even if
                // reading the resource then throws.
                ActionCallback paymentFailureCallback = controller.paymentFailureCallback;
                if (paymentFailureCallback != null) {
                    paymentFailureCallback.perform();
                }

                // LoanFlowController.context must already be set. A throw here happens inside the
                // catch and is not caught again.
                String errorMessage = LoanFlowController.context.getResources().getString(StringIds.initiatepaymenterror);

                controller.showError(response.code(), errorMessage);
                e.printStackTrace();
            }

        } else {

            // The failure callback runs for every status other than 200 and 401, before the error
            // body is inspected.
            ActionCallback paymentFailureCallback = controller.paymentFailureCallback;
            if (paymentFailureCallback != null) {
                paymentFailureCallback.perform();
            }

            // Default message; it stays when the error body is null, cannot be parsed or mentions
            // neither known phrase.
            String errorMessage = LoanFlowController.context.getResources().getString(StringIds.initiatepaymenterror);

            try {

                // Retrofit fills errorBody only for statuses outside 200 to 299, so for a 201 or
                // 204 it is null and the default message is shown.
                ResponseBody errorBody = response.errorBody();
                if (errorBody != null) {

                    String errorText = errorBody.string();
                    // If the text is not valid JSON, is empty (Gson then returns null) or has no
                    // error object, this line throws and both phrase checks below are skipped,
                    // leaving the default message.
                    new Gson().fromJson(errorText, ErrorResponseObject.class).getError().getCode();

                    // Both checks read the server body. "server error" is matched ignoring case,
                    // while "Maximum" must match with its capital letter.
                    if (!StringUtils.isEmpty(errorText) && errorText.toLowerCase().contains("server error")) {
                        errorMessage = LoanFlowController.context.getResources().getString(StringIds.initiatepaymenterror);
                    }

                    // This check runs after the server-error one, so a body containing both
                    // phrases ends with maxpayforanother, shown with the real status, for example
                    // 400.
                    if (errorText.contains("Maximum")) {
                        errorMessage = LoanFlowController.context.getResources().getString(StringIds.maxpayforanother);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The real HTTP status is passed on, unlike onFailure, which has no status and uses
            // fixed codes.
            controller.showError(response.code(), errorMessage);
        }
    }

    /**
     * Retrofit calls this when no HTTP response was obtained, for example a network error or a
     * cancelled call; error statuses go to onResponse instead. Most types pass 101 to showError
     * here; type 2 passes 400.
     */
    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable throwable) {
        switch (callbackType) {
            case 0:
                // String.valueOf gives Log.d the text null instead of a null message when the
                // throwable carries none.
                Log.d("API error:", String.valueOf(throwable.getMessage()));

                controller.showError(101, LoanFlowController.context.getResources().getString(StringIds.getloanserror));
                break;
            case 1:
                // Type 1 only resets the countdown to 0 and shows no dialog, while its onResponse
                // error paths also call showError.
                DelegatingCallback otpCallback = controller.otpCallback;
                if (otpCallback != null) {
                    otpCallback.startCountdown(0);
                }

                Log.d("API error:", String.valueOf(throwable.getMessage()));
                break;

            case 2:

                // The message is looked up once and shared by the resend callback and the dialog.
                String errorMessage = LoanFlowController.context.getResources().getString(StringIds.requestingotperror);

                VersionHolder otpResendCallback = controller.resendOtpCallback;
                if (otpResendCallback != null) {
                    otpResendCallback.showOtpError(0, errorMessage);
                }

                Log.d("API error:", String.valueOf(throwable.getMessage()));

                // Type 2 is the only failure branch that passes 400 rather than 101.
                controller.showError(400, errorMessage);
                break;

            case 3:
                // otpConfirmCallback is notified before the dialog, in the same order as the type
                // 3 error paths in onResponse.
                CallbackAdapter otpConfirmCallback = controller.otpConfirmCallback;
                if (otpConfirmCallback != null) {
                    otpConfirmCallback.perform();
                }

                Log.d("API error:", String.valueOf(throwable.getMessage()));

                controller.showError(101, LoanFlowController.context.getResources().getString(StringIds.confirmingotperror));
                break;

            case 4:

                // A null payload tells loanDetailsCallback that no details arrived; type 4 shows
                // no dialog.
                AssetDataListener loanDetailsCallback = controller.loanDetailsCallback;
                if (loanDetailsCallback != null) {
                    loanDetailsCallback.onDataLoaded(null);
                }

                Log.d("API error:", String.valueOf(throwable.getMessage()));
                break;

            // Types 5, 6 and 7 only log; nothing else reacts to their failure.
            case 5:

                Log.d("API error:", String.valueOf(throwable.getMessage()));
                break;

            case 6:

                Log.d("API error:", String.valueOf(throwable.getMessage()));
                break;

            case 7:
                Log.d("API error:", String.valueOf(throwable.getMessage()));
                break;

            case 8:

                ActivationCallback channelsCallback = controller.channelsCallback;
                if (channelsCallback != null) {
                    channelsCallback.dismiss();
                }

                Log.d("API error:", String.valueOf(throwable.getMessage()));
                break;

            // Type 9 does nothing on failure, not even logging.
            case 9:
                break;

            case 10:

                // 0L is what every unlock failure reports except a maximum-attempts response in
                // onResponse, which reports -1L.
                LongDataListener unlockCallback = controller.unlockCallback;
                if (unlockCallback != null) {
                    unlockCallback.onDataLoaded(0L);
                }

                Log.d("API error:", String.valueOf(throwable.getMessage()));

                controller.showError(101, LoanFlowController.context.getResources().getString(StringIds.requestingunlockerror));
                break;

            case 11:

                // Same steps as the non-200 path of handleInitiatePaymentResponse, but with code
                // 101 because there is no HTTP status.
                ActionCallback paymentFailureCallback = controller.paymentFailureCallback;
                if (paymentFailureCallback != null) {
                    paymentFailureCallback.perform();
                }

                Log.d("API error:", String.valueOf(throwable.getMessage()));

                controller.showError(101, LoanFlowController.context.getResources().getString(StringIds.initiatepaymenterror));
                break;

            // Reached by every value above 11 and by any negative value, each reported as
            // submitfeedbackserror.
            default:

                Log.d("API error:", String.valueOf(throwable.getMessage()));

                controller.showError(101, LoanFlowController.context.getResources().getString(StringIds.submitfeedbackserror));
                break;
        }
    }

    /**
     * Retrofit calls this for every HTTP response, including 4xx and 5xx. Each type checks for 401
     * first and then only shows the verify-again message. Types 0 to 10 treat only 200 as success,
     * while the default type requires 201. A success body is read, checked to be a JSON object,
     * and handed to the type's LoanFlowController handler. An exception thrown by that handler
     * lands in the same catch as a parse error.
     */
    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A new request type needs its own case here and in onFailure; otherwise it falls to the
        // feedback default in both.
        switch (callbackType) {
            case 0:

                // Type 0 success is exactly 200, handled by handleLoginResponse.
                if (response.code() == 401) {
                    LoanFlowController.showVerifyAgainMessage();
                } else {
                    if (response.code() == 200) {
                        try {

                            ApiResponse apiResponse = new ApiResponse(21, false);
                            apiResponse.args = this.requestData;
                            apiResponse.body = response.body().string();
                            new JSONObject((String) apiResponse.body);

                            GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);

                            // FirebaseAnalytics.getInstance reads LoanFlowController.context, so
                            // that field must be set before a login response arrives or the catch
                            // below runs instead.
                            Bundle bundle = new Bundle();
                            bundle.putString("method", "login");
                            FirebaseAnalytics.getInstance(LoanFlowController.context).logEvent("login", bundle);

                            // The analytics event is logged before handleLoginResponse, so it is
                            // recorded even if that handler throws and the catch then shows
                            // getloanserror.
                            controller.handleLoginResponse(apiResponse);
                        }

                        catch (Exception e) {

                            // A malformed body and a handler exception both show getloanserror
                            // with code 101, not the 200 the server returned.
                            String errorMessage = LoanFlowController.context.getResources().getString(StringIds.getloanserror);

                            controller.showError(101, errorMessage);
                            e.printStackTrace();
                        }

                    } else {

                        // For a failed status the message is getloanserror whatever the error body
                        // contains; reading that body cannot change it.
                        String errorMessage = LoanFlowController.context.getResources().getString(StringIds.getloanserror);

                        try {

                            ResponseBody errorBody = response.errorBody();
                            if (errorBody != null) {

                                String errorText = errorBody.string();
                                new Gson().fromJson(errorText, ErrorResponseObject.class).getError().getCode();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Unlike the catch above, this passes the real status, for example 404.
                        controller.showError(response.code(), errorMessage);

                    }

                }
                break;

            case 1:
                // Type 1 requests the OTP; both of its failure paths reset the countdown to 0
                // through otpCallback before showing requestingotperror.
                if (response.code() == 401) {
                    LoanFlowController.showVerifyAgainMessage();
                } else {
                    if (response.code() == 200) {
                        try {

                            ApiResponse apiResponse = new ApiResponse(21, false);
                            apiResponse.args = this.requestData;
                            apiResponse.body = response.body().string();
                            new JSONObject((String) apiResponse.body);

                            GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);

                            controller.handleOtpRequestResponse(apiResponse);

                        } catch (Exception e) {

                            DelegatingCallback otpCallback = controller.otpCallback;
                            if (otpCallback != null) {
                                otpCallback.startCountdown(0);
                            }

                            String errorMessage = LoanFlowController.context.getResources().getString(StringIds.requestingotperror);

                            controller.showError(response.code(), errorMessage);
                            e.printStackTrace();

                        }

                    } else {

                        DelegatingCallback otpCallback = controller.otpCallback;
                        if (otpCallback != null) {
                            otpCallback.startCountdown(0);
                        }


                        String errorMessage = LoanFlowController.context.getResources().getString(StringIds.requestingotperror);

                        try {

                            ResponseBody errorBody = response.errorBody();
                            if (errorBody != null) {

                                String errorText = errorBody.string();

                                // Only text that starts with a brace after trimming is handed to
                                // Gson, so a plain-text or HTML error page skips parsing instead
                                // of throwing.
                                if (errorText.trim().startsWith("{")) {

                                    ErrorResponseObject errorResponse = new Gson().fromJson(errorText, ErrorResponseObject.class);
                                    // Gson yields null for empty input, and a body without the
                                    // error object yields a null getError(); both cases are logged
                                    // rather than dereferenced.
                                    if (errorResponse != null && errorResponse.getError() != null) {
                                        errorResponse.getError().getCode();
                                    } else {
                                        Log.e("API", "Error object was null");
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        controller.showError(response.code(), errorMessage);
                    }
                }
                break;

            case 2:

                if (response.code() == 401) {
                    LoanFlowController.showVerifyAgainMessage();
                } else {
                    // Type 2 resends the OTP and tests for a failed status first; the outcome is
                    // the same as testing for 200 first.
                    if (response.code() != 200) {

                        String errorMessage = LoanFlowController.context.getResources().getString(StringIds.requestingotperror);

                        try {

                            ResponseBody errorBody = response.errorBody();
                            if (errorBody != null) {

                                String errorText = errorBody.string();
                                if (errorText.trim().startsWith("{")) {

                                    ErrorResponseObject errorResponse = new Gson().fromJson(errorText, ErrorResponseObject.class);
                                    if (errorResponse != null && errorResponse.getError() != null) {
                                        errorResponse.getError().getCode();
                                    } else {
                                        Log.e("API", "Error object was null");
                                    }

                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Runs after the error body has been examined, whether or not that threw,
                        // so the resend callback always receives the message before the dialog
                        // appears.
                        VersionHolder otpResendCallback = controller.resendOtpCallback;
                        if (otpResendCallback != null) {
                            otpResendCallback.showOtpError(0, errorMessage);
                        }

                        controller.showError(response.code(), errorMessage);

                    } else {
                        try {

                            ApiResponse apiResponse = new ApiResponse(21, false);
                            apiResponse.args = this.requestData;
                            apiResponse.body = response.body().string();
                            new JSONObject((String) apiResponse.body);

                            GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);
                            controller.handleOtpResendResponse(apiResponse);

                        } catch (Exception e) {

                            // A success body that is not JSON, or a handler exception, goes
                            // through the same resend error and dialog, with 200 passed to
                            // showError.
                            String errorMessage = LoanFlowController.context.getResources().getString(StringIds.requestingotperror);

                            VersionHolder otpResendCallback = controller.resendOtpCallback;
                            if (otpResendCallback != null) {
                                otpResendCallback.showOtpError(0, errorMessage);
                            }

                            controller.showError(response.code(), errorMessage);
                            e.printStackTrace();
                        }

                    }

                }
                break;

            case 3:
                if (response.code() == 401) {
                    LoanFlowController.showVerifyAgainMessage();
                } else {
                    if (response.code() != 200) {

                        // otpConfirmCallback runs for any status other than 200 and 401, before
                        // the error body is read.
                        CallbackAdapter otpConfirmCallback = controller.otpConfirmCallback;
                        if (otpConfirmCallback != null) {
                            otpConfirmCallback.perform();
                        }

                        String errorMessage = LoanFlowController.context.getResources().getString(StringIds.confirmingotperror);

                        try {

                            ResponseBody errorBody = response.errorBody();
                            if (errorBody != null) {

                                String errorText = errorBody.string();
                                new Gson().fromJson(errorText, ErrorResponseObject.class).getError().getCode();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        controller.showError(response.code(), errorMessage);
                    } else {
                        try {

                            ApiResponse apiResponse = new ApiResponse(21, false);
                            apiResponse.args = this.requestData;
                            apiResponse.body = response.body().string();
                            new JSONObject((String) apiResponse.body);

                            GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);

                            // A handler exception lands in the catch below, which calls
                            // otpConfirmCallback and shows confirmingotperror with code 200.
                            controller.handleOtpConfirmResponse(apiResponse);

                        } catch (Exception e) {

                            CallbackAdapter otpConfirmCallback = controller.otpConfirmCallback;
                            if (otpConfirmCallback != null) {
                                otpConfirmCallback.perform();
                            }

                            String errorMessage = LoanFlowController.context.getResources().getString(StringIds.confirmingotperror);

                            controller.showError(response.code(), errorMessage);
                            e.printStackTrace();
                        }
                    }
                }
                break;

            case 4:

                if (response.code() == 401) {
                    LoanFlowController.showVerifyAgainMessage();
                } else {
                    // Type 4 passes the body to handleProfileResponse. Its failure paths send null
                    // to loanDetailsCallback, as onFailure does, and show no dialog.
                    if (response.code() == 200) {
                        try {

                            // Types 4, 5, 6, 8 and 9 read the body into a local first; the result
                            // is the same as reading it straight into ApiResponse.body.
                            String bodyText = response.body().string();

                            ApiResponse apiResponse = new ApiResponse(21, false);
                            apiResponse.args = this.requestData;
                            apiResponse.body = bodyText;
                            new JSONObject((String) apiResponse.body);

                            GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);

                            controller.handleProfileResponse(apiResponse);

                        } catch (Exception e) {
                            AssetDataListener loanDetailsCallback = controller.loanDetailsCallback;
                            if (loanDetailsCallback != null) {
                                loanDetailsCallback.onDataLoaded(null);
                            }
                            e.printStackTrace();
                        }

                    } else {
                        // Null is delivered before the error body is touched, so the listener is
                        // told even when reading that body fails.
                        AssetDataListener loanDetailsCallback = controller.loanDetailsCallback;
                        if (loanDetailsCallback != null) {
                            loanDetailsCallback.onDataLoaded(null);
                        }
                        try {

                            ResponseBody errorBody = response.errorBody();
                            if (errorBody != null) {

                                String errorText = errorBody.string();
                                new Gson().fromJson(errorText, ErrorResponseObject.class).getError().getCode();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;


            case 5:

                // Type 5 passes its body to handleStatusResponse; neither failure path shows a
                // dialog or notifies a callback, and exceptions are only printed.
                if (response.code() == 401) {
                    LoanFlowController.showVerifyAgainMessage();
                } else {
                    if (response.code() == 200) {
                        try {

                            String bodyText = response.body().string();

                            ApiResponse apiResponse = new ApiResponse(21, false);
                            apiResponse.args = this.requestData;
                            apiResponse.body = bodyText;
                            new JSONObject((String) apiResponse.body);

                            GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);

                            controller.handleStatusResponse(apiResponse);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {

                        try {
                            response.errorBody();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                break;

            case 6:

                // Type 6 passes its body to handleResultCodeResponse and, like type 5, only prints
                // its failures.
                if (response.code() == 401) {
                    LoanFlowController.showVerifyAgainMessage();
                } else {
                    if (response.code() == 200) {
                        try {

                            String bodyText = response.body().string();

                            ApiResponse apiResponse = new ApiResponse(21, false);
                            apiResponse.args = this.requestData;
                            apiResponse.body = bodyText;
                            new JSONObject((String) apiResponse.body);

                            GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);

                            controller.handleResultCodeResponse(apiResponse);

                        }

                        catch (Exception e) {

                            e.printStackTrace();

                        }

                    } else {
                        try {
                            response.errorBody();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;


            case 7:

                // Type 7 passes its body to handleUpdateInformationResponse; failures are printed
                // and nothing else reacts.
                if (response.code() == 401) {
                    LoanFlowController.showVerifyAgainMessage();
                } else {
                    if (response.code() == 200) {
                        try {

                            ApiResponse apiResponse = new ApiResponse(21, false);
                            apiResponse.args = this.requestData;
                            apiResponse.body = response.body().string();
                            new JSONObject((String) apiResponse.body);

                            GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);

                            controller.handleUpdateInformationResponse(apiResponse);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {

                        try {
                            ResponseBody errorBody = response.errorBody();
                            if (errorBody != null) {

                                String errorText = errorBody.string();
                                new Gson().fromJson(errorText, ErrorResponseObject.class).getError().getCode();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                break;

            case 8:

                if (response.code() == 401) {
                    LoanFlowController.showVerifyAgainMessage();
                } else {
                    // Type 8 loads channels; every outcome other than 401 and a handled 200
                    // dismisses channelsCallback.
                    if (response.code() != 200) {

                        ActivationCallback channelsCallback = controller.channelsCallback;
                        if (channelsCallback != null) {
                            channelsCallback.dismiss();
                        }

                        try {
                            response.errorBody();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {

                            String bodyText = response.body().string();

                            ApiResponse apiResponse = new ApiResponse(21, false);
                            apiResponse.args = this.requestData;
                            apiResponse.body = bodyText;
                            new JSONObject((String) apiResponse.body);

                            GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);

                            controller.handleChannelsResponse(apiResponse);

                        } catch (Exception e) {

                            // A malformed body or a handler exception dismisses channelsCallback
                            // in the same way as a failed status.
                            ActivationCallback channelsCallback = controller.channelsCallback;
                            if (channelsCallback != null) {
                                channelsCallback.dismiss();
                            }
                            e.printStackTrace();

                        }

                    }

                }
                break;

            case 9:

                // Type 9 passes its body to handleProvidersResponse; all failures, including a
                // malformed body, are only printed.
                if (response.code() == 401) {
                    LoanFlowController.showVerifyAgainMessage();
                } else {
                    if (response.code() == 200) {
                        try {

                            String bodyText = response.body().string();

                            ApiResponse apiResponse = new ApiResponse(21, false);
                            apiResponse.args = this.requestData;
                            apiResponse.body = bodyText;
                            new JSONObject((String) apiResponse.body);

                            GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);

                            controller.handleProvidersResponse(apiResponse);

                        }

                        catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {

                        try {
                            response.errorBody();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                break;

            case 10:

                if (response.code() == 401) {
                    // Type 10 handles unlocking; unlockCallback gets 0L after a success-path
                    // failure, and 0L or -1L after a failed status, as decided further down.
                    LoanFlowController.showVerifyAgainMessage();
                } else {
                    if (response.code() == 200) {
                        try {

                            ApiResponse apiResponse = new ApiResponse(21, false);
                            apiResponse.args = this.requestData;
                            apiResponse.body = response.body().string();
                            new JSONObject((String) apiResponse.body);

                            GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);

                            controller.handleUnlockResponse(apiResponse);

                        } catch (Exception e) {
                            // A 200 whose body fails to parse, or whose handler throws, reports 0L
                            // and shows requestingunlockerror with code 200; clearUnlockState is
                            // not called on this path.
                            LongDataListener unlockCallback = controller.unlockCallback;
                            if (unlockCallback != null) {
                                unlockCallback.onDataLoaded(0L);
                            }

                            String errorMessage = LoanFlowController.context.getResources().getString(StringIds.requestingunlockerror);

                            controller.showError(response.code(), errorMessage);
                            e.printStackTrace();
                        }
                    } else {
                        // clearUnlockState() runs for every unlock response other than 200 and
                        // 401, before the error body is read.
                        LoanFlowController.prefs.clearUnlockState();

                        // Default message; it is replaced by maxunlockattempts only when the error
                        // text mentions a maximum.
                        String errorMessage = LoanFlowController.context.getResources().getString(StringIds.requestingunlockerror);
                        try {

                            ResponseBody errorBody = response.errorBody();
                            if (errorBody != null) {

                                String errorText = errorBody.string();
                                new Gson().fromJson(errorText, ErrorResponseObject.class).getError().getCode();

                                // This matches the lowercased server text. If it contains
                                // "maximum", the message becomes maxunlockattempts and the
                                // listener gets -1L; otherwise the listener gets 0L. If the error
                                // body is null, or deserialising throws before this point, the
                                // listener is not called, but showError still runs.
                                if (errorText.toLowerCase().contains("maximum")) {
                                    errorMessage = LoanFlowController.context.getResources().getString(StringIds.maxunlockattempts);
                                    LongDataListener unlockCallback = controller.unlockCallback;
                                    if (unlockCallback != null) {
                                        unlockCallback.onDataLoaded(-1L);
                                    }
                                } else {

                                    LongDataListener unlockCallback = controller.unlockCallback;
                                    if (unlockCallback != null) {
                                        unlockCallback.onDataLoaded(0L);
                                    }


                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Shown for every unlock response other than 200 and 401, whatever
                        // happened while reading the body. Example: a 429 whose parsable error
                        // text contains MAXIMUM clears unlock state, sends -1L, then shows
                        // maxunlockattempts with code 429.
                        controller.showError(response.code(), errorMessage);

                    }

                }
                break;


            case 11:

                // Type 11 is delegated whole, including its 401 check, to
                // handleInitiatePaymentResponse.
                handleInitiatePaymentResponse(call, response);
                break;

            default:

                if (response.code() == 401) {
                    LoanFlowController.showVerifyAgainMessage();
                } else {
                    // Feedback success is exactly 201; a 200 takes the error branch and shows
                    // submitfeedbackserror.
                    if (response.code() == 201) {
                        try {

                            // A created feedback entry carries no body, so an empty JSON object is passed on
                            ApiResponse apiResponse = new ApiResponse(21, false);
                            apiResponse.args = this.requestData;
                            apiResponse.body = "{}";
                            // Parsing the constant text {} always succeeds, so only logEvent or
                            // handleFeedbackResponse can reach the catch.
                            new JSONObject((String) apiResponse.body);

                            GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", requestBody);

                            controller.handleFeedbackResponse(apiResponse);
                        }

                        catch (Exception e) {

                            String errorMessage = LoanFlowController.context.getResources().getString(StringIds.submitfeedbackserror);

                            controller.showError(response.code(), errorMessage);
                            e.printStackTrace();
                        }

                    } else {

                        String errorMessage = LoanFlowController.context.getResources().getString(StringIds.submitfeedbackserror);

                        try {

                            ResponseBody errorBody = response.errorBody();
                            if (errorBody != null) {

                                String errorText = errorBody.string();
                                new Gson().fromJson(errorText, ErrorResponseObject.class).getError().getCode();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The real status is passed, for example 400 or 500, and the message is
                        // always submitfeedbackserror.
                        controller.showError(response.code(), errorMessage);

                    }

                }
                break;
        }

    }
}
