/*
 * Handles clicks on the account-activation screen, choosing by the action code passed in. Code 0
 * opens LoginActivity with start_from set to splash. Code 1 checks the phone field, stores the
 * phone and ID numbers in prefs, hides the keyboard and starts a LoanFlowController whose callback
 * is an ActivationCallback. Any other code logs an issues event and switches the layouts. Shared
 * state is read from ActivateAccountFragment's static fields and the owner's views.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.channels.ActivationCallback;
import app.loan.LoanFlowController;
import app.ui.StringIds;

import com.weltalin.app.ActivateAccountActivity;
import com.weltalin.app.GeneralCommands;
import com.weltalin.app.LoginActivity;

public final class ActivateClickListener implements View.OnClickListener {
    public final int action;
    public final ActivateAccountFragment owner;

    public ActivateClickListener(ActivateAccountFragment fragment, int action) {
        this.action = action;
        this.owner = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                Intent intent = new Intent(ActivateAccountFragment.activity, LoginActivity.class);
                intent.putExtra("start_from", "splash");
                GeneralCommands.openActivity(ActivateAccountFragment.activity, intent, true);
                break;
            }
            case 1: {
                // Only an empty phone field fails here; any non-empty text passes, even text of
                // spaces only, which becomes an empty string once whitespace is stripped.
                if (this.owner.phoneNumberEditText.getText().toString().length() < 1) {
                    String errorMessage = ActivateAccountFragment.context.getResources().getString(StringIds.entervalidphonenumber);
                    this.owner.phoneNumberEditText.setError(errorMessage);
                    Toast.makeText(ActivateAccountFragment.context, errorMessage, Toast.LENGTH_SHORT).show();
                } else {
                    // All whitespace is stripped before use, so "55 66 77" is sent and stored as
                    // "556677".
                    GeneralCommands.identifyUser(this.owner.phoneNumberEditText.getText().toString().replaceAll("\\s+", ""), "1234");
                    this.owner.idNumberEditText.setError(null);
                    ActivateAccountFragment.prefs.setPhoneNumber(this.owner.phoneNumberEditText.getText().toString().replaceAll("\\s+", ""));
                    // The ID number is stored exactly as typed, without the whitespace stripping
                    // applied to the phone number.
                    ActivateAccountFragment.prefs.store.putStringPref("UserIDNumber", this.owner.idNumberEditText.getText().toString());
                    ActivateAccountActivity activateAccountActivity = ActivateAccountFragment.activity;
                    activateAccountActivity.getClass();
                    // getCurrentFocus returns null when no view has focus; the resulting exception
                    // is caught so the activation flow still continues, just without hiding the
                    // keyboard.
                    try {
                        ((InputMethodManager) activateAccountActivity.getSystemService("input_method")).hideSoftInputFromWindow(activateAccountActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The controller is initialised with the activity and the owner's root view
                    // before sendUserAction is called; channelsCallback is assigned only after
                    // that call returns.
                    LoanFlowController loanFlowController = new LoanFlowController();
                    loanFlowController.init(ActivateAccountFragment.activity, this.owner.rootView);
                    loanFlowController.sendUserAction();
                    loanFlowController.channelsCallback = new ActivationCallback(this, 21);
                }
                break;
            }
            default: {
                // Any action code other than 0 and 1 lands here.
                GeneralCommands.logEvent(ActivateAccountFragment.activity, "click_sign_up_page_issues_signing_up",
                        "click_sign_up_page_issues_signing_up");
                // Shows the form and issues layouts and hides the progress layout.
                this.owner.guidanceLayout.setVisibility(View.VISIBLE);
                this.owner.challengeRipple.setVisibility(View.VISIBLE);
                this.owner.loadingLayout.setVisibility(View.GONE);
                break;
            }
        }
    }
}
