/*
 * Routes taps on the help screen by action code. Code 0 triggers the activity's back press. Codes
 * 1 to 6 replace the main_fragment container with a new help subpage, and any other code opens the
 * FAQ page. Each replacement is added to the back stack, so Back returns to the help screen.
 */
package app.ui2;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.ui.IdRes;

public final class NavClickListener implements View.OnClickListener {
    /**
     * Chosen at construction; values outside 0 to 6, negatives included, all reach the FAQ branch.
     */
    public final int action;
    public final HelpFragment host;

    public NavClickListener(HelpFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    public void onClick(View view) {
        switch (this.action) {
            case 0:
                // Goes through the activity's back handling, so it pops the last back-stack entry
                // or leaves the activity.
                this.host.requireActivity().onBackPressed();
                return;
            case 1:
                // Each branch creates a new fragment instance, so a subpage never keeps state from
                // an earlier visit.
                FragmentTransaction phoneUnlockTransaction = host.requireActivity().getSupportFragmentManager().beginTransaction();
                phoneUnlockTransaction.replace(IdRes.main_fragment, new PhoneUnlockFragment(), null);
                // Without this entry Back would not return to the help screen after the
                // replacement.
                phoneUnlockTransaction.addToBackStack(null);
                phoneUnlockTransaction.commit();
                return;
            case 2:
                FragmentTransaction deviceStolenTransaction = host.requireActivity().getSupportFragmentManager().beginTransaction();
                deviceStolenTransaction.replace(IdRes.main_fragment, new DeviceStolenFragment(), null);
                deviceStolenTransaction.addToBackStack(null);
                deviceStolenTransaction.commit();
                return;
            case 3:
                FragmentTransaction replacementTransaction = host.requireActivity().getSupportFragmentManager().beginTransaction();
                replacementTransaction.replace(IdRes.main_fragment, new ReplacementFragment(), null);
                replacementTransaction.addToBackStack(null);
                replacementTransaction.commit();
                return;
            case 4:
                FragmentTransaction returnsTransaction = host.requireActivity().getSupportFragmentManager().beginTransaction();
                returnsTransaction.replace(IdRes.main_fragment, new ReturnsFragment(), null);
                returnsTransaction.addToBackStack(null);
                returnsTransaction.commit();
                return;
            case 5:
                FragmentTransaction recoveryTransaction = host.requireActivity().getSupportFragmentManager().beginTransaction();
                recoveryTransaction.replace(IdRes.main_fragment, new RecoveryProcessFragment(), null);
                recoveryTransaction.addToBackStack(null);
                recoveryTransaction.commit();
                return;
            case 6:
                FragmentTransaction serviceCenterTransaction = host.requireActivity().getSupportFragmentManager().beginTransaction();
                serviceCenterTransaction.replace(IdRes.main_fragment, new ServiceCenterFragment(), null);
                serviceCenterTransaction.addToBackStack(null);
                serviceCenterTransaction.commit();
                return;
            default:
                // Default branch, so any code not matched above lands on the FAQ page.
                FragmentTransaction faqsTransaction = host.requireActivity().getSupportFragmentManager().beginTransaction();
                faqsTransaction.replace(IdRes.main_fragment, new FaqsFragment(), null);
                faqsTransaction.addToBackStack(null);
                faqsTransaction.commit();
                return;
        }
    }
}
