package app.ui2;

import android.content.Context;
import android.view.View;

import app.ui.IdRes;
import app.ui.StringRes;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;

/**
 * The click action is chosen by i when the listener is created. 0 shares over WhatsApp, 1 opens
 * ReplacementFragment, and any other value opens RecoveryProcessFragment.
 */
public final class NavigationClickListener implements View.OnClickListener {
   public final DeviceStolenFragment fragment;
   public final int i;
   
   public NavigationClickListener(DeviceStolenFragment fragment, int i) {
      this.i = i;
      this.fragment = fragment;
   }
   
   @Override
   public final void onClick(View view) {
      switch (this.i){
         case 0: {
            Fragment _fragment = this.fragment;
            Context context;
            context = _fragment.getContext();
            // The click is logged before the share starts.
            GeneralCommands.logEvent(context, "click_whatsapp_button_device_stolen", "click_whatsapp_button_device_stolen");
            context = _fragment.getContext();
            String welcome =  context.getResources().getString(StringRes.hello);
            MainActivity.shareViaWhatsApp(welcome);
         } break;
         case 1:{
            Fragment _fragment = this.fragment;
            FragmentManager fm = _fragment.requireActivity().getSupportFragmentManager();
            // A new transaction is built on the activity's fragment manager rather than a child
            // manager, so it acts on the activity-level main_fragment container.
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(IdRes.main_fragment, new ReplacementFragment(), null);
            ft.addToBackStack(null);
            ft.commit();
         } break;
         // Every index other than 0 and 1 lands here, so an unexpected index still navigates.
         default: {
            Fragment _fragment = this.fragment;
            FragmentManager fm = _fragment.requireActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(IdRes.main_fragment, new RecoveryProcessFragment(), null);
            ft.addToBackStack(null);
            ft.commit();
         }
      }
   }
}
