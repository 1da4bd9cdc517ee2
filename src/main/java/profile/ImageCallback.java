/*
 * Turns the profile call's HTTP answer into an ApiResponse for the controller. A 401 shows the
 * verify-again message; other codes other than 200, and transport failures, are only logged. A 200
 * body is read as text, checked to parse as a JSON object and passed to handleProfileResponse
 * together with the caller's args.
 */
package profile;

import android.util.Log;

import app.loan.LoanFlowController;
import app.work.ApiResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of LoanFlowController.loadProfile. A 200 goes to handleProfileResponse; the
 * profile loads in the background, so failures are only logged.
 */
public final class ImageCallback implements Callback {
    public final LoanFlowController controller;
    public final ArrayList args;

    public ImageCallback(LoanFlowController controller, ArrayList args) {
        this.controller = controller;
        this.args = args;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Log.d("API error:", t.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.code() == 401) {
            LoanFlowController.showVerifyAgainMessage();
            return;
        }
        if (response.code() != 200) {
            Log.d("API error:", "profile answered " + response.code());
            return;
        }
        try {
            ApiResponse apiResponse = new ApiResponse(21, false);
            apiResponse.args = this.args;
            // string() reads the whole body once and closes it, so the text is kept in apiResponse
            // for every later use.
            apiResponse.body = ((ResponseBody) response.body()).string();
            // Throws if the body is not a JSON object
            new JSONObject((String) apiResponse.body);
            this.controller.handleProfileResponse(apiResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
