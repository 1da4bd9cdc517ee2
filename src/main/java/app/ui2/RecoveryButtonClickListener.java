package app.ui2;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;
import app.ui.IdRes;
import app.ui.StringIds;

/**
 * Handles the three recovery-screen buttons. Action 0 shares through WhatsApp, 1 opens the
 * replacement screen, and any other value opens the service center screen.
 */
public final class RecoveryButtonClickListener implements View.OnClickListener {
    public final int action;
    public final RecoveryProcessFragment fragment;

    public RecoveryButtonClickListener(RecoveryProcessFragment recoveryProcessFragment, int action) {
        this.action = action;
        this.fragment = recoveryProcessFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Fragment hostFragment = this.fragment;
        // Both navigation branches use the host activity's fragment manager, so the fragment must
        // be attached to an activity when the click arrives.
        switch (action) {
            case 0:
                GeneralCommands.logEvent(hostFragment.getContext(), "click_whatsapp_button_recovery", "click_whatsapp_button_recovery");
                MainActivity.shareViaWhatsApp(hostFragment.getContext().getResources().getString(StringIds.hello));
                break;
            case 1:
                FragmentManager parentFragmentManager = hostFragment.requireActivity().getSupportFragmentManager();
                FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                transaction.replace(IdRes.main_fragment, new ReplacementFragment(), null);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            default:
                FragmentManager parentFragmentManager2 = hostFragment.requireActivity().getSupportFragmentManager();
                FragmentTransaction transaction2 = parentFragmentManager2.beginTransaction();
                transaction2.replace(IdRes.main_fragment, new ServiceCenterFragment(), null);
                transaction2.addToBackStack(null);
                transaction2.commit();
                break;
        }
    }
}
