package app.ui2;

import app.ui.StringIds;
import app.ui.DrawableRes;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ui.Drawable2;
import app.ui.StringRes;

import com.weltalin.app.font.FirmaTextView;
import com.weltalin.app.prefs.AppPrefs;

/**
 * Counts down to the end of a temporary unlock, updating the label once per second. When it
 * finishes, it restores the unlock button.
 */
public final class TemporaryUnlockTimer extends CountDownTimer {
   public final FirmaTextView timerText;
   public final ImageView icon;
   public final android.widget.RelativeLayout container;
   public TemporaryUnlockTimer(long millisInFuture, FirmaTextView timerText, ImageView icon, android.widget.RelativeLayout rl) {
      // The tick interval is fixed at 1000 ms, so the seconds field changes on every tick.
      super(millisInFuture, 1000);
      this.timerText = timerText;
      this.icon = icon;
      this.container = rl;
   }
   @Override
   public final void onFinish() {
      Context ctx = HomeFragment.context;
      String temporaryunlock = ctx.getResources().getString(StringRes.temporaryunlock);
      this.timerText.setText(temporaryunlock);
      this.icon.setImageResource(DrawableRes.ics_unlock);
      this.container.setBackgroundResource(Drawable2.rounded_list_button_orange_light);
      AppPrefs prefs = HomeFragment.prefs;
      // Zero clears the stored unlock end, so the unlock no longer counts as running.
      prefs.setTemporaryActiveTill(0);
      // The container is re-enabled only when the countdown ends.
      this.container.setEnabled(true);
   }
   @Override
   public final void onTick(long j) {
      // Here days holds whole hours and hrs holds whole days. For example, j = 90061000 gives days
      // = 25, minutes = 1, seconds = 1 and hrs = 1.
      long days = j / 3600000;
      long minutes = j % 3600000 / 60000;
      long seconds = j % 60000 / 1000;
      long hrs = days / 24;
      String str1 = String.format("%02d", minutes);
      String str2 = String.format("%02d", seconds);
      String str3 = String.format("%02d", days);
      // Hours are reduced to 0–23 once a full day is counted. In the example above this shows
      // 1:01:01:01.
      if (days >= 24) {
         days = days % 24;
         str3 = String.format("%02d", days);
      }
      String unlockText = HomeFragment.context.getResources().getString(StringIds.temporarilyunlockedfor);
      this.timerText.setText(unlockText+"\n" + hrs + ":" + str3 + ":" + str1 + ":" + str2 + " " + HomeFragment.context.getResources().getString(StringIds.minutesremaining));
   }
}
