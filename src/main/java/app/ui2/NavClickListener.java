package app.ui2;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.IdRes;

/**
 * Routes a help-screen tap by the action code fixed at construction. Codes 0 to 6 each have their
 * own destination, and every other code opens the FAQ screen.
 */
public final class NavClickListener implements View.OnClickListener {
    public final int action;
    public final HelpFragment host;

    public NavClickListener(HelpFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    public void onClick(View view) {
        switch (this.action) {
            case 0:
                // Action 0 goes back through the activity rather than through a fragment
                // transaction.
                this.host.requireActivity().onBackPressed();
                return;
            case 1:
                // requireActivity throws if the host fragment is no longer attached, so a tap that
                // arrives after detach fails here.
                FragmentManager fragmentManager1 = host.requireActivity().getSupportFragmentManager();
                FragmentTransaction Transition10 = fragmentManager1.beginTransaction();
                // Each branch puts a new fragment instance into main_fragment, so no state is
                // carried over from an earlier visit to the same screen.
                Transition10.replace(IdRes.main_fragment, new PhoneUnlockFragment(), null);
                Transition10.addToBackStack(null);
                Transition10.commit();
                return;
            case 2:
                FragmentManager fragmentManager2 = host.requireActivity().getSupportFragmentManager();
                FragmentTransaction Transition20 = fragmentManager2.beginTransaction();
                Transition20.replace(IdRes.main_fragment, new DeviceStolenFragment(), null);
                Transition20.addToBackStack(null);
                Transition20.commit();
                return;
            case 3:
                FragmentManager fragmentManager3 = host.requireActivity().getSupportFragmentManager();
                FragmentTransaction Transition30 = fragmentManager3.beginTransaction();
                Transition30.replace(IdRes.main_fragment, new ReplacementFragment(), null);
                Transition30.addToBackStack(null);
                Transition30.commit();
                return;
            case 4:
                FragmentManager fragmentManager4 = host.requireActivity().getSupportFragmentManager();
                FragmentTransaction Transition40 = fragmentManager4.beginTransaction();
                Transition40.replace(IdRes.main_fragment, new ReturnsFragment(), null);
                Transition40.addToBackStack(null);
                Transition40.commit();
                return;
            case 5:
                FragmentManager fragmentManager5 = host.requireActivity().getSupportFragmentManager();
                FragmentTransaction Transition50 = fragmentManager5.beginTransaction();
                Transition50.replace(IdRes.main_fragment, new RecoveryProcessFragment(), null);
                Transition50.addToBackStack(null);
                Transition50.commit();
                return;
            case 6:
                FragmentManager fragmentManager6 = host.requireActivity().getSupportFragmentManager();
                FragmentTransaction Transition60 = fragmentManager6.beginTransaction();
                Transition60.replace(IdRes.main_fragment, new ServiceCenterFragment(), null);
                Transition60.addToBackStack(null);
                Transition60.commit();
                return;
            // Any code outside 0 to 6, including negative codes, lands on the FAQ screen, so an
            // unexpected code is never ignored.
            default:
                FragmentManager fragmentManager7 = host.requireActivity().getSupportFragmentManager();
                FragmentTransaction Transition70 = fragmentManager7.beginTransaction();
                Transition70.replace(IdRes.main_fragment, new FaqsFragment(), null);
                Transition70.addToBackStack(null);
                Transition70.commit();
                return;
        }
    }
}
