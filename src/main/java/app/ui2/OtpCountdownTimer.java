/*
 * Countdown refreshed once per second in one of two layouts, picked by the constructor. Kind 0
 * drives HomeFragment's days, hours, minutes and seconds fields, plus the device active date and
 * the lock tint. Kind 1 writes zero-padded minutes and seconds into two text views. onFinish does
 * nothing, so the last tick's values stay on screen.
 */
package app.ui2;

import android.os.CountDownTimer;

import com.weltalin.app.font.FirmaTextView;
import app.ui.ColorRes;

public final class OtpCountdownTimer extends CountDownTimer {

    /**
     * These are untyped so that both kinds can share fields. Kind 0 keeps the HomeFragment in
     * holder and the date text in payload. Kind 1 keeps the minutes view in payload and the
     * seconds view in holder, and onTick relies on that swap when it casts them back.
     */
    public final Object holder;
    public final Object payload;
    public final int kind;
    public OtpCountdownTimer(HomeFragment fragment, long millisInFuture, String targetDate) {
        super(millisInFuture, 1000);
        kind = 0;
        holder = fragment;
        payload = targetDate;
    }

    public OtpCountdownTimer(long millisInFuture, FirmaTextView minutesText, FirmaTextView secondsText) {
        super(millisInFuture, 1000);
        kind = 1;
        payload = minutesText;
        holder = secondsText;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if(kind == 0) {
            // Hours are whole hours, shown modulo 24 once at least a day remains, and minutes and
            // seconds come from the remainders of an hour and of a minute. Example: 90061000 ms
            // gives days 1, hours 01, minutes 01 and seconds 01.
            long totalSeconds = millisUntilFinished / 1000;
            long totalHours = totalSeconds / 3600;
            long extraHours;
            long days = totalHours / 24;
            extraHours = totalHours % 24;

            long totalMinutes = ((millisUntilFinished % 3600000)) / (60 * 1000);
            long totalSecs = (millisUntilFinished % 60000) / 1000;

            String remainingHours = String.format("%02d", totalHours);
            String remainingMinutes = String.format("%02d", totalMinutes);
            String remainingSeconds = String.format("%02d", totalSecs);

            if (totalHours >= 24) {
                remainingHours = String.format("%02d", extraHours);
            }

            HomeFragment fragment = (HomeFragment) holder;
            // The two branches differ only in tint: orange when days is negative, green otherwise.
            if (days < 0) {
                fragment.tvDaysVal.setText(days + "");
                fragment.tvHoursVal.setText(remainingHours);
                fragment.tvMinsVal.setText(remainingMinutes);
                fragment.tvsecsVal.setText(remainingSeconds);
                fragment.deviceActiveDate.setText((String) payload);
                fragment.iconLock.setColorFilter(HomeFragment.context.getResources().getColor(ColorRes.theme_orange));
                fragment.deviceActiveDate.setTextColor(HomeFragment.context.getResources().getColor(ColorRes.theme_orange));
            } else {
                fragment.tvDaysVal.setText(days + "");
                fragment.tvHoursVal.setText(remainingHours);
                fragment.tvMinsVal.setText(remainingMinutes);
                fragment.tvsecsVal.setText(remainingSeconds);
                fragment.deviceActiveDate.setText((String) payload);
                fragment.iconLock.setColorFilter(HomeFragment.context.getResources().getColor(ColorRes.theme_green));
                fragment.deviceActiveDate.setTextColor(HomeFragment.context.getResources().getColor(ColorRes.theme_green));
            }
            return;
        }
        // Minutes wrap each hour, so 3725000 ms shows 02 and 05 and the hour is dropped.
        long totalMinutes = ((millisUntilFinished % 3600000)) / (60 * 1000);
        long totalSecs = (millisUntilFinished % 60000) / 1000;

        String remainingMinutes = String.format("%02d", totalMinutes);
        String remainingSeconds = String.format("%02d", totalSecs);

        FirmaTextView minutesText = (FirmaTextView) payload;
        FirmaTextView secondsText = (FirmaTextView) holder;
        minutesText.setText(remainingMinutes);
        secondsText.setText(remainingSeconds);
    }

    @Override
    public final void onFinish() {
    }

    private void releaseState() {
    }

    private void resetState() {
    }
}
