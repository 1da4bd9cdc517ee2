/*
 * Handles the result of the loan agreement download for a LoanFlowController, and sets the stored
 * agreement-downloaded flag to false whenever the download does not succeed. A 200 reply with a
 * JSON body is wrapped in an ApiResponse and passed, together with openDocument and silent, to
 * handleLoanAgreementResponse. A 401 shows only the verify-again message. Every other outcome
 * clears the flag and, unless silent, shows the error screen with a "chat with us" button. Each of
 * these outcomes uses its own error code and click listener.
 */
package app.loan;

import android.content.Context;
import android.util.Log;

import app.ui.DialogActionClickListener;
import app.ui.StringIds;
import app.util.StringUtils;
import app.work.ApiResponse;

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
 * Retrofit callback for the loan agreement download. The fields are typed Object because the two
 * constructors store different kinds in them. The first stores the controller, list and JSON
 * request body. The second stores a Context, a String and a callback object.
 */
public final class LoanAgreementCallback implements Callback<ResponseBody> {
    /**
     * Holds the LoanFlowController from the first constructor. Both handlers cast this field to
     * LoanFlowController, and onResponse casts list to ArrayList, so they rely on the first
     * constructor having been used.
     */
    public final Object callback;
    public final Object list;
    /**
     * The JSON request body is logged as an analytics event only after a 200 reply has been parsed
     * successfully.
     */
    public final Object requestBody;
    /**
     * Not read here; it is only passed on to handleLoanAgreementResponse.
     */
    public final boolean openDocument;
    public final boolean silent;

    public LoanAgreementCallback(LoanFlowController loanFlowController, ArrayList params, JSONObject requestBody, boolean openDocument, boolean silent) {
        this.callback = loanFlowController;
        this.list = params;
        this.requestBody = requestBody;
        this.openDocument = openDocument;
        this.silent = silent;
    }

    public LoanAgreementCallback(Context context, String text, Object callback, boolean openDocument, boolean silent) {
        this.list = context;
        this.requestBody = text;
        this.callback = callback;
        this.openDocument = openDocument;
        this.silent = silent;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        LoanFlowController loanFlowController = (LoanFlowController) this.callback;
        // The agreement-downloaded flag is cleared before anything else, even when silent.
        LoanFlowController.prefs.setLoanAgreementDownloaded(false);
        Log.d("API error:", String.valueOf(t.getMessage()));
        // silent hides only the error screen; the flag reset and the logging above still run.
        if (!this.silent) {
            // Transport failures pass code 101 to showError. The header, button label and button
            // listener are then replaced, so the button shows the chat-with-us string and gets its
            // own listener.
            loanFlowController.showError(101, LoanFlowController.context.getResources().getString(StringIds.downloadloanagreementerror));
            loanFlowController.errorTextHeader.setText(LoanFlowController.context.getResources().getString(StringIds.unabletodownloadloanagreement));
            loanFlowController.retryButtonText.setText(LoanFlowController.context.getResources().getString(StringIds.chatwithus));
            loanFlowController.retryButtonLayout.setOnClickListener(new LoanAgreementClickListener(0));
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        LoanFlowController loanFlowController = (LoanFlowController) this.callback;
        // A 401 returns at once and leaves the agreement-downloaded flag untouched.
        if (response.code() == 401) {
            LoanFlowController.showVerifyAgainMessage();
            return;
        }
        if (response.code() == 200) {
            try {
                // An OkHttp response body can be read only once, so the text is kept in bodyText
                // and used for both the JSON check and the ApiResponse.
                String bodyText = response.body().string();
                ApiResponse apiResponse = new ApiResponse(21, false);
                apiResponse.args = (ArrayList) this.list;
                apiResponse.body = bodyText;
                // Throws if the body is not valid JSON
                new JSONObject((String) apiResponse.body);
                GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", (JSONObject) this.requestBody);
                loanFlowController.handleLoanAgreementResponse(apiResponse, this.openDocument, this.silent);
                return;
            } catch (Exception e) {
                // Reached when reading or parsing the 200 body fails, or when
                // handleLoanAgreementResponse throws. The flag is cleared and code 400 is shown.
                LoanFlowController.prefs.setLoanAgreementDownloaded(false);
                if (!this.silent) {
                    loanFlowController.showError(400, LoanFlowController.context.getResources().getString(StringIds.downloadloanagreementerror));
                    loanFlowController.errorTextHeader.setText(LoanFlowController.context.getResources().getString(StringIds.unabletodownloadloanagreement));
                    loanFlowController.retryButtonText.setText(LoanFlowController.context.getResources().getString(StringIds.chatwithus));
                    loanFlowController.retryButtonLayout.setOnClickListener(new DialogActionClickListener(28));
                }
                e.printStackTrace();
                return;
            }
        }
        // Reached for any status other than 200 or 401. Example: a 500 reply clears the flag.
        // Unless silent, it then calls showError(1010, download error text), sets the header and
        // the chat-with-us label, and attaches DialogActionClickListener(29).
        LoanFlowController.prefs.setLoanAgreementDownloaded(false);
        String errorMessage = LoanFlowController.context.getResources().getString(StringIds.downloadloanagreementerror);
        // Problems reading the error body are printed and do not stop the error screen below from
        // being shown.
        try {
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                new Gson().fromJson(errorBody.string(), ErrorResponseObject.class).getError().getCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!this.silent) {
            loanFlowController.showError(1010, errorMessage);
            loanFlowController.errorTextHeader.setText(LoanFlowController.context.getResources().getString(StringIds.unabletodownloadloanagreement));
            loanFlowController.retryButtonText.setText(LoanFlowController.context.getResources().getString(StringIds.chatwithus));
            loanFlowController.retryButtonLayout.setOnClickListener(new DialogActionClickListener(29));
        }
    }
}
