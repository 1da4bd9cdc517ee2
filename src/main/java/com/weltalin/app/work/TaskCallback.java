/*
 * Carries device-registration results into the next network step. In mode 16, onRegistered builds
 * a JSON body from the saved language and the chosen delivery channel, installs a VersionHolder as
 * the controller's resendOtpCallback, then enqueues the one-time code request. In mode 21,
 * onComplete only logs the result of the user write. listener and target are typed Object and cast
 * per mode, so calling a method meant for the other mode throws ClassCastException.
 */
package com.weltalin.app.work;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.weltalin.app.objects.User;

import app.api.ApiService;
import app.loan.ApiCallback;
import app.loan.LoanFlowController;
import app.loan.RetrofitHolder;
import app.tasks.VersionHolder;
import app.ui2.ChannelClickListener;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callbacks of the device registration. Mode 16 (ChannelClickListener, LoanFlowController) is
 * the controller's registerCallback and receives the registered device id. Mode 21
 * (LoanFlowController, User) receives the completion of the users/<id> record write after
 * registration or login.
 */
public final class TaskCallback implements OnCompleteListener {
    public final int mode;
    /** Mode 16: the ChannelClickListener that started the registration. Mode 21: the controller. */
    public final Object listener;
    /** Mode 16: the LoanFlowController. Mode 21: the User that was written. */
    public final Object target;

    /**
     * Sets the same three fields as the other constructor, with the arguments in a different
     * order; the boolean is not kept.
     */
    public TaskCallback(Object listener, Object target, int mode, boolean flag) {
        this.mode = mode;
        this.listener = listener;
        this.target = target;
    }

    public TaskCallback(int mode, Object listener, Object target) {
        this.mode = mode;
        this.listener = listener;
        this.target = target;
    }

    /**
     * Mode 16. A non-empty id asks for the first one-time code on the channel the user chose. The
     * answer (ApiCallback type 2) goes to resendOtpCallback, which opens the code screen. An empty
     * id means the registration failed, and the error page already shows.
     */
    public void onRegistered(String deviceId) {
        // deviceId must not be null, since equals is called on it before anything else.
        if (deviceId.equals("")) {
            return;
        }
        ChannelClickListener channelClickListener = (ChannelClickListener) this.listener;
        LoanFlowController controller = (LoanFlowController) this.target;
        // args carries the device id to ApiCallback alongside the JSON body.
        ArrayList<String> args = new ArrayList<String>();
        args.add(deviceId);
        JSONObject json = new JSONObject();
        try {
            json.put("lang", LoanFlowController.prefs.getLanguage());
            json.put("deliveryType", channelClickListener.fragment.selectedChannel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Assigned before enqueue, so it is in place before any answer can arrive.
        controller.resendOtpCallback = new VersionHolder(this, 16);
        ApiService apiService = RetrofitHolder.getRetrofit().create(ApiService.class);
        RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json.toString());
        // The device id in the request comes from prefs, not from the deviceId argument, which
        // only goes into args.
        String token = "Bearer " + LoanFlowController.prefs.getAccessToken();
        apiService.requestOtp(LoanFlowController.prefs.getDeviceId(), token, body).enqueue(new ApiCallback(controller, args, json, 2));
    }

    /**
     * Mode 21: the result of the users/<id> write is only logged.
     */
    @Override
    public void onComplete(Task task) {
        // target must be a User in this mode; the cast comes before the success check, so any
        // other object throws on either outcome.
        User user = (User) this.target;
        if (task.isSuccessful()) {
            Log.d("TaskCallback", "User record saved: " + user.getId());
        } else {
            Log.w("TaskCallback", "User record not saved: " + user.getId(), task.getException());
        }
    }
}
