/*
 * Shows the set-fingerprint screen, wires its five controls to FingerprintClickListener with
 * actions 0 to 4, and exposes two helpers: a capability check and the biometric prompt.
 * onCreateView also fills three statics (activity, application context and prefs). The helpers and
 * the visibility hook read these statics, so they only work after a view has been created.
 * authenticateWithFingerprint does not check capability itself, so canUseFingerprint should run
 * first, and the prompt should start only when it returns true.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.ui.FingerprintCallback;
import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringRes;

import androidx.fragment.app.Fragment;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.SetFingerPrintActivity;
import com.weltalin.app.prefs.AppPrefs;

import java.util.concurrent.Executor;

import androidx.core.content.ContextCompat;

public class SetFingerprintFragment extends Fragment {
    /**
     * Static, so every instance shares it, and each view creation replaces it.
     */
    public static SetFingerPrintActivity activity;
    public static Context context;
    public static AppPrefs prefs;
    public RelativeLayout confirmButton;
    public ImageView fingerprintErrorIcon;
    public ImageView fingerprintFilledIcon;
    public ImageView fingerprintIcon;
    public RelativeLayout loadingLayout;
    public RelativeLayout skipButton;
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(LayoutRes.fragment_set_fingerprint, viewGroup, false);
        // getActivity is cast to SetFingerPrintActivity, so this fragment must be hosted by that
        // activity.
        activity = (SetFingerPrintActivity) getActivity();
        context = activity.getApplicationContext();
        // A new AppPrefs is built each time a view is created.
        prefs = new AppPrefs(context);
        this.loadingLayout = (RelativeLayout) this.rootView.findViewById(IdRes.loadingItems);
        this.confirmButton = (RelativeLayout) this.rootView.findViewById(IdRes.btnConfirm);
        this.skipButton = (RelativeLayout) this.rootView.findViewById(IdRes.btnSkip);
        this.fingerprintIcon = (ImageView) this.rootView.findViewById(IdRes.fingerprintIcon);
        this.fingerprintFilledIcon = (ImageView) this.rootView.findViewById(IdRes.fingerprintIconFilled);
        this.fingerprintErrorIcon = (ImageView) this.rootView.findViewById(IdRes.fingerprintIconError);
        // Each control gets its own action number, and the one listener class dispatches on it.
        this.confirmButton.setOnClickListener(new FingerprintClickListener(this, 0));
        this.fingerprintIcon.setOnClickListener(new FingerprintClickListener(this, 1));
        this.fingerprintFilledIcon.setOnClickListener(new FingerprintClickListener(this, 2));
        this.fingerprintErrorIcon.setOnClickListener(new FingerprintClickListener(this, 3));
        this.skipButton.setOnClickListener(new FingerprintClickListener(this, 4));
        return this.rootView;
    }

    /**
     * Returns true only when the checker reports BIOMETRIC_SUCCESS. Every other result shows a
     * toast and returns false, so callers must not start the prompt then.
     */
    public final boolean canUseFingerprint() {
        Context ctx = getContext();
        // The event is logged on every call, before the capability result is known.
        GeneralCommands.logEvent(ctx, "click_fingerprint_activate", "click_fingerprint_activate");
        BiometricManager biometricManager = BiometricManager.from(activity);
        int canAuthenticate = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        if (canAuthenticate != BiometricManager.BIOMETRIC_SUCCESS) {
            // BIOMETRIC_ERROR_NONE_ENROLLED is handled as "not set up": the user is told and sent
            // to enrolment. All other failures count as unsupported.
            if (canAuthenticate == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                Toast.makeText(activity, context.getResources().getString(StringRes.fingeprintnotsetup), Toast.LENGTH_LONG).show();
                Intent enrollIntent = new Intent("android.settings.BIOMETRIC_ENROLL");
                // The enrolment screen gets the same authenticators that were checked above.
                enrollIntent.putExtra("android.provider.extra.BIOMETRIC_AUTHENTICATORS_ALLOWED", BiometricManager.Authenticators.BIOMETRIC_STRONG);
                startActivity(enrollIntent);
                return false;
            }
            Toast.makeText(activity, context.getResources().getString(StringRes.fingeprintnotsupported), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public final void authenticateWithFingerprint() {
        // The main-thread executor makes the prompt's callbacks run on the UI thread.
        Executor executor = ContextCompat.getMainExecutor(activity);
        FingerprintCallback fingerprintCallback = new FingerprintCallback(this, 2);
        // The callback and the executor are bundled into CallbackAdapter, and the built prompt
        // info is passed to its authenticate.
        CallbackAdapter biometricPromptHelper = new CallbackAdapter(this, executor, fingerprintCallback);
        BiometricPrompt.PromptInfo.Builder promptInfoBuilder = new BiometricPrompt.PromptInfo.Builder();
        promptInfoBuilder.setTitle(context.getResources().getString(StringRes.loginwithfingerprint));
        promptInfoBuilder.setSubtitle(context.getResources().getString(StringRes.touchfingerprinttoauthenticate));
        // BiometricPrompt's builder rejects prompt info with no negative button text unless device
        // credential is allowed, so this line is required.
        promptInfoBuilder.setNegativeButtonText(context.getResources().getString(StringRes.cancel));
        biometricPromptHelper.authenticate(promptInfoBuilder.build());
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible guards against a hint that arrives before the view is shown, so the page view
        // is logged only when both conditions hold.
        if (isVisible() && isVisibleToUser) {
            GeneralCommands.logEvent(activity, "view_page", "view_page");
        }
    }
}
