package app.ui2;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.ui.IdRes;
import app.ui.StringIds;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;

/**
 * Service-centre buttons. Mode 0 logs an event and shares a greeting, mode 1 opens the replacement
 * screen, and any other mode opens the returns screen.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final ServiceCenterFragment fragment;

    public ClickHandler(ServiceCenterFragment serviceCenterFragment, int i) {
        this.mode = i;
        this.fragment = serviceCenterFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ServiceCenterFragment serviceCenterFragment = this.fragment;
                GeneralCommands.logEvent(serviceCenterFragment.getContext(), "click_whatsapp_button_service_centre", "click_whatsapp_button_service_centre");
                // getContext is null once the fragment is detached, so a late click would throw
                // here.
                String greeting = serviceCenterFragment.getContext().getResources().getString(StringIds.hello);
                MainActivity.shareViaWhatsApp(greeting);
                return;
            case 1:
                // Uses the host activity's fragment manager, not a child manager, so the new
                // screen fills the activity's main_fragment container.
                FragmentManager childFm = fragment.requireActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction ft = childFm.beginTransaction();
                ft.replace(IdRes.main_fragment, new ReplacementFragment(), null);
                ft.addToBackStack(null);
                ft.commit();
                return;
            default:
                FragmentManager childFm2 = fragment.requireActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction ft2 = childFm2.beginTransaction();
                ft2.replace(IdRes.main_fragment, new ReturnsFragment(), null);
                ft2.addToBackStack(null);
                ft2.commit();
                return;
        }
    }
}
