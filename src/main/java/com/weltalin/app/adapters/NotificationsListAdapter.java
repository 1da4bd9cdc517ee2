/*
 * ListView adapter over a raw list. getItem casts each element to NotificationObject, and getView
 * binds it into a list_item_notification row that is either recycled or freshly inflated.
 */
package com.weltalin.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltalin.app.objects.NotificationObject;

import java.util.ArrayList;

import app.ui.IdRes;
import app.ui.LayoutRes;

/**
 * Rows of the notifications list: title, message, date and time, and a dot on unread ones. The
 * list holds NotificationObjects.
 */
public class NotificationsListAdapter extends BaseAdapter {

    public final Context context;
    /**
     * Raw type; every element must be a NotificationObject, or getItem throws ClassCastException.
     */
    public final ArrayList notifications;

    public NotificationsListAdapter(Context context, ArrayList notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public int getCount() {
        // Read live from the caller's list, so the adapter must be notified after the list
        // changes.
        return notifications.size();
    }

    @Override
    public NotificationObject getItem(int position) {
        return (NotificationObject) notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when it is offered; all four fields are set every time, so no old
        // text survives reuse.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(LayoutRes.list_item_notification, parent, false);
        NotificationObject notification = getItem(position);
        ((TextView) row.findViewById(IdRes.notificationTitle)).setText(notification.getTitle());
        ((TextView) row.findViewById(IdRes.notificationMessage)).setText(notification.getMessage());
        ((TextView) row.findViewById(IdRes.notificationDate)).setText(notification.getDate() + " " + notification.getTime());
        // Unread rows show the dot; read rows use INVISIBLE, which keeps the dot's space so the
        // text stays aligned.
        row.findViewById(IdRes.unreadIndicator).setVisibility(notification.isRead() ? View.INVISIBLE : View.VISIBLE);
        return row;
    }
}
