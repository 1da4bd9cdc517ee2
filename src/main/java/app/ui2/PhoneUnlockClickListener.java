package app.ui2;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;

import app.ui.IdRes;
import app.ui.StringIds;

/**
 * Click handler for PhoneUnlockFragment. Action 0 opens chat, 1 shows the replacement process, and
 * any other value shows the service centre.
 */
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
                // getContext() is null once the fragment is detached, so a click after that
                // throws.
                GeneralCommands.logEvent(fragment.getContext(),
                        "click_whatsapp_button_phone_unlock",
                        "click_whatsapp_button_phone_unlock");

                MainActivity.shareViaWhatsApp(
                        fragment.getContext().getResources().getString(StringIds.hello)
                );
                break;

            case 1:
                // requireActivity() throws IllegalStateException if the fragment is detached.
                // Whatever occupies main_fragment is replaced.
                FragmentManager fm1 = fragment.requireActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction ft1 = fm1.beginTransaction();
                ft1.replace(IdRes.main_fragment, new ReplacementFragment(), null);
                ft1.addToBackStack(null);
                ft1.commit();
                break;

            // Every action value other than 0 and 1 ends up here.
            default:
                // Case 2
                FragmentManager fm2 = fragment.requireActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction ft2 = fm2.beginTransaction();
                ft2.replace(IdRes.main_fragment, new ServiceCenterFragment(), null);
                ft2.addToBackStack(null);
                ft2.commit();
                break;
        }
    }
}
