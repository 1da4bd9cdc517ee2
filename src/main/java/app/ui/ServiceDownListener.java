/*
 * Click handler for a service-down DialogPlus dialog: logs the click_service_down_back event with
 * the given JSON payload, then dismisses the dialog.
 */
package app.ui;

import android.view.View;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;

import com.orhanobut.dialogplus.DialogPlus;
import org.json.JSONObject;

public final class ServiceDownListener implements View.OnClickListener {
    public final DialogPlus dialog;
    /**
     * Extra data sent along with the analytics event.
     */
    public final JSONObject payload;
    public final int index;

    public ServiceDownListener(JSONObject payload, DialogPlus dialog, int index) {
        this.index = index;
        this.payload = payload;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Index 0 and every other value run the same two steps, so the index does not change
        // behavior.
        switch (index) {
            case 0:
                GeneralCommands.logEvent(MainActivity.activity, "click_service_down_back", "click_service_down_back", payload);
                dialog.dismiss();
                break;
            default:
                GeneralCommands.logEvent(MainActivity.activity, "click_service_down_back", "click_service_down_back", payload);
                dialog.dismiss();
                break;
        }
    }
}
