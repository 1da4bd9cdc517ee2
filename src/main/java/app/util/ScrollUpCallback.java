/*
 * Decides, on each pull, whether a SwipeRefreshLayout may start refreshing. It does this by
 * reading the list view that the notifications or activation fragment keeps in a static field.
 */
package app.util;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui2.ActivationFragment;
import app.ui2.NotificationsFragment;

/**
 * Tells a SwipeRefreshLayout whether its list can still scroll up, so a pull starts a refresh
 * only at the top of the list. Kind 23 checks the notifications list, 25 the transactions list.
 */
public final class ScrollUpCallback implements SwipeRefreshLayout.OnChildScrollUpCallback {
    public final int kind;

    public ScrollUpCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        switch (this.kind) {
            case 23:
                // canScrollVertically(-1) is true while rows are hidden above. A null list counts
                // as being at the top, so the refresh may start.
                return NotificationsFragment.notificationsList != null && NotificationsFragment.notificationsList.canScrollVertically(-1);
            default:
                // Every kind other than 23 ends up here, not only 25.
                return ActivationFragment.listView != null && ActivationFragment.listView.canScrollVertically(-1);
        }
    }
}
