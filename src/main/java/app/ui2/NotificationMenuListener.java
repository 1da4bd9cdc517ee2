/*
 * Handles the notifications screen's menu clicks by a numeric type. Type 0 opens a chooser listing
 * five filters. Any other type marks notifications read, both in the list on screen and in
 * storage, and hides the unread badge. State is shared through static fields of
 * NotificationsFragment: the notification list, adapter, preferences and badge view.
 */
package app.ui2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ui.StringIds;
import com.weltalin.app.GeneralCommands;
import com.weltalin.app.objects.NotificationObject;

import java.util.ArrayList;

public final class NotificationMenuListener implements View.OnClickListener {
    public final int clickType;
    public final NotificationsFragment fragment;

    public NotificationMenuListener(NotificationsFragment notificationsFragment, int clickType) {
        this.clickType = clickType;
        this.fragment = notificationsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickType) {
            case 0:
                GeneralCommands.logEvent(NotificationsFragment.mainActivity, "click_filter_notifications", "click_filter_notifications");
                // The chooser passes the picked item's position in this array to
                // NotificationFilterListener, so position 0 is all, 1 unread, 2 general, 3 payment
                // and 4 reminders; reordering the labels changes which position each label
                // reports.
                final String[] filterLabels = {this.fragment.getString(StringIds.filter_all), this.fragment.getString(StringIds.filter_unread), this.fragment.getString(StringIds.filter_general_notifications), this.fragment.getString(StringIds.filter_payment_notifications), this.fragment.getString(StringIds.filter_reminders)};
                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationsFragment.mainActivity);
                // The title comes from the application context's resources, while the labels come
                // from the fragment, which must be attached since Fragment.getString throws
                // IllegalStateException otherwise.
                builder.setTitle(NotificationsFragment.appContext.getResources().getString(StringIds.filternotifications));
                builder.setItems(filterLabels, new NotificationFilterListener());
                builder.create().show();
                return;
            default:
                GeneralCommands.logEvent(NotificationsFragment.mainActivity, "click_mark_all_as_read_notification", "click_mark_all_as_read_notification");
                // Flags are changed in memory for what the adapter shows, and on every stored
                // notification, which is saved whole: a filter leaves the hidden ones stored. An
                // empty list still saves and hides the badge.
                ArrayList notifications = NotificationsFragment.notifications;
                // The list is a raw ArrayList, so each element is cast, and an element that is not
                // a NotificationObject throws ClassCastException.
                int size = notifications.size();
                for (int i = 0; i < size; i++) {
                    ((NotificationObject) notifications.get(i)).setRead(true);
                }
                ArrayList<NotificationObject> stored = NotificationsFragment.prefs.getNotifications();
                for (NotificationObject notification : stored) {
                    notification.setRead(true);
                }
                NotificationsFragment.prefs.saveNotifications(stored);
                // Redraws the list so the read flags set in memory above become visible.
                NotificationsFragment.notificationsAdapter.notifyDataSetChanged();
                NotificationsFragment.unreadCountView.setText("" + NotificationsFragment.notificationsAdapter.getCount());
                NotificationsFragment.unreadCountView.setVisibility(View.GONE);
                return;
        }
    }
}
