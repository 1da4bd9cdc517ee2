/*
 * Handles the three buttons of PhoneUnlockFragment by action code. Code 0 logs an analytics event
 * and shares the localized hello string through MainActivity.shareViaWhatsApp. Code 1 shows
 * ReplacementFragment and any other value shows ServiceCenterFragment, both in the main_fragment
 * container.
 */
package app.ui2;

import android.view.View;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;

import app.ui.IdRes;
import app.ui.StringIds;

public final class PhoneUnlockClickListener implements View.OnClickListener {

    public final int action;
    public final PhoneUnlockFragment fragment;

    public PhoneUnlockClickListener(PhoneUnlockFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // getContext returns null once the fragment is detached, so a click at that point
                // would throw here.
                GeneralCommands.logEvent(fragment.getContext(),
                        "click_whatsapp_button_phone_unlock",
                        "click_whatsapp_button_phone_unlock");

                MainActivity.shareViaWhatsApp(
                        fragment.getContext().getResources().getString(StringIds.hello)
                );
                break;

            case 1:
                // requireActivity throws IllegalStateException if the fragment is not attached.
                androidx.fragment.app.FragmentTransaction replacementTransaction = fragment.requireActivity().getSupportFragmentManager().beginTransaction();
                replacementTransaction.replace(IdRes.main_fragment, new ReplacementFragment(), null);
                // Adding the transaction to the back stack lets Back return to the phone-unlock
                // screen.
                replacementTransaction.addToBackStack(null);
                replacementTransaction.commit();
                break;

            default:
                // Case 2
                androidx.fragment.app.FragmentTransaction serviceCenterTransaction = fragment.requireActivity().getSupportFragmentManager().beginTransaction();
                serviceCenterTransaction.replace(IdRes.main_fragment, new ServiceCenterFragment(), null);
                serviceCenterTransaction.addToBackStack(null);
                serviceCenterTransaction.commit();
                break;
        }
    }
}
