/*
 * Handles check changes for two kinds of host, chosen by kind. Kinds 0 to 4 serve the five
 * category boxes of a FeedbackFragment. Checking one of them stores its label in selectedCategory
 * and unchecks the other four, so at most one stays checked, and unchecking does nothing. Any
 * other kind serves a PreviewFragment acceptance box and switches its get-started button and
 * accept text between a filled theme look when checked and a white outline look when not.
 */
package app.ui2;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import app.ui.ColorRes;
import res.DrawableRes;

public final class FeedbackCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    /**
     * Each branch casts this field to the host type it needs, so a kind paired with the wrong
     * fragment throws ClassCastException.
     */
    public final Fragment host;

    public FeedbackCheckListener(Fragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.kind) {
            case 0:
                // Unchecking the other boxes fires this listener for each of them with isChecked
                // false, which returns at once, so the calls do not recurse further.
                if (isChecked) {
                    ((FeedbackFragment) this.host).selectedCategory = "Payment Issues";
                    ((FeedbackFragment) this.host).accountCheck.setChecked(false);
                    ((FeedbackFragment) this.host).otherCheck.setChecked(false);
                    ((FeedbackFragment) this.host).transactionsCheck.setChecked(false);
                    ((FeedbackFragment) this.host).experienceCheck.setChecked(false);
                    return;
                }
                // Unchecking the chosen box leaves selectedCategory at its last label, so a
                // category stays selected even with no box checked.
                return;
            case 1:
                if (isChecked) {
                    ((FeedbackFragment) this.host).selectedCategory = "Account Details";
                    ((FeedbackFragment) this.host).paymentCheck.setChecked(false);
                    ((FeedbackFragment) this.host).otherCheck.setChecked(false);
                    ((FeedbackFragment) this.host).transactionsCheck.setChecked(false);
                    ((FeedbackFragment) this.host).experienceCheck.setChecked(false);
                    return;
                }
                return;
            case 2:
                if (isChecked) {
                    ((FeedbackFragment) this.host).selectedCategory = "General";
                    ((FeedbackFragment) this.host).paymentCheck.setChecked(false);
                    ((FeedbackFragment) this.host).accountCheck.setChecked(false);
                    ((FeedbackFragment) this.host).transactionsCheck.setChecked(false);
                    ((FeedbackFragment) this.host).experienceCheck.setChecked(false);
                    return;
                }
                return;
            case 3:
                if (isChecked) {
                    ((FeedbackFragment) this.host).selectedCategory = "Transactions";
                    ((FeedbackFragment) this.host).paymentCheck.setChecked(false);
                    ((FeedbackFragment) this.host).otherCheck.setChecked(false);
                    ((FeedbackFragment) this.host).accountCheck.setChecked(false);
                    ((FeedbackFragment) this.host).experienceCheck.setChecked(false);
                    return;
                }
                return;
            case 4:
                if (isChecked) {
                    ((FeedbackFragment) this.host).selectedCategory = "User Experience";
                    ((FeedbackFragment) this.host).paymentCheck.setChecked(false);
                    ((FeedbackFragment) this.host).otherCheck.setChecked(false);
                    ((FeedbackFragment) this.host).transactionsCheck.setChecked(false);
                    ((FeedbackFragment) this.host).accountCheck.setChecked(false);
                    return;
                }
                return;
            default:
                // These colours are read through PreviewFragment's static context, so that field
                // must already be set when the box changes.
                if (isChecked) {
                    ((PreviewFragment) this.host).getStartedButton.setBackgroundResource(DrawableRes.rounded_list_button_white);
                    ((PreviewFragment) this.host).acceptText.setTextColor(PreviewFragment.context.getResources().getColor(ColorRes.theme_color));
                    return;
                }
                ((PreviewFragment) this.host).getStartedButton.setBackgroundResource(DrawableRes.rounded_list_transparent_white_stroke);
                ((PreviewFragment) this.host).acceptText.setTextColor(PreviewFragment.context.getResources().getColor(ColorRes.white));
                return;
        }
    }
}
