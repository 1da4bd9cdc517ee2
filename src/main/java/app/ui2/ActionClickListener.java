/*
 * Handles taps for two unrelated screens, choosing the branch from the action code set at
 * construction. The clear branch works only through static state on NotificationsFragment: it
 * drops one notification, saves the list, updates the adapter and closes the dialog. The resend
 * branch resets the KnoxFragment code screen and starts its countdown. It then enqueues an SMS OTP
 * request, built from the stored language, access token and device id, through a new
 * LoanFlowController, and points that controller's otpCallback at a DelegatingCallback that wraps
 * this listener.
 */
package app.ui2;

import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.hbb20.CountryCodePicker;
import com.weltalin.app.GeneralCommands;

import app.api.ApiService;
import com.orhanobut.dialogplus.DialogPlus;
import app.loan.ApiCallback;
import app.loan.LoanFlowController;
import app.loan.RetrofitHolder;
import app.ui.StringIds;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Action 0 clears a notification, action 1 resends an OTP for a KnoxFragment, and any other code
 * does nothing. target must be the type that its action casts to.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; codes other than 0 and 1 reach the empty default.
     */
    public final int action;
    public final Object target;
    /**
     * For action 0 this is the index of the notification to remove; for action 1 it is passed to
     * startResendTimer instead.
     */
    public final int position;

    public ActionClickListener(int position, int action, Object target) {
        this.action = action;
        this.target = target;
        this.position = position;
    }

    /**
     * Shortcut for the clear-notification case, where the target is the dialog to dismiss.
     */
    public ActionClickListener(int position, DialogPlus target) {
        this.action = 0;
        this.position = position;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                GeneralCommands.logEvent(
                        NotificationsFragment.mainActivity,
                        "click_clear_notification",
                        "click_clear_notification");

                // Removal is by index, so position must still match the entry the dialog was
                // opened for. The list is saved and the adapter notified before refreshList and
                // the dismiss, so the redrawn list no longer holds the entry.
                NotificationsFragment.notifications.remove(position);
                NotificationsFragment.prefs.saveNotifications(
                        NotificationsFragment.notifications);
                NotificationsFragment.notificationsAdapter.notifyDataSetChanged();
                NotificationsFragment.refreshList("all");
                ((DialogPlus) target).dismiss();
                break;
            case 1:
                // Handle resend OTP logic here
                KnoxFragment resendTarget = (KnoxFragment) target;
                resendTarget.resendRipple.setVisibility(View.GONE);
                resendTarget.wrongView.setVisibility(View.GONE);
                Toast.makeText(KnoxFragment.appContext, KnoxFragment.appContext.getResources().getString(StringIds.requestingotp), Toast.LENGTH_SHORT).show();
                KnoxFragment.otpActivity.hideKeyboard();
                resendTarget.startResendTimer(position);
                // All five code fields are emptied so the new code is typed from the start.
                resendTarget.codeEditText1.setText("");
                resendTarget.codeEditText2.setText("");
                resendTarget.codeEditText3.setText("");
                resendTarget.codeEditText4.setText("");
                resendTarget.codeEditText5.setText("");

                /** CALL API FOR SENDING OTP **/
                LoanFlowController loanController = new LoanFlowController();
                loanController.init(KnoxFragment.otpActivity, resendTarget.loadingView);
                String loanNumber = KnoxFragment.prefs.getLoanNumber();
                ArrayList<String> args = new ArrayList<>();
                args.add(loanNumber);
                // The body holds the saved language and the delivery type sms. A JSONException is
                // only logged, so the request still goes out with whatever fields were set.
                JSONObject loanBody = new JSONObject();
                try {
                    loanBody.put("lang", LoanFlowController.prefs.getLanguage());
                    loanBody.put("deliveryType", "sms");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loanController.sendUserAction();
                ApiService apiService = RetrofitHolder.getRetrofit().create(ApiService.class);
                RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), loanBody.toString());
                // The access token gets a Bearer prefix; the device id goes to requestOtp as a
                // separate argument.
                String auth = "Bearer " + LoanFlowController.prefs.getAccessToken();
                // The request is enqueued, so onClick returns before any reply. The ApiCallback
                // gets the controller, the one-item list holding the loan number, the body and
                // code 1.
                apiService.requestOtp(LoanFlowController.prefs.getDeviceId(), auth, body)
                        .enqueue(new ApiCallback(loanController, args, loanBody, 1));

                // This assignment runs right after the enqueue, on the same click.
                loanController.otpCallback = new DelegatingCallback(this, 4);

                break;
            default:
                break;
        }
    }
}
