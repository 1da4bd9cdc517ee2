/*
 * Applies the result of a remote-config fetch task to HomeFragment. The kind chosen at
 * construction picks which tooltip carousel is read: 0 reads the temporary-unlock keys and calls
 * setupSideCarousel, and any other value reads the how-to-pay keys and calls setupMainCarousel. On
 * success each branch copies the JSON string and the flags into owner fields and saves the flags
 * through HomeFragment.prefs. It then parses the stored string as JSON and hands the object to the
 * owner. A failed task is only logged.
 */
package app.ui2;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

public final class CarouselFetchListener implements OnCompleteListener {
   public final HomeFragment owner;
   /**
    * 0 selects the temporary-unlock carousel, and every other value, negatives included, falls to
    * the how-to-pay branch.
    */
   public final int kind;
   
   public CarouselFetchListener(HomeFragment owner, int kind){
      this.kind = kind;
      this.owner = owner;
   }
   
   @Override
   public final void onComplete(Task task) {
      switch (this.kind) {
         case 0: {
            if (task.isSuccessful()) {
               boolean mFetched = (boolean) task.getResult();
               // Keys are read from owner.remoteConfig, so owner must have set that field before
               // the task completes.
               String temporaryUnlockTooltipCarousel = owner.remoteConfig.getString("how_to_temporary_unlock_tooltip_carousel");
               owner.unlockTooltipCarouselJson = temporaryUnlockTooltipCarousel;
               boolean hasTemporaryUnlockTooltip = owner.remoteConfig.getBoolean("has_how_to_temporary_unlock_tooltip");
               owner.hasUnlockTooltip = hasTemporaryUnlockTooltip;
               boolean accessibilityHasPayIcon = owner.remoteConfig.getBoolean("accessibility_has_pay_icon");
               owner.accessibilityHasPayIcon = accessibilityHasPayIcon;
               // Flags are saved to prefs before the JSON is parsed, so they persist even when the
               // carousel string is malformed.
               HomeFragment.prefs.setHasTemporaryUnlockTooltip(owner.hasUnlockTooltip);
               HomeFragment.prefs.setAccessibilityHasPayIcon(owner.accessibilityHasPayIcon);
               String carouselJson = owner.unlockTooltipCarouselJson;
               // A null or empty string skips parsing, and setupSideCarousel is not called.
               if (carouselJson != null && !carouselJson.equals("")) {
                  try {
                     // The owner field is parsed rather than the local copy, but both hold the
                     // same string here. A malformed string throws JSONException, which is
                     // printed, and setupSideCarousel is skipped.
                     JSONObject carouselConfig = new JSONObject(owner.unlockTooltipCarouselJson);
                     Log.d("ZeCarousel", "ZeCarousel" + carouselConfig.toString());
                     owner.setupSideCarousel(carouselConfig);
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }

               }
            }else{
               Log.d("ZeFetchFailed", "ZeFetchFailed");
            }

         } break;
         default: {
            if (task.isSuccessful()) {
               boolean mFetched = (boolean) task.getResult();
               // Same sequence as kind 0 but with the how-to-pay keys and owner fields.
               // accessibility_has_pay_icon is read in both branches, so whichever fetch completes
               // last sets that owner field and pref.
               String howToPayTooltipCarousel = owner.remoteConfig.getString("how_to_pay_tooltip_carousel");
               owner.payTooltipCarouselJson = howToPayTooltipCarousel;
               boolean hasHowToPayTooltip = owner.remoteConfig.getBoolean("has_how_to_pay_tooltip");
               owner.hasPayTooltip = hasHowToPayTooltip;
               boolean accessibilityHasPayIcon = owner.remoteConfig.getBoolean("accessibility_has_pay_icon");
               owner.accessibilityHasPayIcon = accessibilityHasPayIcon;
               HomeFragment.prefs.setHasHowToPayTooltip(owner.hasPayTooltip);
               HomeFragment.prefs.setAccessibilityHasPayIcon(owner.accessibilityHasPayIcon);

               String carouselJson = owner.payTooltipCarouselJson;
               if (carouselJson != null && !carouselJson.equals("")) {
                  try {
                     JSONObject carouselConfig = new JSONObject(owner.payTooltipCarouselJson);
                     Log.d("ZeCarousel", "ZeCarousel" + carouselConfig.toString());
                     owner.setupMainCarousel(carouselConfig);

                  } catch (JSONException e) {
                     e.printStackTrace();
                  }

               }
            }else{
               Log.d("ZeFetchFailed", "ZeFetchFailed");
            }
         }
      }
   }
}
