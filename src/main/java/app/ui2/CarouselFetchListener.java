package app.ui2;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.weltalin.app.prefs.AppPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a completed config fetch. Index 0 sets up the side carousel from the temporary-unlock
 * keys, and any other value sets up the main carousel from the how-to-pay keys.
 */
public final class CarouselFetchListener implements OnCompleteListener {
   public final HomeFragment owner;
   public final int i;
   
   public CarouselFetchListener(HomeFragment owner, int i){
      this.i = i;
      this.owner = owner;
   }
   
   @Override
   public final void onComplete(Task task) {
      switch (this.i) {
         case 0: {
            if (task.isSuccessful()) {
               HomeFragment _owner = this.owner;
               // Unboxing the result throws if the task yields null, so the task must produce a
               // Boolean.
               boolean mFetched = (boolean) task.getResult();
               String temporaryUnlockTooltipCarousel = _owner.fetchTask.getString("how_to_temporary_unlock_tooltip_carousel");
               _owner.selectedType = temporaryUnlockTooltipCarousel;
               boolean hasTemporaryUnlockTooltip = _owner.fetchTask.getBoolean("has_how_to_temporary_unlock_tooltip");
               _owner.subtitleAutoPlay = hasTemporaryUnlockTooltip;
               boolean accessibilityHasPayIcon = _owner.fetchTask.getBoolean("accessibility_has_pay_icon");
               _owner.autoRefreshEnabled = accessibilityHasPayIcon;
               // Both flags are saved to prefs before the JSON is parsed, so they persist even
               // when the carousel text is missing or invalid.
               AppPrefs pf = HomeFragment.prefs;
               pf.setHasTemporaryUnlockTooltip(_owner.subtitleAutoPlay);
               pf.setAccessibilityHasPayIcon(_owner.autoRefreshEnabled);
               String ztty = _owner.selectedType;
               // Null or empty text skips carousel setup entirely. Text that is not valid JSON is
               // caught, and setup is skipped.
               if (ztty != null && !ztty.equals("")) {
                  try {
                     JSONObject selectedTypeObject = new JSONObject(_owner.selectedType);
                     String zuuol = "ZeCarousel";
                     Log.d(zuuol, zuuol + selectedTypeObject.toString());
                     _owner.setupSideCarousel(selectedTypeObject);
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }

               }
            }else{
               String zk = "ZeFetchFailed";
               Log.d(zk, zk);
            }

         } break;
         default: {
            if (task.isSuccessful()) {
               HomeFragment _owner = this.owner;
               boolean mFetched = (boolean) task.getResult();
               String howToPayTooltipCarousel = _owner.fetchTask.getString("how_to_pay_tooltip_carousel");
               _owner.lastSlideText = howToPayTooltipCarousel;
               boolean hasHowToPayTooltip = _owner.fetchTask.getBoolean("has_how_to_pay_tooltip");
               _owner.autoPlayEnabled = hasHowToPayTooltip;
               // accessibility_has_pay_icon is read and saved in both branches, so whichever fetch
               // completes last sets it.
               boolean accessibilityHasPayIcon = _owner.fetchTask.getBoolean("accessibility_has_pay_icon");
               _owner.autoRefreshEnabled = accessibilityHasPayIcon;
               AppPrefs pf = HomeFragment.prefs;
               pf.setHasHowToPayTooltip(_owner.autoPlayEnabled);
               pf.setAccessibilityHasPayIcon(_owner.autoRefreshEnabled);

               String ztty = _owner.lastSlideText;
               if (ztty != null && !ztty.equals("")) {
                  try {
                     JSONObject selectedTypeObject = new JSONObject(_owner.lastSlideText);
                     String zuuol = "ZeCarousel";
                     Log.d(zuuol, zuuol + selectedTypeObject.toString());
                     _owner.setupMainCarousel(selectedTypeObject);

                  } catch (JSONException e) {
                     e.printStackTrace();
                  }

               }
            }else{
               String zk = "ZeFetchFailed";
               Log.d(zk, zk);
            }
         }
      }
   }
}
