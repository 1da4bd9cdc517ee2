/*
 * Handles clicks on the returns help screen by a numeric type. Type 0 logs an event and shares a
 * greeting text through WhatsApp. Type 1 opens the device-stolen screen, and any other value opens
 * the replacement screen.
 */
package app.ui2;

import android.view.View;


import app.ui.IdRes;
import app.ui.StringIds;
import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;

public final class HelpNavigationListener implements View.OnClickListener {
    public final int clickType;
    public final ReturnsFragment fragment;

    public HelpNavigationListener(ReturnsFragment returnsFragment, int clickType) {
        this.clickType = clickType;
        this.fragment = returnsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickType) {
            case 0:
                GeneralCommands.logEvent(this.fragment.getContext(), "click_whatsapp_button_returns", "click_whatsapp_button_returns");
                MainActivity.shareViaWhatsApp(this.fragment.getContext().getResources().getString(StringIds.hello));
                return;
            case 1:
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached to an activity.
                androidx.fragment.app.FragmentTransaction deviceStolenTransaction = this.fragment.requireActivity().getSupportFragmentManager().beginTransaction();
                deviceStolenTransaction.replace(IdRes.main_fragment, new DeviceStolenFragment(), null);
                // Adding to the back stack lets the back button return to the returns screen
                // instead of leaving it.
                deviceStolenTransaction.addToBackStack(null);
                deviceStolenTransaction.commit();
                return;
            default:
                // Reached by every type other than 0 and 1, not only by 2.
                androidx.fragment.app.FragmentTransaction replacementTransaction = this.fragment.requireActivity().getSupportFragmentManager().beginTransaction();
                replacementTransaction.replace(IdRes.main_fragment, new ReplacementFragment(), null);
                replacementTransaction.addToBackStack(null);
                replacementTransaction.commit();
                return;
        }
    }
}
