/*
 * Handles the two rate-dialog buttons, choosing the branch by the option passed at construction
 * rather than by the clicked button. Option 0 logs the click and requests an in-app review flow
 * from the Play review API, passing completion to a CompleteListener. Any failure there sets a
 * RateHelper reminder. Any other option logs a refusal and stores do_not_ask.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.weltalin.app.GeneralCommands;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.weltalin.app.MainActivity;

import app.listeners.CompleteListener;
import app.rate.RateHelper;

/**
 * Handles clicks on the rate dialog buttons.
 */
public final class RateDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * The option picks the branch; the dialog's which argument is ignored.
     */
    public final int option;
    public final MainActivity activity;

    public RateDialogClickListener(MainActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (option) {
            case 0:
                GeneralCommands.logEvent(activity, "click_rate_dialog_enjoying_app_ok", "click_rate_dialog_enjoying_app_ok");
                try {
                    // The application context is preferred, and the activity is used only when it
                    // is null.
                    Context context = activity.getApplicationContext();
                    if (context == null) {
                        context = activity;
                    }

                    ReviewManager manager = ReviewManagerFactory.create(context);

                    // The listener receives the activity and manager with mode 7, so it can act on
                    // the review-flow result.
                    manager.requestReviewFlow().addOnCompleteListener(new CompleteListener(7, activity, manager));
                } catch (Exception e) {
                    // Any exception while creating the manager or requesting the flow is turned
                    // into a reminder with the value 30.
                    RateHelper.setReminder(MainActivity.activity, 30L);
                }
                break;
            default:
                GeneralCommands.logEvent(activity, "click_rate_dialog_enjoying_app_not_really", "click_rate_dialog_enjoying_app_not_really");

                // apply writes the flag asynchronously, so a read straight after still sees the
                // in-memory value.
                RateHelper.getPreferences(activity).edit().putBoolean("do_not_ask", true).apply();
                break;
        }
    }
}
