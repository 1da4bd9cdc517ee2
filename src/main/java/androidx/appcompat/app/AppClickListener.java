/*
 * A click listener whose mode, fixed at construction, chooses what a tap does. target is cast to
 * the type that mode expects. Modes 27 and 28 ignore it and read the payment activity from a
 * static field of a fragment class. The PIN case reads both digit rows. On a match it stores the
 * PIN and starts a login through a fresh LoanFlowController that shows the fragment's loading
 * view.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;

import app.loan.LoanFlowController;
import app.ui.DrawerToggleListener;
import app.ui2.ChangePasswordFragment;
import app.ui2.PaymentDetailsFragment2;
import app.ui2.ScrollContentFragment;

/**
 * The app's own click listeners that the minified build filed under this package. 0 is the drawer
 * toggle's navigation button, 10 and 11 the back buttons of DocumentsActivity and
 * FeedbackActivity, 27 and 28 the done buttons of the bank and code payment details, 29 the submit
 * button of the new-PIN screen.
 */
public final class AppClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public AppClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((DrawerToggleListener) this.target).toggle();
                return;
            case 10:
            case 11:
                ((Activity) this.target).finish();
                return;
            case 27:
                // Like the done button of PaymentDetailsFragment: back to the home tab of a fresh
                // MainActivity.
                backToHome(ScrollContentFragment.paymentActivity);
                return;
            case 28:
                backToHome(PaymentDetailsFragment2.paymentActivity);
                return;
            case 29: {
                // The new PIN is taken only when both rows hold the same four digits; otherwise the
                // mismatch notice shows. It is saved and used to sign in.
                ChangePasswordFragment fragment = (ChangePasswordFragment) this.target;
                String code = ChangePasswordFragment.joinTexts(fragment.codeFields);
                String confirmCode = ChangePasswordFragment.joinTexts(fragment.codeConfirmFields);
                // A length check plus equality: "1234" twice passes, "123" twice fails on length,
                // and "1234" against "1243" shows wrongView.
                if (code.length() != 4 || !code.equals(confirmCode)) {
                    fragment.wrongView.setVisibility(View.VISIBLE);
                    return;
                }
                // A notice left over from an earlier mismatch is hidden before the login starts.
                fragment.wrongView.setVisibility(View.GONE);
                String phoneNumber = ChangePasswordFragment.activity.getIntent().getStringExtra("phone_number");
                // The phone number from the launching intent wins; the saved one is the fallback
                // when the screen was opened without it.
                if (phoneNumber == null) {
                    phoneNumber = ChangePasswordFragment.prefs.getPhoneNumber();
                }
                // The PIN is stored before login is called, so the saved PIN is already the new
                // one when the request goes out.
                ChangePasswordFragment.prefs.setPin(code);
                LoanFlowController controller = new LoanFlowController();
                controller.init(ChangePasswordFragment.activity, fragment.loadingView);
                controller.login(phoneNumber, code);
                return;
            }
        }
    }

    /**
     * Returns to the first main tab and opens MainActivity from the payment details screen, which
     * closes.
     */
    private static void backToHome(Activity paymentActivity) {
        try {
            // A failure to switch tabs, such as a null viewPager, is only printed, so the new
            // MainActivity still opens.
            MainActivity.viewPager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(paymentActivity, MainActivity.class);
        intent.putExtra("start_from", "user_accounts");
        GeneralCommands.openActivity(paymentActivity, intent, true);
    }
}
