/*
 * Runs one of nine click actions on two untyped objects, payload and extra, which each case casts
 * to the type it expects. A wrong pairing of id and objects fails with a ClassCastException only
 * when the click happens. The actions are: logging out and clearing the stored session, turning
 * fingerprint login on or off with BiometricPrompt, finishing an activity, starting a stored
 * intent, hiding an overlay, opening the payment processing dialog, and logging and dialing a
 * payment.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;
import com.weltalin.app.PreviewActivity;
import com.weltalin.app.R;
import com.weltalin.app.objects.User;
import com.weltalin.app.prefs.AppPrefs;

import java.util.concurrent.Executor;

import com.weltalin.app.work.TaskCallback;
import com.orhanobut.dialogplus.DialogPlus;
import app.ui2.ChannelClickListener;
import app.ui2.PaymentFragment;
import app.tasks.VersionHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click listener that runs one of several actions, chosen by an id,
 * on two captured objects.
 */
public final class MultiActionClickListener implements View.OnClickListener {

    /**
     * Ids 0 to 7 have their own case, and any other value runs the default payment dial.
     */
    public final int actionId;
    /**
     * The type stored here depends on actionId: for example a MainActivity for ids 1 and 2, an
     * Intent for 3, and a PaymentFragment for 7 and the default.
     */
    public final Object payload;
    /**
     * Its type also depends on actionId: a DialogPlus for 0, 2 and 7, a SwitchCompat for 1, a
     * Context for 3, a RelativeLayout for 4 to 6, and a String for the default.
     */
    public final Object extra;

    /**
     * @param actionId identifies which click action this listener performs
     * @param payload  first object the listener needs (e.g. an activity or intent)
     * @param extra    second object the listener needs (e.g. a dialog or switch)
     */
    public MultiActionClickListener(int actionId, Object payload, Object extra) {
        this.actionId = actionId;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Starts the given resolution intent from the given context when clicked.
     */
    public MultiActionClickListener(Context context, Intent intent) {
        // The arguments are stored crosswise, context into extra and intent into payload, to match
        // the casts in case 3.
        this.actionId = 3;
        this.extra = context;
        this.payload = intent;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0:
                // LogoutConfirm Yes button
                GeneralCommands.logEvent(GeneralCommands.activity, "click_logout_user", "click_logout_user");

                // The caller must pass the dialog as extra, as DialogActionClickListener does; it
                // is dismissed before the session is cleared.
                final DialogPlus dialogLogout = (DialogPlus) extra;
                dialogLogout.dismiss();

                // clear the stored session
                AppPrefs prefs = GeneralCommands.prefs;
                // The token is emptied, the user replaced with a blank User, and both stored
                // amounts set to 0; putIntPref takes the value first and the key second.
                prefs.setAccessToken("");
                prefs.setUser(new User());
                prefs.store.putIntPref(0, "UserOutStandingAmount");
                prefs.store.putIntPref(0, "UserUpcomingAmount");

                Intent previewIntent = new Intent(GeneralCommands.activity, PreviewActivity.class);
                previewIntent.putExtra("start_from", "main");
                // CLEAR_TOP removes the activities above an existing preview screen in the back
                // stack.
                previewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                GeneralCommands.openActivity(GeneralCommands.activity, previewIntent, true);
                break;
            case 1:
                // Case 1 needs the activity as payload and the fingerprint switch as extra.
                final MainActivity mainActivity = (MainActivity) payload;
                final SwitchCompat fingerprintSwitch = (SwitchCompat) extra;

                //checked is false
                if (!fingerprintSwitch.isChecked()) {
                    GeneralCommands.logEvent(MainActivity.activity, "click_drawer_fingerprint_enable", "click_drawer_fingerprint_enable");

                    //check if fingerprint is supported
                    int availability = BiometricManager.from(MainActivity.activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);

                    // The check and the enrol screen both get BIOMETRIC_STRONG, so they refer to
                    // the same authenticator set. Change them together.
                    if (availability != BiometricManager.BIOMETRIC_SUCCESS) {
                        // Any failure other than "nothing enrolled" counts as unsupported;
                        // "nothing enrolled" instead opens the system enrolment screen.
                        if (availability != BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                            Toast.makeText(MainActivity.activity, MainActivity.appContext.getResources().getString(R.string.fingeprintnotsupported), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MainActivity.activity, MainActivity.appContext.getResources().getString(R.string.fingeprintnotsetup), Toast.LENGTH_LONG).show();

                            final Intent enrollIntent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
                            enrollIntent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, BiometricManager.Authenticators.BIOMETRIC_STRONG);
                            mainActivity.startActivity(enrollIntent);
                        }
                    } else {
                        Executor executor = androidx.core.content.ContextCompat.getMainExecutor(MainActivity.activity);

                        // Authentication results go to FingerprintCallback, which receives the
                        // switch and mode 0; this branch itself never changes the switch or the
                        // preference.
                        FingerprintCallback fingerprintCallback = new FingerprintCallback(fingerprintSwitch, 0);

                        // ContextCompat normally returns the main-thread executor; this guard
                        // fails loudly before a prompt can be built without one.
                        if (executor == null) {
                            throw new IllegalArgumentException("Executor must not be null.");
                        }

                        final BiometricPrompt biometricPrompt = new BiometricPrompt(mainActivity, executor, fingerprintCallback);
                        BiometricPrompt.PromptInfo.Builder infoBuilder = new BiometricPrompt.PromptInfo.Builder();

                        infoBuilder.setTitle(MainActivity.appContext.getResources().getString(R.string.loginwithfingerprint));
                        infoBuilder.setSubtitle(MainActivity.appContext.getResources().getString(R.string.touchfingerprinttoauthenticate));
                        // BiometricPrompt requires negative button text when device credentials
                        // are not allowed, and build throws without it.
                        infoBuilder.setNegativeButtonText(MainActivity.appContext.getResources().getString(R.string.cancel));

                        biometricPrompt.authenticate(infoBuilder.build());
                    }
                }
                //checked is true
                else {
                    GeneralCommands.logEvent(MainActivity.activity, "click_drawer_fingerprint_disable", "click_drawer_fingerprint_disable");

                    // Disabling needs no authentication: it writes false and unchecks the switch
                    // directly.
                    MainActivity.session.store.putBooleanPref("UserFingerprintEnabled", false);

                    fingerprintSwitch.setChecked(false);
                }
                break;
            case 2:
                GeneralCommands.logEvent(MainActivity.activity, "click_logout_user", "click_logout_user");

                // This logs the same event as case 0, but it only dismisses the dialog and
                // finishes the activity, leaving the stored session untouched.
                final DialogPlus dialogLogoutLogin = (DialogPlus) extra;
                dialogLogoutLogin.dismiss();

                ((MainActivity) payload).finish();
                break;
            case 3:
                try {
                    ((Context) extra).startActivity((Intent) payload);
                } catch (ActivityNotFoundException e) {
                    // Only ActivityNotFoundException is caught, so any other failure to start the
                    // intent propagates from onClick.
                    Log.e("DeferredLifecycleHelper", "Failed to start resolution intent", e);
                }
                break;
            // Cases 4 to 6 all hide the layout in extra and the fragment overlay. They differ only
            // in how the ChannelClickListener is wrapped in payload: VersionHolder then
            // TaskCallback for 4, TaskCallback for 5, and none for 6.
            case 4:
                ((RelativeLayout) extra).setVisibility(View.GONE);

                ((ChannelClickListener) ((TaskCallback) ((VersionHolder) payload).target).listener).fragment.loadingItems.setVisibility(View.GONE);
                // The cast chain needs payload's target to be a TaskCallback whose listener is a
                // ChannelClickListener.
                break;
            case 5:
                ((RelativeLayout) extra).setVisibility(View.GONE);

                ((ChannelClickListener) ((TaskCallback) payload).listener).fragment.loadingItems.setVisibility(View.GONE);
                break;
            case 6:
                ((RelativeLayout) extra).setVisibility(View.GONE);

                ((ChannelClickListener) payload).fragment.loadingItems.setVisibility(View.GONE);

                break;
            case 7:
                ((DialogPlus) extra).dismiss();

                ((PaymentFragment) payload).showProcessPaymentDialog();
                // The dialog is dismissed before the processing dialog is shown.
                break;
            default:
                // Any id above 7 runs this branch, which needs a PaymentFragment as payload and
                // the phone number string as extra.
                JSONObject properties = new JSONObject();

                PaymentFragment paymentFragment = (PaymentFragment) payload;

                try {
                    properties.put("loanNumber", paymentFragment.asset.getLoanNumber());
                    properties.put("currency", paymentFragment.currencyCode);
                    properties.put("value", paymentFragment.amount);
                    // value keeps the amount's own type, while amount stores its string form; an
                    // amount of 500 gives value 500 and amount "500".
                    properties.put("amount", "" + paymentFragment.amount);
                    properties.put("paymentProvider", paymentFragment.paymentProvider);
                    properties.put("fromNumberValue", paymentFragment.fromNumber);
                    properties.put("paymentDaysOption", paymentFragment.paymentDaysOption);
                } catch (JSONException e) {
                    // A JSONException stops the remaining puts, but the event is still logged with
                    // the keys already added.
                    e.printStackTrace();
                }

                GeneralCommands.logEvent(PaymentFragment.mainActivity, "click_pay_done", "click_pay_done", properties);

                // The number is stored on the fragment before dialLoanNumber is called.
                paymentFragment.ussdPhoneNumber = (String) extra;

                paymentFragment.dialLoanNumber();
                break;
        }
    }
}
