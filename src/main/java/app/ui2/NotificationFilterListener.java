/*
 * Turns a tap in the filter dialog into a string and reloads the notifications with it.
 */
package app.ui2;

import android.content.DialogInterface;

/**
 * The filter dialog's choice, in the order NotificationMenuListener lists it: all, unread,
 * general, payment, reminders. The list is reloaded with that filter.
 */
public final class NotificationFilterListener implements DialogInterface.OnClickListener {
    public static final String[] FILTERS = {"all", "unread", "general", "payment", "reminders"};

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which indexes FILTERS directly: 0 gives "all" and 3 gives "payment". A dialog with more
        // than five items would throw ArrayIndexOutOfBoundsException. The dialog is dismissed only
        // after the reload has been called.
        NotificationsFragment.refreshList(FILTERS[which]);
        dialog.dismiss();
    }
}
