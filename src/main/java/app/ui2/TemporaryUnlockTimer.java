/*
 * Counts down a temporary unlock on the home screen. It updates a label once a second with the
 * time left and restores the unlock button when the count ends. onTick writes days, hours, minutes
 * and seconds. onFinish resets the label, icon and background, stores 0 as the active-till time,
 * and re-enables the container. It reads HomeFragment's static context and prefs, so those must be
 * set while the timer runs.
 */
package app.ui2;

import app.ui.StringIds;
import app.ui.DrawableRes;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ui.Drawable2;
import app.ui.StringRes;

import com.weltalin.app.font.FirmaTextView;

public final class TemporaryUnlockTimer extends CountDownTimer {
   public final FirmaTextView timerText;
   public final ImageView icon;
   public final android.widget.RelativeLayout container;
   public TemporaryUnlockTimer(long millisInFuture, FirmaTextView timerText, ImageView icon, android.widget.RelativeLayout container) {
      // A 1000 ms interval gives one label update per second.
      super(millisInFuture, 1000);
      this.timerText = timerText;
      this.icon = icon;
      this.container = container;
   }
   @Override
   public final void onFinish() {
      this.timerText.setText(HomeFragment.context.getResources().getString(StringRes.temporaryunlock));
      this.icon.setImageResource(DrawableRes.ics_unlock);
      this.container.setBackgroundResource(Drawable2.rounded_list_button_orange_light);
      HomeFragment.prefs.setTemporaryActiveTill(0);
      // Re-enabling comes after the stored time is reset to 0.
      this.container.setEnabled(true);
   }
   @Override
   public final void onTick(long millisUntilFinished) {
      // For example, millisUntilFinished = 90061000 gives hours = 25, minutes = 1, seconds = 1
      // and days = 1.
      long hours = millisUntilFinished / 3600000;
      long minutes = millisUntilFinished % 3600000 / 60000;
      long seconds = millisUntilFinished % 60000 / 1000;
      long days = hours / 24;
      String minutesText = String.format("%02d", minutes);
      String secondsText = String.format("%02d", seconds);
      String hoursText = String.format("%02d", hours);
      // Hours wrap below 24 while days holds the whole days, so the example of 90061000 shows
      // 1:01:01:01.
      if (hours >= 24) {
         hours = hours % 24;
         hoursText = String.format("%02d", hours);
      }
      String unlockText = HomeFragment.context.getResources().getString(StringIds.temporarilyunlockedfor);
      this.timerText.setText(unlockText+"\n" + days + ":" + hoursText + ":" + minutesText + ":" + secondsText + " " + HomeFragment.context.getResources().getString(StringIds.minutesremaining));
   }
}
