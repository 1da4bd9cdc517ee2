/*
 * Settings screen hosted by SettingsActivity. It checks whether this app may post notifications,
 * then gives the notifications button an orange background with a "turn on" label or a green one
 * with a "turned on" label, and passes that state to NotificationToggleListener. It also wires a
 * language button and logs a page view when the fragment becomes visible.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.ui.Drawable2;
import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.SettingsActivity;
import com.weltalin.app.font.FirmaTextView;

import androidx.core.app.NotificationManagerCompat;

public class SettingsFragment extends Fragment {
    /**
     * Static so NotificationToggleListener can reach them without a reference to the fragment;
     * they hold whatever the most recent onCreateView set.
     */
    public static SettingsActivity settingsActivity;
    public static Context appContext;
    public View rootView;
    public RelativeLayout notificationsButton;
    public FirmaTextView notificationText;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutRes.fragment_settings, container, false);

        settingsActivity = ((SettingsActivity) getActivity());
        appContext = settingsActivity.getApplicationContext();

        PreferenceManager.getDefaultSharedPreferences(appContext);


        // Read once per view creation, so a change made in system settings shows only after the
        // view is created again.
        boolean enabled = NotificationManagerCompat.from(settingsActivity).areNotificationsEnabled();

        notificationsButton = (RelativeLayout) rootView.findViewById(IdRes.btnNotifications);
        notificationText = (FirmaTextView) rootView.findViewById(IdRes.notificationText);

        RelativeLayout btnLanguage = rootView.findViewById(IdRes.btnLanguage);
        // Index 12 picks this button's behaviour inside the shared MultiActionClickListener.
        btnLanguage.setOnClickListener(new MultiActionClickListener(this, 12));

        if (!enabled) {
            notificationsButton.setBackgroundResource(Drawable2.rounded_list_button_orange);
            notificationText.setText(appContext.getResources().getString(StringIds.turnon));
        } else {
            notificationsButton.setBackgroundResource(Drawable2.rounded_list_button_green);
            notificationText.setText(appContext.getResources().getString(StringIds.turnedon));
        }
        notificationsButton.setOnClickListener(new NotificationToggleListener(enabled));


        return rootView;
    }


    @Override
    public final void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        // isVisible() is false until the view is attached, so an early hint logs no "view_page"
        // event.
        if (isVisible() && visible) {
            GeneralCommands.logEvent(settingsActivity, "view_page", "view_page");

        }
    }

}
