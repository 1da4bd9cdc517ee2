/*
 * Takes the two outcomes of loading the code channels. onLoaded opens ChooseOTPActivity from the
 * static LoanFlowController.activity, and dismiss hides the loading view of the form that started
 * the request. dismiss casts target without a check, so target must be an ActivateClickListener
 * whenever that path can run.
 */
package app.channels;

import android.content.Intent;
import android.view.View;

import com.weltalin.app.ChooseOTPActivity;
import com.weltalin.app.GeneralCommands;

import app.loan.LoanFlowController;
import app.ui2.ActivateClickListener;

/**
 * LoanFlowController.channelsCallback. Mode 21 (set by ActivateClickListener when the account
 * form is submitted) hears whether the customer's code channels arrived.
 */
public final class ActivationCallback {
    public final int mode;
    public final Object target;

    public ActivationCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * The channels arrived (LoanFlowController keeps them as UserChannels); the screen that lets
     * the user pick one opens.
     */
    public void onLoaded() {
        Intent intent = new Intent(LoanFlowController.activity, ChooseOTPActivity.class);
        intent.putExtra("start_from", "splash");
        // LoanFlowController.activity is a static field, so it must hold the live activity when
        // the channels arrive. The true flag goes to GeneralCommands.openActivity as it stands.
        GeneralCommands.openActivity(LoanFlowController.activity, intent, true);
    }

    /**
     * The channels could not be loaded: the form's progress view is hidden again.
     */
    public void dismiss() {
        ((ActivateClickListener) this.target).owner.loadingLayout.setVisibility(View.GONE);
    }
}
