/*
 * Biometric prompt callback shared by three screens, chosen by index: 0 holds a SwitchCompat, 1 a
 * LoginFragment, and any other value a SetFingerprintFragment. For 0 and 1, errors and failed
 * attempts are ignored; for the fingerprint setup screen they show the error icon. On success each
 * path stores UserFingerprintEnabled as true, each through a different preference holder, before
 * its own follow-up.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.biometric.BiometricPrompt;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;

import app.ui2.LoginFragment;
import app.ui2.SetFingerprintFragment;
import app.loan.LoanFlowController;
import app.util.StringUtils;

public final class FingerprintCallback extends BiometricPrompt.AuthenticationCallback {
    public final int index;
    public final Object target;

    public FingerprintCallback(Object target, int index) {
        super();
        this.index = index;
        this.target = target;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        switch (index) {
            case 0:
                return;
            case 1:
                return;

        }

        // Reached only for indexes other than 0 and 1, so target must be a SetFingerprintFragment
        // here.
        SetFingerprintFragment fragment = ((SetFingerprintFragment) target);

        fragment.fingerprintIcon.setVisibility(View.GONE);
        fragment.fingerprintFilledIcon.setVisibility(View.GONE);
        fragment.fingerprintErrorIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAuthenticationFailed() {
        switch (index) {
            case 0:
                return;
            case 1:
                return;

        }

        // Same icon change as onAuthenticationError, plus a short "Auth failed" toast.
        Toast.makeText(SetFingerprintFragment.activity, "Auth failed", Toast.LENGTH_SHORT).show();
        SetFingerprintFragment fragment = ((SetFingerprintFragment) target);

        fragment.fingerprintIcon.setVisibility(View.GONE);
        fragment.fingerprintFilledIcon.setVisibility(View.GONE);
        fragment.fingerprintErrorIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        switch (index) {
            case 0:
                MainActivity.session.store.putBooleanPref("UserFingerprintEnabled", true);
                ((SwitchCompat) target).setChecked(true);
                return;
            case 1:
                GeneralCommands.logEvent(StringUtils.context, "click_fingerprint_login", "click_fingerprint_login");
                LoginFragment.prefs.store.putBooleanPref("UserFingerprintEnabled", true);
                ((LoginFragment) target).submitPin(LoginFragment.prefs.getPin());
                return;
        }

        SetFingerprintFragment fragment = ((SetFingerprintFragment) target);
        fragment.fingerprintIcon.setVisibility(View.GONE);
        fragment.fingerprintErrorIcon.setVisibility(View.GONE);
        fragment.fingerprintFilledIcon.setVisibility(View.VISIBLE);

        SetFingerprintFragment.prefs.store.putBooleanPref("UserFingerprintEnabled", true);

        LoanFlowController controller = new LoanFlowController();
        // init must come first, giving the controller the activity and the loading layout before
        // login runs with the saved phone number and PIN. A fresh controller is made on every
        // success.
        controller.init(SetFingerprintFragment.activity, fragment.loadingLayout);
        controller.login(SetFingerprintFragment.prefs.getPhoneNumber(), SetFingerprintFragment.prefs.getPin());
    }
}
