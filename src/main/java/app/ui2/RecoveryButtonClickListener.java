/*
 * Routes the three buttons of RecoveryProcessFragment. Code 0 logs an analytics event and shares a
 * greeting through WhatsApp, code 1 swaps the main container to ReplacementFragment, and any other
 * code swaps it to ServiceCenterFragment.
 */
package app.ui2;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;
import app.ui.IdRes;
import app.ui.StringIds;

public final class RecoveryButtonClickListener implements View.OnClickListener {
    public final int action;
    public final RecoveryProcessFragment fragment;

    public RecoveryButtonClickListener(RecoveryProcessFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                GeneralCommands.logEvent(this.fragment.getContext(), "click_whatsapp_button_recovery", "click_whatsapp_button_recovery");
                MainActivity.shareViaWhatsApp(this.fragment.getContext().getResources().getString(StringIds.hello));
                break;
            case 1:
                FragmentTransaction replacementTransaction = this.fragment.requireActivity().getSupportFragmentManager().beginTransaction();
                replacementTransaction.replace(IdRes.main_fragment, new ReplacementFragment(), null);
                // Adding to the back stack lets Back return to the recovery screen; commit
                // schedules the transaction rather than running it at once.
                replacementTransaction.addToBackStack(null);
                replacementTransaction.commit();
                break;
            // RecoveryProcessFragment passes 2 for this branch, but any value other than 0 and 1
            // reaches it.
            default:
                FragmentTransaction serviceCenterTransaction = this.fragment.requireActivity().getSupportFragmentManager().beginTransaction();
                serviceCenterTransaction.replace(IdRes.main_fragment, new ServiceCenterFragment(), null);
                serviceCenterTransaction.addToBackStack(null);
                serviceCenterTransaction.commit();
                break;
        }
    }
}
