/*
 * Handles clicks on PreviewFragment's two actions. Kind 0 logs an event and opens the terms
 * screen. Every other kind acts as the sign-up button: it requires the terms checkbox to be
 * checked, records IsRegisterFirst in prefs, logs an event and opens account activation. The
 * handler reads PreviewFragment's static activity, context and prefs, so these must be set before
 * any click.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.weltalin.app.ActivateAccountActivity;
import com.weltalin.app.GeneralCommands;
import com.weltalin.app.TermsActivity;

import app.ui.StringIds;

public final class ScreenClickListener implements View.OnClickListener {

    public final int kind;

    public final PreviewFragment screen;

    public ScreenClickListener(PreviewFragment screen,int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                {
                    screen.getClass();
                    GeneralCommands.logEvent(PreviewFragment.activity, "click_view_terms", "click_view_terms");
                    Intent intent = new Intent(PreviewFragment.activity, TermsActivity.class);
                    // start_from "preview" tells the opened screen where it was launched from; the
                    // sign-up branch passes the same value.
                    intent.putExtra("start_from", "preview");
                    GeneralCommands.openActivity(PreviewFragment.activity, intent, false);
                    return;
                }
            // Any kind other than 0, for example 1, takes this sign-up path.
            default:
                {
                    // With the box unchecked only a toast appears, and no pref is written and no
                    // screen is opened.
                    if (screen.termsCheckBox.isChecked()) {
                        // The flag is stored before the activation screen opens.
                        PreviewFragment.prefs.store.putBooleanPref("IsRegisterFirst", true);

                        screen.getClass();
                        GeneralCommands.logEvent(PreviewFragment.activity, "click_view_sign_up_page", "click_view_sign_up_page");
                        Intent intent = new Intent(PreviewFragment.activity, ActivateAccountActivity.class);
                        intent.putExtra("start_from", "preview");
                        GeneralCommands.openActivity(PreviewFragment.activity, intent, false);
                    } else {
                        String message = PreviewFragment.context.getResources().getString(StringIds.acceptterms);
                        Toast.makeText(PreviewFragment.context, message, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
        }
    }
}
