/*
 * Row-tap listener for two lists, with mode picking the case and target the owning fragment. A
 * notification tap marks the row read and saves and refreshes the shared static notification list.
 * It then opens a centred DialogPlus whose buttons get their own listeners. A country tap moves
 * the single selection flag to the tapped row and writes the row's name and code to preferences.
 */
package androidx.appcompat.widget;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.weltalin.app.R;
import com.weltalin.app.objects.Country;
import com.weltalin.app.objects.NotificationObject;

import app.ui2.ActionClickListener;
import app.ui2.NotificationDoneListener;
import app.ui2.NotificationsFragment;
import app.ui2.SelectCountryFragment;

/**
 * The app's own list-row listeners that the minified build filed under this package. 2 is a row of
 * NotificationsFragment's list, 3 a row of SelectCountryFragment's country list.
 */
public final class ListRowClickListener implements AdapterView.OnItemClickListener {
    public final Object target;
    public final int mode;

    public ListRowClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (this.mode) {
            case 2: {
                // The tapped notification counts as read, saved the way "mark all as read" saves.
                NotificationObject notification = (NotificationObject) parent.getItemAtPosition(position);
                notification.setRead(true);
                // Saving comes before the dialog opens, so the read state is stored even if the
                // dialog is dismissed without a button.
                NotificationsFragment.prefs.saveNotifications(NotificationsFragment.notifications);
                NotificationsFragment.notificationsAdapter.notifyDataSetChanged();
                // Recounted after the flag is set, so the tapped row is no longer counted as
                // unread.
                NotificationsFragment.updateUnreadCount();
                // It opens in a dialog: Clear removes it (ActionClickListener 0); Done goes on to the
                // transactions tab for a payment, else to the payments tab (NotificationDoneListener).
                View content = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_content_notification, null);
                DialogPlus dialog = DialogPlus.newDialog(NotificationsFragment.mainActivity).setContentHolder(new ViewHolder(content))
                        .setGravity(Gravity.CENTER).setContentBackgroundResource(R.color.transparent).create();
                ((TextView) content.findViewById(R.id.notificationTitle)).setText(notification.getTitle());
                ((TextView) content.findViewById(R.id.notificationMessage)).setText(notification.getMessage());
                // The row position goes to the Clear listener, so the entry is named by its index
                // at the time of the tap.
                content.findViewById(R.id.btnClear).setOnClickListener(new ActionClickListener(position, dialog));
                content.findViewById(R.id.btnDone).setOnClickListener(new NotificationDoneListener((NotificationsFragment) this.target, dialog,
                        "payment".equalsIgnoreCase(notification.getType()) ? 0 : 1));
                dialog.show();
                return;
            }
            case 3: {
                // Only the tapped country is selected, and it becomes the user's country.
                SelectCountryFragment fragment = (SelectCountryFragment) this.target;
                // Every row is visited, so exactly one country ends up selected: with 3 rows and
                // position 1 the flags become false, true, false.
                for (int i = 0; i < parent.getCount(); i++) {
                    ((Country) parent.getItemAtPosition(i)).setSelected(i == position);
                }
                Country country = (Country) parent.getItemAtPosition(position);
                // Both keys are written on every tap, so tapping another row overwrites them.
                SelectCountryFragment.prefs.store.putStringPref("UserCountry", country.getName());
                SelectCountryFragment.prefs.store.putStringPref("UserCountryCode", country.getCode());
                // All rows are redrawn so the old selection mark disappears.
                fragment.countriesListAdapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
