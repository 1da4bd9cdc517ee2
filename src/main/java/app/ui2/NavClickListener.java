package app.ui2;

import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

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
                BackStackRecord Transition10 = new BackStackRecord(fragmentManager1);
                // Each branch puts a new fragment instance into main_fragment, so no state is
                // carried over from an earlier visit to the same screen.
                Transition10.i(IdRes.main_fragment, new HelpTopicFragment(), null);
                Transition10.c();
                Transition10.e(false);
                return;
            case 2:
                FragmentManager fragmentManager2 = host.requireActivity().getSupportFragmentManager();
                BackStackRecord Transition20 = new BackStackRecord(fragmentManager2);
                Transition20.i(IdRes.main_fragment, new DeviceStolenFragment(), null);
                Transition20.c();
                Transition20.e(false);
                return;
            case 3:
                FragmentManager fragmentManager3 = host.requireActivity().getSupportFragmentManager();
                BackStackRecord Transition30 = new BackStackRecord(fragmentManager3);
                Transition30.i(IdRes.main_fragment, new ReplacementFragment(), null);
                Transition30.c();
                Transition30.e(false);
                return;
            case 4:
                FragmentManager fragmentManager4 = host.requireActivity().getSupportFragmentManager();
                BackStackRecord Transition40 = new BackStackRecord(fragmentManager4);
                Transition40.i(IdRes.main_fragment, new ReturnsFragment(), null);
                Transition40.c();
                Transition40.e(false);
                return;
            case 5:
                FragmentManager fragmentManager5 = host.requireActivity().getSupportFragmentManager();
                BackStackRecord Transition50 = new BackStackRecord(fragmentManager5);
                Transition50.i(IdRes.main_fragment, new RecoveryProcessFragment(), null);
                Transition50.c();
                Transition50.e(false);
                return;
            case 6:
                FragmentManager fragmentManager6 = host.requireActivity().getSupportFragmentManager();
                BackStackRecord Transition60 = new BackStackRecord(fragmentManager6);
                Transition60.i(IdRes.main_fragment, new ServiceCenterFragment(), null);
                Transition60.c();
                Transition60.e(false);
                return;
            // Any code outside 0 to 6, including negative codes, lands on the FAQ screen, so an
            // unexpected code is never ignored.
            default:
                FragmentManager fragmentManager7 = host.requireActivity().getSupportFragmentManager();
                BackStackRecord Transition70 = new BackStackRecord(fragmentManager7);
                Transition70.i(IdRes.main_fragment, new FaqsFragment(), null);
                Transition70.c();
                Transition70.e(false);
                return;
        }
    }
}
