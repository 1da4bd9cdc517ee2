/*
 * Receives the ReviewManager request for ReviewInfo. On success it launches the review flow and
 * marks "rated" in RateHelper's preferences. On failure it defers the prompt through
 * RateHelper.setReminder. mode is stored and not read in onComplete.
 */
package app.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.weltalin.app.MainActivity;

import app.rate.RateHelper;

/**
 * Completion of the Play in-app review request that the rate dialog's "yes" starts (mode 7). The
 * review flow then opens over the activity and the prompt counts as rated; a failed request
 * schedules the prompt again in 30 days, as a failure to start it does.
 */
public final class CompleteListener implements OnCompleteListener<ReviewInfo> {
    public final int mode;
    public final MainActivity activity;
    public final ReviewManager manager;

    public CompleteListener(int mode, MainActivity activity, ReviewManager manager) {
        this.mode = mode;
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // "rated" is written right after the flow is launched, without waiting for the flow's
            // own task to finish.
            manager.launchReviewFlow(activity, task.getResult());
            RateHelper.getPreferences(activity).edit().putBoolean("rated", true).apply();
        } else {
            // Thirty days is 30 × 86,400,000 ms, so next_eligible_at becomes now plus
            // 2,592,000,000 ms.
            RateHelper.setReminder(activity, 30L);
        }
    }
}
