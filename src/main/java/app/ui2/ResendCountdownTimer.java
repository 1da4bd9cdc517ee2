/*
 * Per-second countdowns on KnoxFragment whose tick and finish behaviour depend on mode. Mode 0
 * ticks silently and, on finish, shows and restyles the shield panel. Mode 1 and the default mode
 * move the progress ring and, on finish, swap the count view for the resend button. Mode 2
 * rewrites the resend text with the time left and, on finish, restyles the panel and re-enables
 * knoxButton. Styling branches on the activity's otpMode: knox gets the theme visuals and every
 * other value gets the green ones.
 */
package app.ui2;

import com.weltalin.app.ui.DrawableRes;
import android.os.CountDownTimer;
import android.view.View;

import app.ui.ColorRes;
import app.ui.Drawable2;
import app.ui.StringIds;
import com.weltalin.app.util.TimeFormat;

/**
 * One timer type for four KnoxFragment countdowns chosen by mode. In modes 0 to 2, owner is
 * the fragment. In any other mode, owner is a DelegatingCallback whose target is an
 * ActionClickListener whose target is the fragment. A mismatched owner fails the casts.
 */
public final class ResendCountdownTimer extends CountDownTimer {

    public final int mode;
    public final Object owner;

    public ResendCountdownTimer(Object owner, long millisInFuture, int mode) {
        super(millisInFuture, 1000);
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Tick values are whole seconds with the remainder dropped, so 29999 ms gives 29.
     */
    @Override
    public final void onTick(long millisUntilFinished) {
        switch (mode) {
            case 0: return;
            // Mode 1 breaks out of the switch to the shared ring update below it.
            case 1: break;
            case 2: {
                long totalSeconds = millisUntilFinished / 1000;
                String initialText = KnoxFragment.appContext.getResources().getString(StringIds.resendknox, TimeFormat.format(totalSeconds, ""));
                // The knox wording is built first and replaced only when otpMode is sms, so any
                // other value keeps the knox wording.
                if(KnoxFragment.otpActivity.otpMode.equals("sms")) {
                    initialText = KnoxFragment.appContext.getResources().getString(StringIds.resendsms, TimeFormat.format(totalSeconds, ""));
                }
                KnoxFragment fragment = (KnoxFragment) owner;
                fragment.resendKnoxText.setText(initialText);
                return;
            }
            default:
                int seconds = (int)(millisUntilFinished / 1000);
                ((KnoxFragment) ((ActionClickListener)((DelegatingCallback)owner).target).target).progressRing.setProgress(seconds);
                return;

        }
        long seconds = millisUntilFinished / 1000;
        KnoxFragment fragment = (KnoxFragment) owner;
        fragment.progressRing.setProgress((int)seconds);
    }

    @Override
    public final void onFinish() {
        switch (mode) {
            case 0: {
                KnoxFragment fragment = (KnoxFragment) owner;
                fragment.knoxLayout.setVisibility(View.VISIBLE);
                // The check is against knox, so any otpMode other than knox, not only sms, gets
                // the green panel, the sms shield and black text.
                if(KnoxFragment.otpActivity.otpMode.equals("knox")) {
                    fragment.knoxLayout.setBackgroundResource(Drawable2.rounded_list_theme);
                    fragment.shieldIcon.setImageResource(DrawableRes.ics_knox_active);
                    fragment.shieldText.setTextColor(KnoxFragment.appContext.getResources().getColor(ColorRes.white));
                    fragment.dividerIcon.setBackgroundColor(KnoxFragment.appContext.getResources().getColor(ColorRes.white));
                } else {
                    fragment.knoxLayout.setBackgroundResource(Drawable2.rounded_list_theme_green);
                    fragment.shieldIcon.setImageResource(DrawableRes.ics_knox_active_sms);
                    fragment.shieldText.setTextColor(KnoxFragment.appContext.getResources().getColor(ColorRes.black));
                    fragment.dividerIcon.setBackgroundColor(KnoxFragment.appContext.getResources().getColor(ColorRes.black));
                }
                break;
            }
            case 1: {
                KnoxFragment fragment = (KnoxFragment) owner;
                fragment.countView.setVisibility(View.GONE);
                fragment.resendRipple.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                KnoxFragment fragment = (KnoxFragment) owner;
                if(KnoxFragment.otpActivity.otpMode.equals("knox")) {
                    fragment.knoxLayout.setBackgroundResource(DrawableRes.rounded_list_theme);
                } else {
                    fragment.knoxLayout.setBackgroundResource(DrawableRes.rounded_list_theme_green);
                }
                // The resend countdown row is hidden before the shield swaps back to its active
                // icon.
                fragment.resendKnoxView.setVisibility(View.GONE);
                if(KnoxFragment.otpActivity.otpMode.equals("knox")) {
                    fragment.shieldIcon.setImageResource(DrawableRes.ics_knox_active);
                } else {
                    fragment.shieldIcon.setImageResource(DrawableRes.ics_knox_active_sms);
                }
                // Enabling knoxButton is the last step, after the panel and shield are restored.
                fragment.knoxButton.setEnabled(true);
                break;
            }
            default: {
                ((KnoxFragment) ((ActionClickListener)((DelegatingCallback)owner).target).target).countView.setVisibility(View.GONE);
                ((KnoxFragment) ((ActionClickListener)((DelegatingCallback)owner).target).target).resendRipple.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    private void updateProgress(long millisUntilFinished) {
    }
}
