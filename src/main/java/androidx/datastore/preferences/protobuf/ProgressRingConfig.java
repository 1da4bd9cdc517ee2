/*
 * Plain mutable holder with no defaults: every field starts at zero or null until the caller sets
 * it, and no value is checked.
 */
package androidx.datastore.preferences.protobuf;

import android.content.Context;

/**
 * The app's settings for a ProgressRingView (com.weltalin.app.view), filed by the minified build
 * under this package: the ring's full count in seconds, the colour of its track (and of its
 * seconds text), the colour of the part still left, and the context the view is made in.
 */
public final class ProgressRingConfig {
    public int totalSeconds;
    public int trackColor;
    public int arcColor;
    public Context context;
}
