/*
 * Handles a tap on one device row in UpgradeFragment's list. It marks the fragment and its
 * activity as choosing, highlights the tapped row and resets the others, stores the device at this
 * listener's position as the fragment's selection, shows it, saves it as JSON in prefs, switches
 * from the options panel to the devices panel and shows a toast. Each listener holds one row's
 * position and the shared items layout.
 */
package app.ui2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.weltalin.app.objects.UpgradeDevicesItem;
import com.weltalin.app.prefs.AppPrefs;
import com.balysv.materialripple.MaterialRippleLayout;

import app.ui.Drawable2;

public final class UpgradeDeviceClickListener implements View.OnClickListener {

    public final UpgradeFragment fragment;

    public final LinearLayout itemsLayout;

    public final String message;

    public final int position;

    public UpgradeDeviceClickListener(
        UpgradeFragment fragment,
        LinearLayout itemsLayout,
        String message,
        int position
    ) {
        this.fragment = fragment;
        this.itemsLayout = itemsLayout;
        this.message = message;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        fragment.hasUpgradeOptions = true;
        UpgradeFragment.activity.isChoosing = true;
        int clickedId = v.getId();
        fragment.getClass();
        // Rows are matched by view id, so ids must be unique: with rows A, B and C and a tap on B,
        // B turns orange and A and C get the transparent outline. Children that are not a
        // MaterialRippleLayout wrapping a RelativeLayout are skipped.
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            View child = itemsLayout.getChildAt(i);
            if (child instanceof MaterialRippleLayout) {
                View wrapped = ((MaterialRippleLayout) child).getChildAt(0);
                if (wrapped instanceof RelativeLayout) {
                    RelativeLayout row = (RelativeLayout) wrapped;
                    if (row.getId() == clickedId) {
                        row.setBackgroundResource(Drawable2.rounded_list_theme_orange);
                    } else {
                        row.setBackgroundResource(Drawable2.rounded_list_transparent_white_stroke);
                    }
                }
            }
        }
        // The position captured at construction indexes upgradeDevices, so the list must keep the
        // order the rows were built in.
        UpgradeDevicesItem selected = (UpgradeDevicesItem) fragment.upgradeDevices.get(position);
        fragment.selectedDevice = selected;
        fragment.showSelectedDevice(selected);
        AppPrefs prefs = UpgradeFragment.prefs;
        UpgradeDevicesItem device = fragment.selectedDevice;
        prefs.getClass();
        // The device is serialised with Gson and stored under CurrentUpgradeDevicesItem, replacing
        // any earlier selection.
        String json = new Gson().toJson(device);
        prefs.store.putStringPref("CurrentUpgradeDevicesItem", json);
        // Hides the options panel and shows the devices panel after the selection is saved.
        fragment.optionsContent.setVisibility(View.GONE);
        fragment.devicesContent.setVisibility(View.VISIBLE);
        Toast.makeText(UpgradeFragment.activity, message, Toast.LENGTH_SHORT).show();
    }
}
