/*
 * Handles taps on the OTP channel rows and the continue button of ChooseOtpFragment. Modes 0, 1
 * and 2 select whatsapp, device and sms: each one highlights its own row, resets the other two and
 * records the choice in the fragment's selectedChannel. Any other mode reads that choice, logs it
 * and starts registration through LoanFlowController. The fragment's static activity, appContext
 * and prefs are read here, so its onCreateView must have run before any click.
 */
package app.ui2;

import com.weltalin.app.ui.DrawableRes;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.weltalin.app.GeneralCommands;
import app.loan.LoanFlowController;
import app.ui.ColorRes;
import app.ui.Drawable2;
import app.ui.IdRes;
import app.ui.MultiActionClickListener;
import app.ui.StringIds;
import com.weltalin.app.work.TaskCallback;

import androidx.core.content.ContextCompat;

public final class ChannelClickListener implements View.OnClickListener {
    public final ChooseOtpFragment fragment;
    /**
     * Set once by the fragment: 0 to 2 for the three rows and 3 for the continue button, though
     * any value above 2 takes the continue path.
     */
    public final int mode;

    public ChannelClickListener(ChooseOtpFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The selected look is a theme-colored stroke, icon tint and text with the filled
                // check, while the other two rows go back to a white stroke and tint with the
                // empty check. The whatsAppExtraText instructions show only while whatsapp is the
                // choice.
                fragment.whatsAppContainer.setBackgroundResource(Drawable2.rounded_list_transparent_theme_stroke);
                this.fragment.iconWhatsApp.setColorFilter(ContextCompat.getColor(ChooseOtpFragment.activity, ColorRes.theme_color), PorterDuff.Mode.SRC_IN);
                this.fragment.whatsAppDesc.setTextColor(ContextCompat.getColor(ChooseOtpFragment.activity, ColorRes.theme_color));
                this.fragment.chkWhatsApp.setImageResource(DrawableRes.ics_icon_opt_selected);
                this.fragment.whatsAppExtraText.setVisibility(View.VISIBLE);
                this.fragment.knoxContainer.setBackgroundResource(Drawable2.rounded_list_transparent_white_stroke);
                this.fragment.iconKnox.setColorFilter(ContextCompat.getColor(ChooseOtpFragment.activity, ColorRes.white), PorterDuff.Mode.SRC_IN);
                this.fragment.knoxDesc.setTextColor(ContextCompat.getColor(ChooseOtpFragment.activity, ColorRes.white));
                this.fragment.chkKnox.setImageResource(DrawableRes.ics_icon_opt_empty);
                this.fragment.smsContainer.setBackgroundResource(Drawable2.rounded_list_transparent_white_stroke);
                this.fragment.iconSms.setColorFilter(ContextCompat.getColor(ChooseOtpFragment.activity, ColorRes.white), PorterDuff.Mode.SRC_IN);
                this.fragment.smsDesc.setTextColor(ContextCompat.getColor(ChooseOtpFragment.activity, ColorRes.white));
                this.fragment.chkSms.setImageResource(DrawableRes.ics_icon_opt_empty);
                // The continue path appends the stored value to the analytics event name, for
                // example click_auth_otp_whatsapp.
                this.fragment.selectedChannel = "whatsapp";
                break;
            case 1:
                fragment.knoxContainer.setBackgroundResource(Drawable2.rounded_list_transparent_theme_stroke);
                this.fragment.iconKnox.setColorFilter(ContextCompat.getColor(ChooseOtpFragment.activity, ColorRes.theme_color), PorterDuff.Mode.SRC_IN);
                this.fragment.knoxDesc.setTextColor(ContextCompat.getColor(ChooseOtpFragment.activity, ColorRes.theme_color));
                this.fragment.chkKnox.setImageResource(DrawableRes.ics_icon_opt_selected);
                // Hides the instructions that mode 0 showed, because they apply only to the
                // whatsapp channel.
                this.fragment.whatsAppExtraText.setVisibility(View.GONE);
                this.fragment.whatsAppContainer.setBackgroundResource(Drawable2.rounded_list_transparent_white_stroke);
                this.fragment.iconWhatsApp.setColorFilter(ContextCompat.getColor(ChooseOtpFragment.activity, ColorRes.white), PorterDuff.Mode.SRC_IN);
                this.fragment.whatsAppDesc.setTextColor(ContextCompat.getColor(ChooseOtpFragment.activity, ColorRes.white));
                this.fragment.chkWhatsApp.setImageResource(DrawableRes.ics_icon_opt_empty);
                this.fragment.smsContainer.setBackgroundResource(DrawableRes.rounded_list_transparent_white_stroke);
                this.fragment.iconSms.setColorFilter(ContextCompat.getColor(ChooseOtpFragment.activity, ColorRes.white), PorterDuff.Mode.SRC_IN);
                this.fragment.smsDesc.setTextColor(ContextCompat.getColor(ChooseOtpFragment.activity, ColorRes.white));
                this.fragment.chkSms.setImageResource(DrawableRes.ics_icon_opt_empty);
                // The knoxContainer row stores device, which matches the device entry that the
                // fragment looks for in the OTP methods from prefs.
                this.fragment.selectedChannel = "device";
                break;
            case 2:
                fragment.smsContainer.setBackgroundResource(Drawable2.rounded_list_transparent_theme_stroke);
                this.fragment.iconSms.setColorFilter(ContextCompat.getColor(ChooseOtpFragment.activity, ColorRes.theme_color), PorterDuff.Mode.SRC_IN);
                this.fragment.smsDesc.setTextColor(ContextCompat.getColor(ChooseOtpFragment.activity, ColorRes.theme_color));
                this.fragment.chkSms.setImageResource(DrawableRes.ics_icon_opt_selected);
                this.fragment.whatsAppExtraText.setVisibility(View.GONE);
                this.fragment.whatsAppContainer.setBackgroundResource(DrawableRes.rounded_list_transparent_white_stroke);
                this.fragment.iconWhatsApp.setColorFilter(ContextCompat.getColor(ChooseOtpFragment.activity, ColorRes.white), PorterDuff.Mode.SRC_IN);
                this.fragment.whatsAppDesc.setTextColor(ContextCompat.getColor(ChooseOtpFragment.activity, ColorRes.white));
                this.fragment.chkWhatsApp.setImageResource(DrawableRes.ics_icon_opt_empty);
                this.fragment.knoxContainer.setBackgroundResource(DrawableRes.rounded_list_transparent_white_stroke);
                this.fragment.iconKnox.setColorFilter(ContextCompat.getColor(ChooseOtpFragment.activity, ColorRes.white), PorterDuff.Mode.SRC_IN);
                this.fragment.knoxDesc.setTextColor(ContextCompat.getColor(ChooseOtpFragment.activity, ColorRes.white));
                this.fragment.chkKnox.setImageResource(DrawableRes.ics_icon_opt_empty);
                this.fragment.selectedChannel = "sms";
                break;
            default:
                // With an empty selection, only a toast asking how to receive the code is shown,
                // and nothing is logged or sent.
                if (fragment.selectedChannel.equals("")) {
                    Toast.makeText(ChooseOtpFragment.appContext, ChooseOtpFragment.appContext.getResources().getString(StringIds.choosehowtoreceive), Toast.LENGTH_LONG).show();
                    break;
                }
                // The event name and its parameter are the same string, built from the chosen
                // channel.
                GeneralCommands.logEvent(ChooseOtpFragment.activity, "click_auth_otp_" + fragment.selectedChannel, "click_auth_otp_" + fragment.selectedChannel);
                // A new controller is made on each tap and is initialised before register with the
                // activity and the fragment's loadingItems layout.
                LoanFlowController loanController = new LoanFlowController();
                loanController.init(ChooseOtpFragment.activity, fragment.loadingItems);
                try {
                    // Registration uses the phone number held in prefs. The result callback, a
                    // TaskCallback with code 16 that holds this listener and the controller, is
                    // assigned only after register returns, and it is never set if register
                    // throws.
                    loanController.register(ChooseOtpFragment.prefs.getPhoneNumber());
                    loanController.registerCallback = new TaskCallback(this, loanController, 16, false);
                } catch (Exception e) {
                    // On failure the user sees the register error toast, and the resultError view
                    // inside loadingItems gets a MultiActionClickListener with code 6 that holds
                    // this listener and that view.
                    Toast.makeText(ChooseOtpFragment.appContext, ChooseOtpFragment.appContext.getResources().getString(StringIds.registererror), Toast.LENGTH_LONG).show();
                    RelativeLayout resultError = (RelativeLayout) fragment.loadingItems.findViewById(IdRes.resultError);
                    resultError.setOnClickListener(new MultiActionClickListener(6, this, resultError));
                    e.printStackTrace();
                }
                break;
        }
    }
}
