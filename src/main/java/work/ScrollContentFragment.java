/*
 * Retrofit callback that sends the register call's outcome down one of three paths. A 401 shows
 * the verify-again message. A 200 whose body parses as JSON is wrapped in an ApiResponse and
 * passed to the controller. Anything else (network failure, other status, unreadable body) goes to
 * failed(). The args list given to the constructor is changed in place when the token is appended.
 */
package work;

import android.util.Log;

import app.loan.LoanFlowController;
import app.ui.StringIds;
import app.util.StringUtils;
import app.work.ApiResponse;

import com.weltalin.app.GeneralCommands;

import java.security.KeyPair;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of LoanFlowController.register. A 200 goes to handleRegisterResponse with the
 * request's arguments (phone number, public key) and the token the server answered appended as
 * the third.
 */
public final class ScrollContentFragment implements Callback {
    public final LoanFlowController controller;
    public final ArrayList args;
    /** The key pair whose public half was registered. */
    public final KeyPair keyPair;
    public final JSONObject requestBody;

    public ScrollContentFragment(LoanFlowController controller, ArrayList args, KeyPair keyPair, JSONObject requestBody) {
        this.controller = controller;
        this.args = args;
        this.keyPair = keyPair;
        this.requestBody = requestBody;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Log.d("API error:", t.getMessage());
        // A network failure has no HTTP status, so the fixed code 101 is passed to showError in
        // its place.
        failed(101);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // A 401 returns before failed(), so registerCallback is not called and no error page shows
        // on this path.
        if (response.code() == 401) {
            LoanFlowController.showVerifyAgainMessage();
            return;
        }
        if (response.code() != 200) {
            failed(response.code());
            return;
        }
        try {
            ApiResponse apiResponse = new ApiResponse(21, false);
            // string() reads the whole body. A null body throws inside the try and ends in
            // failed() with status 200.
            apiResponse.body = ((ResponseBody) response.body()).string();
            // Throws if the body is not a JSON object
            JSONObject json = new JSONObject((String) apiResponse.body);
            // optString gives "" when the key is absent, so a JSON body without a token still
            // reaches handleRegisterResponse, with an empty token. add() changes the caller's
            // list.
            this.args.add(json.optString("token"));
            apiResponse.args = this.args;
            // The request body is logged only after the response has parsed as JSON.
            GeneralCommands.logEvent(StringUtils.context, "api_call", "api_request_body", this.requestBody);
            this.controller.handleRegisterResponse(apiResponse);
        } catch (Exception e) {
            // Any exception in the try, including one thrown by handleRegisterResponse itself,
            // falls back to failed() with the response's status, so a 200 can still end on the
            // error page.
            failed(response.code());
            e.printStackTrace();
        }
    }

    /** As handleRegisterResponse's own failure path: registerCallback gets "" and the error page shows. */
    private void failed(int code) {
        // The callback is optional; when it is null, only the error page is shown.
        if (this.controller.registerCallback != null) {
            this.controller.registerCallback.onRegistered("");
        }
        this.controller.showError(code, LoanFlowController.context.getResources().getString(StringIds.registererror));
    }
}
