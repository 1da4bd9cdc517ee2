/*
 * Handles clicks on DeviceStolenFragment, either sharing a greeting over WhatsApp or swapping the
 * main fragment container to a follow-up screen. Both swaps replace IdRes.main_fragment and add
 * the transaction to the back stack. MultiActionClickListener's actions 6 and 7 pop that entry to
 * return from RecoveryProcessFragment and ReplacementFragment.
 */
package app.ui2;

import android.view.View;

import app.ui.IdRes;
import app.ui.StringRes;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;

/**
 * The action is chosen when the listener is created. 0 shares over WhatsApp, 1 opens
 * ReplacementFragment, and any other value opens RecoveryProcessFragment.
 */
public final class NavigationClickListener implements View.OnClickListener {
   public final DeviceStolenFragment fragment;
   public final int action;
   
   public NavigationClickListener(DeviceStolenFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }
   
   @Override
   public final void onClick(View view) {
      switch (this.action){
         case 0: {
            // The fragment must be attached, because getContext supplies the context for both the
            // event and the greeting string.
            GeneralCommands.logEvent(this.fragment.getContext(), "click_whatsapp_button_device_stolen", "click_whatsapp_button_device_stolen");
            String welcome =  this.fragment.getContext().getResources().getString(StringRes.hello);
            MainActivity.shareViaWhatsApp(welcome);
         } break;
         case 1:{
            FragmentManager fm = this.fragment.requireActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(IdRes.main_fragment, new ReplacementFragment(), null);
            ft.addToBackStack(null);
            ft.commit();
         } break;
         default: {
            FragmentManager fm = this.fragment.requireActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(IdRes.main_fragment, new RecoveryProcessFragment(), null);
            ft.addToBackStack(null);
            ft.commit();
         }
      }
   }
}
