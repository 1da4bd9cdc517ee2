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
                androidx.fragment.app.a_2 ft1 = new androidx.fragment.app.a_2(fm1);
                ft1.i(IdRes.main_fragment, new ReplacementFragment(), null);
                ft1.c();
                ft1.e(false);
                break;

            // Every action value other than 0 and 1 ends up here.
            default:
                // Case 2
                FragmentManager fm2 = fragment.requireActivity().getSupportFragmentManager();
                androidx.fragment.app.a_2 ft2 = new androidx.fragment.app.a_2(fm2);
                ft2.i(IdRes.main_fragment, new ServiceCenterFragment(), null);
                ft2.c();
                ft2.e(false);
                break;
        }
    }
}
