/*
 * Shows the help screen. It wires two contact buttons, a back button and seven topic buttons to
 * click listeners, each tagged by a number. Each topic's ripple wrapper is shown or hidden from a
 * JSON object read from preferences. The topic listeners are attached after that step, and they
 * are attached even when reading the configuration fails. The host activity and preferences go in
 * static fields that are replaced on each view creation, and a page-view event is logged when the
 * fragment becomes visible to the user.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.ui.IdRes;
import app.ui.LayoutRes;
import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;
import com.weltalin.app.prefs.AppPrefs;
import com.balysv.materialripple.MaterialRippleLayout;

import org.json.JSONObject;

/**
 * Help screen listing the support topics; each topic is shown or hidden
 * according to the stored support configuration.
 */
public class HelpFragment extends Fragment {

    /**
     * Static, so it holds whatever the latest onCreateView set and is shared by every instance.
     */
    public static AppPrefs prefs;
    public static MainActivity activity;

    public View rootView;

    public RelativeLayout phoneUnlockButton, deviceStolenButton, replacementButton, returnsButton,
            recoveryButton, serviceCenterButton, commonIssuesButton;

    public MaterialRippleLayout phoneUnlockRipple, deviceStolenRipple, replacementRipple, returnsRipple,
            recoveryRipple, serviceCenterRipple, commonIssuesRipple;

    public LinearLayout whatsAppButton, liveChatButton;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(LayoutRes.fragment_resources, container, false);

        // The cast requires the host to be a MainActivity; any other host throws
        // ClassCastException.
        activity = (MainActivity) getActivity();

        Context context = activity.getApplicationContext();

        prefs = new AppPrefs(context);

        phoneUnlockButton = rootView.findViewById(IdRes.btnPhoneUnlock);
        deviceStolenButton    = rootView.findViewById(IdRes.btnDeviceStolen);
        replacementButton = rootView.findViewById(IdRes.btnReplacement);
        returnsButton = rootView.findViewById(IdRes.btnReturns);
        recoveryButton = rootView.findViewById(IdRes.btnRecovery);
        serviceCenterButton = rootView.findViewById(IdRes.btnServiceCenter);
        commonIssuesButton = rootView.findViewById(IdRes.btnCommonIssues);

        whatsAppButton = (LinearLayout) rootView.findViewById(IdRes.btnWhatsApp);
        liveChatButton = (LinearLayout) rootView.findViewById(IdRes.btnLiveChat);

        // The number is the only per-button value handed to SupportClickListener: 0 for this
        // button, 1 for the live-chat one.
        whatsAppButton.setOnClickListener(new SupportClickListener(this,0));
        liveChatButton.setOnClickListener(new SupportClickListener(this,1));

        phoneUnlockRipple = (MaterialRippleLayout) rootView.findViewById(IdRes.phoneUnlockRips);
        deviceStolenRipple = (MaterialRippleLayout) rootView.findViewById(IdRes.deviceStolenRips);
        replacementRipple = (MaterialRippleLayout) rootView.findViewById(IdRes.replacementProcessRips);
        returnsRipple = (MaterialRippleLayout) rootView.findViewById(IdRes.returnsRips);
        recoveryRipple = (MaterialRippleLayout) rootView.findViewById(IdRes.recoveryProcessRips);
        serviceCenterRipple = (MaterialRippleLayout) rootView.findViewById(IdRes.serviceCenterRips);
        commonIssuesRipple = (MaterialRippleLayout) rootView.findViewById(IdRes.commonAppIssuesRips);

        RelativeLayout back = (RelativeLayout) rootView.findViewById(IdRes.btnBack);
        // Back is tagged 0 and the topics 1 to 7 in screen order; the tag is the only per-button
        // value NavClickListener receives.
        back.setOnClickListener(new NavClickListener(this, 0));

        // Dynamically show/hide buttons based on JSON
        try {
            // If reading the configuration throws, the remaining lines of the block are skipped
            // and ripples not yet set keep the visibility from the layout.
            JSONObject config = prefs.getSupportPageConfigs();
            // optBoolean with default false hides a topic whose key is absent or not readable as a
            // boolean, e.g. {"phone_unlock": true} shows only the phone-unlock topic and hides the
            // other six.
            phoneUnlockRipple.setVisibility(config.optBoolean("phone_unlock", false) ? View.VISIBLE : View.GONE);
            deviceStolenRipple.setVisibility(config.optBoolean("device_stolen", false) ? View.VISIBLE : View.GONE);
            replacementRipple.setVisibility(config.optBoolean("replacement", false) ? View.VISIBLE : View.GONE);
            returnsRipple.setVisibility(config.optBoolean("returns", false) ? View.VISIBLE : View.GONE);
            recoveryRipple.setVisibility(config.optBoolean("recovery", false) ? View.VISIBLE : View.GONE);
            serviceCenterRipple.setVisibility(config.optBoolean("service_center", false) ? View.VISIBLE : View.GONE);
            commonIssuesRipple.setVisibility(config.optBoolean("common_app_issues", false) ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            // The failure is only logged; the screen still opens and the click listeners below are
            // still attached.
            Log.e("ZeSupport", "Invalid JSON config: " + e.getMessage(), e);
        }

        phoneUnlockButton.setOnClickListener(new NavClickListener(this, 1));
        deviceStolenButton.setOnClickListener(new NavClickListener(this, 2));
        replacementButton.setOnClickListener(new NavClickListener(this, 3));
        returnsButton.setOnClickListener(new NavClickListener(this, 4));
        recoveryButton.setOnClickListener(new NavClickListener(this, 5));
        serviceCenterButton.setOnClickListener(new NavClickListener(this, 6));
        commonIssuesButton.setOnClickListener(new NavClickListener(this, 7));

        return rootView;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isVisible() is false until the view is added and shown, so a hint that arrives before
        // onCreateView does not log with a null activity.
        if (isVisible() && isVisibleToUser) {

            GeneralCommands.logEvent(activity, "view_page", "view_page");

        }
    }
}
