/*
 * Turns a days seek bar on the payment screen into a day count and an amount on the host
 * MakePaymentFragment, and writes the amount into its edit field. Kind 0 acts only while no plan
 * is selected. It also moves a tooltip over the thumb that shows the day count. Any other kind
 * recomputes without a tooltip, and when a plan is selected it fixes the count at 30 days. Touch
 * start shows the marker view for every kind, and touch stop does nothing.
 */
package app.ui2;

import android.view.View;
import android.widget.SeekBar;

import app.ui.StringIds;

public final class DaysSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final MakePaymentFragment host;

    /**
     * Only kind 0 has its own branch; any other value takes the default branches.
     */
    public DaysSeekListener(MakePaymentFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.kind) {
            case 0:
                if (!this.host.planSelected) {
                    String day = MakePaymentFragment.appContext.getResources().getString(StringIds.day);
                    // The singular word covers progress 0 and 1, so progress 5 shows "5 days" and
                    // progress 1 shows "1 day".
                    if (progress > 1) {
                        day = MakePaymentFragment.appContext.getResources().getString(StringIds.days);
                    }
                    this.host.positionSliderTooltip(seekBar, this.host.sliderMarkerView, progress + " " + day);
                    if (progress > 0) {
                        this.host.selectedDays = progress;
                        // The amount is the daily amount times the days. For example, a daily
                        // amount of 50 at progress 4 gives 200.
                        this.host.amount = this.host.dailyAmountInt * progress;
                        this.host.amountEditText.setText("" + this.host.amount);
                        return;
                    }
                    // Progress 0 counts as one day, at one day's amount.
                    this.host.selectedDays = 1;
                    this.host.amount = this.host.dailyAmountInt;
                    this.host.amountEditText.setText("" + this.host.amount);
                    return;
                }
                return;
            default:
                if (!this.host.planSelected) {
                    if (progress > 0) {
                        this.host.selectedDays = progress;
                        this.host.amount = this.host.dailyAmountInt * progress;
                    } else {
                        this.host.selectedDays = 1;
                        this.host.amount = this.host.dailyAmountInt;
                    }
                    this.host.amountEditText.setText("" + this.host.amount);
                    return;
                }
                // With a plan selected the progress is ignored, so a daily amount of 50 always
                // gives 1500.
                this.host.selectedDays = 30;
                this.host.amount = this.host.dailyAmountInt * 30;
                this.host.amountEditText.setText("" + this.host.amount);
                return;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 0:
                this.host.sliderMarkerView.setVisibility(View.VISIBLE);
                return;
            default:
                this.host.sliderMarkerView.setVisibility(View.VISIBLE);
                return;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }
}
