/*
 * Serves seek bars on three screens, and the mode chosen at construction picks which one. Mode 0
 * moves the HomeFragment progress label. Mode 1 drives the PaymentFragment day slider and payment
 * amount. Any other mode updates the UpgradeFragment percentage label. For payments, each progress
 * change relabels the marker. Unless a refresh is already running, it also recomputes the amount
 * from the fragment's rates and writes it into the amount field. Touch start shows the marker and
 * touch end restores the 30-day button's outline; the other modes do nothing on touch.
 */
package app.ui2;

import app.ui.DrawableRes;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import app.ui.Drawable2;
import app.ui.StringIds;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final Fragment fragment;

    public SeekBarListener(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    private final void startTrackingHome(SeekBar seekBar) {}

    private final void startTrackingUpgrade(SeekBar seekBar) {}

    private final void stopTrackingHome(SeekBar seekBar) {}

    private final void stopTrackingUpgrade(SeekBar seekBar) {}

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            case 0:
                HomeFragment.positionProgressLabel(seekBar, ((HomeFragment) this.fragment).progressText, progress);
                return;
            case 1:
                PaymentFragment paymentFragment = (PaymentFragment) this.fragment;
                String day = PaymentFragment.appContext.getResources().getString(StringIds.day);
                // The unit stays singular for progress 0 and 1, so 1 gives "1 day" and 5 gives "5
                // days".
                if (progress > 1) {
                    day = PaymentFragment.appContext.getResources().getString(StringIds.days);
                }
                paymentFragment.updateSliderLabel(seekBar, paymentFragment.rlMarker, progress + " " + day);
                // pendingSliderRefresh is true only while this code writes the amount field. If
                // that write leads back into this method, the amount logic is skipped, which stops
                // a loop between slider and field.
                if (!paymentFragment.pendingSliderRefresh) {
                    // When pay30DaysSelected is set, the first move only resets the 30-day button
                    // style and truncates the current amount. It does not recompute the amount
                    // from progress.
                    if (!paymentFragment.pay30DaysSelected) {
                        if (progress > 0) {
                            // Exactly 7 and exactly 30 use the weekly and monthly rates instead of
                            // daily rate times days. For example, with dailyRate 10 and weeklyRate
                            // 65, progress 6 gives 60 but progress 7 gives 65.
                            if (progress == 7) {
                                paymentFragment.daysMultiplier = 7.0d;
                                paymentFragment.amount = paymentFragment.weeklyRate;
                            } else if (progress == 30) {
                                paymentFragment.daysMultiplier = 30.0d;
                                paymentFragment.amount = paymentFragment.monthlyRate;
                            } else {
                                paymentFragment.daysMultiplier = progress;
                                paymentFragment.amount = paymentFragment.dailyRate * progress;
                            }
                            // RoundingMode.DOWN truncates to two decimals, so 31.459 becomes
                            // 31.45, not 31.46.
                            paymentFragment.amount = BigDecimal.valueOf(paymentFragment.amount).setScale(2, RoundingMode.DOWN).doubleValue();
                            paymentFragment.pendingSliderRefresh = true;
                            paymentFragment.amountEditText.setText("" + paymentFragment.amount);
                            paymentFragment.pendingSliderRefresh = false;
                        } else {
                            paymentFragment.daysMultiplier = 1.0d;
                            paymentFragment.amount = paymentFragment.dailyRate;
                            paymentFragment.amount = BigDecimal.valueOf(paymentFragment.amount).setScale(2, RoundingMode.DOWN).doubleValue();
                            paymentFragment.pendingSliderRefresh = true;
                            paymentFragment.amountEditText.setText("" + paymentFragment.amount);
                            paymentFragment.pendingSliderRefresh = false;
                        }
                    } else {
                        paymentFragment.btnPay30Days.setBackgroundResource(Drawable2.rounded_list_button_stroke);
                        // Clearing the flag sends the next slider move through the day-based
                        // branch above.
                        paymentFragment.pay30DaysSelected = false;
                        paymentFragment.amount = BigDecimal.valueOf(paymentFragment.amount).setScale(2, RoundingMode.DOWN).doubleValue();
                        paymentFragment.pendingSliderRefresh = true;
                        paymentFragment.amountEditText.setText("" + paymentFragment.amount);
                        paymentFragment.pendingSliderRefresh = false;
                    }
                }
                return;
            default:
                UpgradeFragment upgradeFragment = (UpgradeFragment) this.fragment;
                upgradeFragment.progressText.setText(progress + "%");
                int thumbOffset = seekBar.getThumbOffset();
                // Thumb travel is the bar width minus the thumb offset on both sides, and the
                // label is centred over the thumb. For example, with max 100, width 500, offset
                // 20, progress 50 and label width 60: 0.5 × 460 = 230, then 20 + 230 − 30 = 220.
                float thumbPosition = (((float) progress) / ((float) seekBar.getMax())) * ((float) (seekBar.getWidth() - (thumbOffset * 2)));
                int labelX = (int) ((((float) thumbOffset) + thumbPosition) - (((float) upgradeFragment.progressText.getWidth()) / 2.0f));
                upgradeFragment.progressText.setX((float) labelX);
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                return;
            // The marker is made visible when a drag starts.
            case 1:
                ((PaymentFragment) this.fragment).rlMarker.setVisibility(View.VISIBLE);
                break;
            default:
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                PaymentFragment paymentFragment = (PaymentFragment) this.fragment;
                // On release, the 30-day button returns to its outline style unless pay30DaysSelected
                // is set.
                if (!paymentFragment.pay30DaysSelected) {
                    paymentFragment.btnPay30Days.setBackgroundResource(DrawableRes.rounded_list_button_stroke);
                }
                break;
            default:
                return;
        }
    }
}
