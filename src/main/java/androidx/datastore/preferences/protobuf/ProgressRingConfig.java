package androidx.datastore.preferences.protobuf;

import android.content.Context;

/**
 * The app's settings for a ProgressRingView (com.weltalin.app.view), filed by the minified build
 * under this package: a = the ring's full count in seconds, b = the ring's track colour,
 * c = the colour of the part still left, d = the context the view is made in.
 */
public final class i_2 {
    public int a;
    public int b;
    public int c;
    public Context d;
}
