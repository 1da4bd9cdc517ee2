/*
 * Static helpers for the rate prompt's private SharedPreferences. CompleteListener and others read
 * and write through getPreferences, and setReminder pushes the prompt back.
 */
package app.rate;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The "rate_app_prefs" file of the rate prompt (keys do_not_ask, rated, enjoy_prompt_shown,
 * next_eligible_at, launches, install_ts; see MainActivity.onResume).
 */
public final class RateHelper {

    private RateHelper() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("rate_app_prefs", Context.MODE_PRIVATE);
    }

    /** Lets the prompt show again once days have passed. */
    public static void setReminder(Context context, long days) {
        // Clears enjoy_prompt_shown and sets next_eligible_at to now plus days × 86,400,000 ms,
        // using long arithmetic. For example, 7 days adds 604,800,000 ms. apply writes in the
        // background.
        getPreferences(context).edit()
                .putBoolean("enjoy_prompt_shown", false)
                .putLong("next_eligible_at", System.currentTimeMillis() + days * 86400000L)
                .apply();
    }
}
