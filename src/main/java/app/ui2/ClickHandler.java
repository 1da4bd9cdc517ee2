/*
 * Handles clicks on the service centre screen, and the mode given at construction picks the
 * action. Mode 0 logs an analytics event and shares a localized greeting through WhatsApp. Mode 1
 * replaces the activity's main container with a ReplacementFragment, and every other mode replaces
 * it with a ReturnsFragment.
 */
package app.ui2;

import android.view.View;


import app.ui.IdRes;
import app.ui.StringIds;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final ServiceCenterFragment fragment;

    public ClickHandler(ServiceCenterFragment serviceCenterFragment, int mode) {
        this.mode = mode;
        this.fragment = serviceCenterFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                GeneralCommands.logEvent(this.fragment.getContext(), "click_whatsapp_button_service_centre", "click_whatsapp_button_service_centre");
                String greeting = this.fragment.getContext().getResources().getString(StringIds.hello);
                MainActivity.shareViaWhatsApp(greeting);
                return;
            case 1:
                androidx.fragment.app.FragmentTransaction replacementTransaction = fragment.requireActivity().getSupportFragmentManager().beginTransaction();
                replacementTransaction.replace(IdRes.main_fragment, new ReplacementFragment(), null);
                // Adding the transaction to the back stack means the back button brings the
                // service centre fragment back instead of leaving the screen.
                replacementTransaction.addToBackStack(null);
                replacementTransaction.commit();
                return;
            default:
                androidx.fragment.app.FragmentTransaction returnsTransaction = fragment.requireActivity().getSupportFragmentManager().beginTransaction();
                returnsTransaction.replace(IdRes.main_fragment, new ReturnsFragment(), null);
                returnsTransaction.addToBackStack(null);
                returnsTransaction.commit();
                return;
        }
    }
}
