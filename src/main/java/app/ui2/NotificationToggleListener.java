/*
 * Click handler for the settings screen's notifications button, built with whether notifications
 * were enabled when the view was created. When they are off, it logs a click event and opens this
 * app's system notification settings. When they are on, it only shows a short toast.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import app.ui.StringIds;

import com.weltalin.app.GeneralCommands;

public final class NotificationToggleListener implements View.OnClickListener {

    public final boolean enabled;

    public NotificationToggleListener(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void onClick(View v) {
        // enabled is fixed at construction, so a setting changed while the screen stays open does
        // not change which branch runs.
        if (!this.enabled) {

            GeneralCommands.logEvent(SettingsFragment.settingsActivity, "click_turn_on_notifications", "click_turn_on_notifications");


            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).putExtra("android.provider.extra.APP_PACKAGE", SettingsFragment.settingsActivity.getPackageName());
            SettingsFragment.settingsActivity.startActivity(intent);
        } else {
            Context appContext = SettingsFragment.appContext;
            Toast.makeText(appContext, appContext.getResources().getString(StringIds.turnedon), Toast.LENGTH_SHORT).show();
        }
    }
}
