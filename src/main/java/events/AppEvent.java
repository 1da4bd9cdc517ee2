/*
 * Holds a context and an event name and logs that event to Firebase Analytics with no parameter
 * bundle whenever send is called; each call logs it again.
 */
package events;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * One analytics event without parameters, e.g. new AppEvent(this, "App_Launch").send().
 */
public final class AppEvent {
    private final Context context;
    private final String name;

    public AppEvent(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public void send() {
        FirebaseAnalytics.getInstance(context).logEvent(name, null);
    }
}
