package app.ui;

import android.view.View;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;

import app.dialog.CustomDialog;
import org.json.JSONObject;

/**
 * Dismiss handler for the service-down dialog. Both branches are identical, so the index has no
 * effect.
 */
public final class ServiceDownListener implements View.OnClickListener {
    public final CustomDialog dialog;
    public final JSONObject payload;
    public final int index;

    public ServiceDownListener(JSONObject payload, CustomDialog dialog, int index) {
        this.index = index;
        this.payload = payload;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                // The event carries the dialog's JSON payload as its parameters.
                GeneralCommands.logEventWithParams(MainActivity.activity, "click_service_down_back", "click_service_down_back", payload);
                dialog.dismissDialog();
                break;
            default:
                GeneralCommands.logEventWithParams(MainActivity.activity, "click_service_down_back", "click_service_down_back", payload);
                dialog.dismissDialog();
                break;
        }
    }
}
