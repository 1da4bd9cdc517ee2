/*
 * Click handler for SetFingerprintFragment with two behaviours chosen by mode. Modes 0 to 3 log a
 * confirm event and start fingerprint authentication when the fragment reports that it can. Any
 * other mode skips fingerprint setup and logs in with the stored phone number and PIN. The
 * fragment's static activity and prefs must be set before a click.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.weltalin.app.GeneralCommands;
import app.loan.LoanFlowController;
import app.ui.StringIds;

public final class FingerprintClickListener implements View.OnClickListener {
    public final SetFingerprintFragment fragment;
    public final int mode;

    public FingerprintClickListener(SetFingerprintFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The four confirm cases are identical, so the mode only matters for telling confirm apart
        // from skip.
        switch(this.mode) {
            case 0:
                GeneralCommands.logEvent(SetFingerprintFragment.activity, "click_fingerprint_confirm", "click_fingerprint_confirm");
                // A device that cannot use fingerprint gets its toast from canUseFingerprint alone.
                if(this.fragment.canUseFingerprint()) {
                    this.fragment.authenticateWithFingerprint();
                }
                return;
            case 1:
                GeneralCommands.logEvent(SetFingerprintFragment.activity, "click_fingerprint_confirm", "click_fingerprint_confirm");
                if(this.fragment.canUseFingerprint()) {
                    this.fragment.authenticateWithFingerprint();
                }
                return;
            case 2:
                GeneralCommands.logEvent(SetFingerprintFragment.activity, "click_fingerprint_confirm", "click_fingerprint_confirm");
                if(this.fragment.canUseFingerprint()) {
                    this.fragment.authenticateWithFingerprint();
                }
                return;
            case 3:
                GeneralCommands.logEvent(SetFingerprintFragment.activity, "click_fingerprint_confirm", "click_fingerprint_confirm");
                if(this.fragment.canUseFingerprint()) {
                    this.fragment.authenticateWithFingerprint();
                }
                return;
            default:
                // The skip event is logged with the fragment's own context rather than the static
                // activity.
                GeneralCommands.logEvent(this.fragment.getContext(), "click_fingerprint_skip", "click_fingerprint_skip");
                // A new controller is made on each tap, and init must run before login; no
                // callback is set on it here.
                LoanFlowController loanController = new LoanFlowController();
                loanController.init(SetFingerprintFragment.activity, this.fragment.loadingLayout);
                loanController.login(SetFingerprintFragment.prefs.getPhoneNumber(), SetFingerprintFragment.prefs.getPin());
                return;
        }
    }
}
