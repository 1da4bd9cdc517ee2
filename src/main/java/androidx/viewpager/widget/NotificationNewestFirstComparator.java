/*
 * Compares the second argument's epoch with the first's, reversing the natural order so larger
 * epochs sort first. mode is never read, and both arguments must be NotificationObjects or the
 * cast throws.
 */
package androidx.viewpager.widget;

import com.weltalin.app.objects.NotificationObject;

import java.util.Comparator;

/**
 * The app's own comparator, filed under this package by the minified build. Mode 6 orders the
 * notifications list newest first by epoch.
 */
public final class NotificationNewestFirstComparator implements Comparator<Object> {
    public final int mode;

    public NotificationNewestFirstComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Long.compare cannot overflow the way a subtraction could: epochs 200 and 100 put 200
        // first.
        return Long.compare(((NotificationObject) second).getEpoch(), ((NotificationObject) first).getEpoch());
    }
}
