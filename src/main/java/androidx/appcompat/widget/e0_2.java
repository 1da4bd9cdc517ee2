package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import com.weltalin.app.objects.Country;
import com.weltalin.app.objects.NotificationObject;

import app.ui2.NotificationsFragment;
import app.ui2.SelectCountryFragment;

/**
 * The app's own list-row listeners that the minified build filed under this package. 2 is a row of
 * NotificationsFragment's list, 3 a row of SelectCountryFragment's country list.
 */
public final class e0_2 implements AdapterView.OnItemClickListener {
    public final Object target;
    public final int mode;

    public e0_2(Object target, int mode) {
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
                NotificationsFragment.prefs.saveNotifications(NotificationsFragment.notifications);
                NotificationsFragment.notificationsAdapter.notifyDataSetChanged();
                NotificationsFragment.updateUnreadCount();
                return;
            }
            case 3: {
                // Only the tapped country is selected, and it becomes the user's country.
                SelectCountryFragment fragment = (SelectCountryFragment) this.target;
                for (int i = 0; i < parent.getCount(); i++) {
                    ((Country) parent.getItemAtPosition(i)).setSelected(i == position);
                }
                Country country = (Country) parent.getItemAtPosition(position);
                SelectCountryFragment.prefs.store.putStringPref("UserCountry", country.getName());
                SelectCountryFragment.prefs.store.putStringPref("UserCountryCode", country.getCode());
                fragment.countriesListAdapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
