/*
 * Drives an OTP entry screen inside OTPConfirmActivity: five single-character fields, a circular
 * countdown for the OTP timeout, a resend button, and a separate knox option that is shown
 * according to stored flags. onCreateView reads the timeout from the activity, starts the
 * countdown timers and loads remote config. onStart starts the SMS Retriever and registers
 * smsReceiver, and onDestroyView unregisters it; receiverRegistered keeps the two calls paired.
 * Helper listeners receive the fragment and an index, and that index selects their behaviour.
 */
package app.ui2;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.ui.ColorRes;
import app.ui.ConfigUpdateListener;
import app.ui.IdRes;
import app.ui.LayoutRes;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.weltalin.app.OTPConfirmActivity;
import com.weltalin.app.font.FirmaTextView;
import com.weltalin.app.prefs.AppPrefs;
import com.balysv.materialripple.MaterialRippleLayout;
import com.weltalin.app.view.ProgressRingView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class KnoxFragment extends Fragment {

    /**
     * Fallback wait in seconds before the knox option, used when the stored "KnoxOTPDelay" is zero
     * or less.
     */
    public Integer delaySeconds = 10;

    public static OTPConfirmActivity otpActivity;
    public EditText codeEditText1, codeEditText2, codeEditText3, codeEditText4, codeEditText5;
    public RelativeLayout wrongView, resendButton, resendKnoxView, nextButton, loadingView, knoxButton, knoxLayout;
    public FirmaTextView phoneText, shieldText, resendKnoxText;
    public ImageView shieldIcon, dividerIcon;
    public MaterialRippleLayout resendRipple;
    public static Context appContext;
    public static AppPrefs prefs;
    public View rootView;
    public Boolean knoxOtpEnabled = true;
    public LinearLayout countView;
    public ProgressRingView progressRing;
    public FirebaseRemoteConfig remoteConfig;

    // SMS Retriever
    public boolean receiverRegistered = false;
    /**
     * Created once per fragment, so the same object is registered in onStart and unregistered in
     * onDestroyView; unregistering only works with that same instance.
     */
    public final androidx.appcompat.app.AppBroadcastReceiver smsReceiver = new androidx.appcompat.app.AppBroadcastReceiver(this, 6);
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.fragment_otp_confirm, container, false);
        otpActivity = (OTPConfirmActivity) getActivity();
        appContext = otpActivity.getApplicationContext();
        prefs = new AppPrefs(appContext);
        codeEditText1 = (EditText) rootView.findViewById(IdRes.codeEditText1);
        codeEditText2 = (EditText) rootView.findViewById(IdRes.codeEditText2);
        codeEditText3 = (EditText) rootView.findViewById(IdRes.codeEditText3);
        codeEditText4 = (EditText) rootView.findViewById(IdRes.codeEditText4);
        codeEditText5 = (EditText) rootView.findViewById(IdRes.codeEditText5);
        wrongView = (RelativeLayout) rootView.findViewById(IdRes.wrongView);
        shieldText = (FirmaTextView) rootView.findViewById(IdRes.icShieldText);
        dividerIcon = (ImageView) rootView.findViewById(IdRes.div);
        // The watcher indexes are 3, 4, 0, 1 and 2 for fields one to five; the index, not the
        // field's position, decides what each watcher does.
        codeEditText1.addTextChangedListener(new OtpTextWatcher2(this, 3));
        codeEditText2.addTextChangedListener(new OtpTextWatcher2(this, 4));
        codeEditText3.addTextChangedListener(new OtpTextWatcher2(this, 0));
        codeEditText4.addTextChangedListener(new OtpTextWatcher2(this, 1));
        codeEditText5.addTextChangedListener(new OtpTextWatcher2(this, 2));
        codeEditText2.setOnKeyListener(new BackspaceFocusListener2(this, 0));
        codeEditText3.setOnKeyListener(new BackspaceFocusListener2(this, 1));
        codeEditText4.setOnKeyListener(new BackspaceFocusListener2(this, 2));
        codeEditText5.setOnKeyListener(new BackspaceFocusListener2(this, 3));
        resendRipple = (MaterialRippleLayout) rootView.findViewById(IdRes.resendRips);
        resendButton = (RelativeLayout) rootView.findViewById(IdRes.btnResend);
        phoneText = (FirmaTextView) rootView.findViewById(IdRes.btnPhoneText);
        nextButton = (RelativeLayout) rootView.findViewById(IdRes.btnNext);
        countView = (LinearLayout) rootView.findViewById(IdRes.countView);
        // This view comes from the activity's layout, not rootView, so it can be null when that
        // layout lacks it.
        loadingView = (RelativeLayout) otpActivity.findViewById(IdRes.loadingItems);
        // Concatenating with "" yields a String, so a null phone number appears as the text
        // "null".
        phoneText.setText("" + prefs.getPhoneNumber());
        String otpTimeoutSeconds = otpActivity.otpTimeout;

        // Throws NumberFormatException if otpTimeout is null or not an integer, which stops the
        // view from being created. For example, "60" gives a 60-second ring and a 60000 ms timer.
        int timerSeconds = Integer.parseInt(otpTimeoutSeconds);
        androidx.datastore.preferences.protobuf.ProgressRingConfig progressConfig = new androidx.datastore.preferences.protobuf.ProgressRingConfig();
        // trackColor and arcColor are set to black first and overwritten by the theme colours
        // below, so only the theme colours reach ProgressRingView.
        progressConfig.trackColor = Color.BLACK;
        progressConfig.arcColor = Color.BLACK;
        progressConfig.context = otpActivity;
        progressConfig.totalSeconds = timerSeconds;
        progressConfig.trackColor = appContext.getResources().getColor(ColorRes.theme_color);
        progressConfig.arcColor = appContext.getResources().getColor(ColorRes.theme_orange);
        progressRing = new ProgressRingView(progressConfig);
        countView.addView(progressRing);
        // Mode 1 runs for the whole OTP timeout. startResendTimer later starts a mode 2 timer of
        // the same length, so two countdowns run side by side.
        new ResendCountdownTimer(this, timerSeconds * 1000, 1).start();
        nextButton.setOnClickListener(new OtpSubmitClickListener(this, 0));
        resendButton.setOnClickListener(new ActionClickListener(timerSeconds, 1, this));
        knoxButton = (RelativeLayout) rootView.findViewById(IdRes.btnKnox);
        knoxLayout = (RelativeLayout) rootView.findViewById(IdRes.knoxH);
        resendKnoxView = (RelativeLayout) rootView.findViewById(IdRes.resendKnoxView);
        shieldIcon = (ImageView) rootView.findViewById(IdRes.icShield);
        resendKnoxText = (FirmaTextView) rootView.findViewById(IdRes.resendKnoxText);
        knoxButton = (RelativeLayout) rootView.findViewById(IdRes.btnKnox);
        knoxLayout = (RelativeLayout) rootView.findViewById(IdRes.knoxH);
        resendKnoxView = (RelativeLayout) rootView.findViewById(IdRes.resendKnoxView);
        shieldIcon = (ImageView) rootView.findViewById(IdRes.icShield);

        // Any exception while obtaining or using remote config is caught, so the screen still
        // opens without remote values.
        try {
            remoteConfig = (FirebaseRemoteConfig) new CallbackAdapter(11).target;
            remoteConfig.fetchAndActivate().addOnCompleteListener(otpActivity, new DelegatingCallback(this, 3));
            remoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener(this, 7));
        }catch(Exception e){
        }

        knoxButton.setOnClickListener(new OtpSubmitClickListener(this, 1));

        startResendTimer(timerSeconds);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // The flag prevents a second unregister. The catch logs and continues if the receiver is
        // already unregistered.
        if (receiverRegistered) {
            try {
                requireContext().unregisterReceiver(smsReceiver);
            } catch (IllegalArgumentException e) {
                Log.w("ZeSMS", "Receiver was not registered or already unregistered.");
            }
            receiverRegistered = false;
        }


    }

    @Override
    public final void onResume() {
        super.onResume();
        // Hides the activity's loading overlay every time the fragment resumes, including on
        // return from another screen.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }


    /**
     * The knox layout is hidden unless prefs exist and both "KnoxFeatureStatus" and
     * "IsKnoxOTPEnabled" are true. Otherwise a mode 0 timer runs for the delay. For example, a
     * stored "KnoxOTPDelay" of 30 gives a 30000 ms timer, while 0 or a missing key keeps
     * delaySeconds, which defaults to 10.
     */
    public final void startKnoxCountdown(){
        if(prefs == null || !(prefs.store.getBooleanPref("KnoxFeatureStatus") && prefs.store.getBooleanPref("IsKnoxOTPEnabled"))){
            knoxLayout.setVisibility(View.GONE);
        }else{
            delaySeconds = ((SharedPreferences) prefs.store.target).getInt("KnoxOTPDelay", 0) > 0
                    ? Integer.valueOf(((SharedPreferences) prefs.store.target).getInt("KnoxOTPDelay", 0)) : delaySeconds; // countdown timeout in seconds
            new ResendCountdownTimer(this, delaySeconds * 1000, 0).start();
        }
    }

    /**
     * When seconds is above zero, resendKnoxView is shown and a mode 2 timer of seconds × 1000 ms
     * is started. At zero or less there is no timer and knoxButton is enabled at once. Values
     * above 2147483 overflow the int millisecond product.
     */
    public final void startResendTimer(int seconds) {
        if(seconds > 0) {
            resendKnoxView.setVisibility(View.VISIBLE);

            new ResendCountdownTimer(this, seconds * 1000, 2).start();
        }else{
            knoxButton.setEnabled(true);

        }
    }


    /**
     * Only forwards to the superclass; unlike the other screens, it logs no page view.
     */
    @Override
    public final void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Context context = requireContext();

        // The SMS Retriever makes a matching incoming SMS arrive as an SMS_RETRIEVED_ACTION
        // broadcast for a limited time; smsReceiver, registered below, receives it. Each onStart
        // opens a new window.
        SmsRetrieverClient client = SmsRetriever.getClient(context);

        Log.d("ZeSMS", "Attempting to start SMS Retriever");
        Task<Void> task = client.startSmsRetriever();

        task.addOnSuccessListener(new imaging.ImageCallback(23));
        task.addOnFailureListener(new activation.ActivationCallback(23));

        // The flag stops a double registration when onStart runs again without an onDestroyView in
        // between, such as after the app returns from the background.
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
            // From API 26 the overload that takes flags is used. RECEIVER_EXPORTED lets a
            // broadcast from another process, such as Google Play services delivering the SMS,
            // reach the receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                requireContext().registerReceiver(smsReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                requireContext().registerReceiver(smsReceiver, filter);
            }
            receiverRegistered = true;
        }
    }

}
