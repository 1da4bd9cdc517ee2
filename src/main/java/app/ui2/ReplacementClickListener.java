/*
 * Handles the three action buttons of the replacement screen by kind. Kind 0 logs a click event
 * and shares a greeting string through MainActivity. Kind 1 and any other kind replace the
 * main_fragment container with a DeviceStolenFragment or a PhoneUnlockFragment.
 */
package app.ui2;

import android.view.View;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;

import app.ui.IdRes;
import app.ui.StringIds;

public final class ReplacementClickListener implements View.OnClickListener {
    public final int kind;
    public final ReplacementFragment host;

    public ReplacementClickListener(ReplacementFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                GeneralCommands.logEvent(this.host.getContext(), "click_whatsapp_button_replacement", "click_whatsapp_button_replacement");
                MainActivity.shareViaWhatsApp(this.host.getContext().getResources().getString(StringIds.hello));
                return;
            case 1:
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when clicked.
                androidx.fragment.app.FragmentTransaction deviceStolenTransaction = this.host.requireActivity().getSupportFragmentManager().beginTransaction();
                deviceStolenTransaction.replace(IdRes.main_fragment, new DeviceStolenFragment(), null);
                // Adding to the back stack lets the Back key pop the replacement and show this
                // screen again.
                deviceStolenTransaction.addToBackStack(null);
                deviceStolenTransaction.commit();
                return;
            default:
                androidx.fragment.app.FragmentTransaction phoneUnlockTransaction = this.host.requireActivity().getSupportFragmentManager().beginTransaction();
                phoneUnlockTransaction.replace(IdRes.main_fragment, new PhoneUnlockFragment(), null);
                phoneUnlockTransaction.addToBackStack(null);
                phoneUnlockTransaction.commit();
                return;
        }
    }
}
