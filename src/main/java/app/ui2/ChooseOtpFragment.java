/*
 * Screen where the user picks how to receive a one-time code: whatsapp, device or sms.
 * onCreateView inflates the layout, stores the activity, application context and prefs in static
 * fields that ChannelClickListener reads, binds the views, and wires one ChannelClickListener per
 * row plus one for continue. updateChannelVisibility then decides which rows show, using stored
 * feature flags and the OTP methods in prefs. Remote config is fetched and watched afterwards
 * through CallbackDispatcher and ConfigUpdateListener.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.weltalin.app.ChooseOTPActivity;
import com.weltalin.app.GeneralCommands;
import app.tasks.VersionHolder;
import com.weltalin.app.font.FirmaTextView;
import com.weltalin.app.prefs.AppPrefs;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.ui.ConfigUpdateListener;
import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;

import java.util.Arrays;

public class ChooseOtpFragment extends Fragment {

    /**
     * These are static so listeners can reach them without a fragment reference, and each
     * onCreateView overwrites them with the current activity's values.
     */
    public static AppPrefs prefs;
    public static ChooseOTPActivity activity = null;
    public View rootView;
    public static Context appContext;

    public boolean knoxAvailable = true;
    public boolean smsAvailable = true;
    public boolean whatsAppAvailable;
    public RelativeLayout knoxContent;
    public RelativeLayout loadingItems;
    public RelativeLayout smsContent;
    public RelativeLayout continueButton;
    public RelativeLayout whatsAppContent;


    public RelativeLayout smsContainer;
    public RelativeLayout knoxContainer;
    public RelativeLayout whatsAppContainer;

    public ImageView iconKnox;
    public ImageView iconSms;
    public ImageView iconWhatsApp;

    public FirebaseRemoteConfig remoteConfig;

    public FirmaTextView knoxDesc;
    public FirmaTextView smsDesc;
    public FirmaTextView whatsAppDesc;
    public FirmaTextView whatsAppExtraText;

    public ImageView chkKnox;
    public ImageView chkSms;
    public ImageView chkWhatsApp;


    /**
     * Starts as whatsapp, so pressing continue without tapping a row registers with that channel.
     */
    public String selectedChannel = "whatsapp";

    public ChooseOtpFragment() {
        // Required empty public constructor
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutRes.fragment_choose_otp, container, false);
        activity = (ChooseOTPActivity) getActivity();
        appContext = activity.getApplicationContext();
        prefs = new AppPrefs(appContext);

        loadingItems = (RelativeLayout) rootView.findViewById(IdRes.loadingItems);

        iconKnox = rootView.findViewById(IdRes.iconKnox);
        iconSms = rootView.findViewById(IdRes.iconSMS);
        chkKnox = rootView.findViewById(IdRes.chkKnox);
        chkSms = rootView.findViewById(IdRes.chkSMS);
        iconWhatsApp = rootView.findViewById(IdRes.iconWhatsApp);
        chkWhatsApp = rootView.findViewById(IdRes.chkWhatsApp);
        whatsAppDesc = rootView.findViewById(IdRes.whatsAppDesc);
        knoxDesc = rootView.findViewById(IdRes.knoxDesc);
        smsDesc = rootView.findViewById(IdRes.smsDesc);

        continueButton = rootView.findViewById(IdRes.btnContinue);
        smsContent = rootView.findViewById(IdRes.smsContent);
        knoxContent = rootView.findViewById(IdRes.knoxContent);
        whatsAppContent = rootView.findViewById(IdRes.whatsAppContent);

        whatsAppContainer = rootView.findViewById(IdRes.whatsAppContainer);
        smsContainer = rootView.findViewById(IdRes.smsContainer);
        knoxContainer = rootView.findViewById(IdRes.knoxContainer);

        whatsAppExtraText = rootView.findViewById(IdRes.whatsAppExtra);
        // The instructions string is formatted with the stored phone number and then parsed as
        // HTML, so markup in the resource renders as formatting.
        whatsAppExtraText.setText(Html.fromHtml(appContext.getResources().getString(StringIds.whatsappinstructions, prefs.getPhoneNumber())));

        // Mode codes are 0 whatsapp, 1 device (knoxContent), 2 sms and 3 continue, and
        // ChannelClickListener maps them to styling and registration.
        whatsAppContent.setOnClickListener(new ChannelClickListener(this, 0));
        knoxContent.setOnClickListener(new ChannelClickListener(this, 1));
        smsContent.setOnClickListener(new ChannelClickListener(this, 2));

        continueButton.setOnClickListener(new ChannelClickListener(this, 3));

        // Runs before the remote config fetch, so the rows first reflect whatever flags are
        // already stored.
        updateChannelVisibility();

        // Any exception while getting or using remote config is swallowed so that the view is
        // still returned. The fetch completion goes to CallbackDispatcher code 2, scoped to the
        // activity.
        try {
            remoteConfig = (FirebaseRemoteConfig) new CallbackAdapter(11).target;
            remoteConfig.fetchAndActivate().addOnCompleteListener(activity, new CallbackDispatcher(this, 2));
            remoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener(this, 4));
        } catch (Exception e) {
        }

        return rootView;
    }

    /**
     * Visibility is decided in three passes, and each pass can override the one before it. The
     * flags set all three rows. The OTP methods list then overrides knoxContent (shown only with
     * device) and whatsAppContent (shown with whatsapp or when the list is empty), and smsContent
     * keeps what its flag set. Finally, if all three flags are off, every row is shown. Example:
     * knox on, sms off and whatsapp on, with methods [whatsapp], leaves only whatsAppContent
     * visible.
     */
    public final void updateChannelVisibility() {
        // Each flag lookup reloads the flag store into the prefs
        boolean knoxAvailable = (prefs.store = new VersionHolder(prefs.context)).getBooleanPref("OTPKnoxEnabled");
        boolean smsAvailable = (prefs.store = new VersionHolder(prefs.context)).getBooleanPref("OTPSMSEnabled");
        boolean whatsAppAvailable = (prefs.store = new VersionHolder(prefs.context)).getBooleanPref("OTPWhatsAppEnabled");

        if (knoxAvailable) { knoxContent.setVisibility(View.VISIBLE); }
        else { knoxContent.setVisibility(View.GONE); }

        if (smsAvailable) { smsContent.setVisibility(View.VISIBLE); }
        else { smsContent.setVisibility(View.GONE); }

        if (whatsAppAvailable) { whatsAppContent.setVisibility(View.VISIBLE); }
        else { whatsAppContent.setVisibility(View.GONE); }

        String[] otpMethods = prefs.getOtpMethods();
        boolean methodContainsDevice = Arrays.asList(otpMethods).contains("device");
        boolean methodContainsWhatsApp = Arrays.asList(otpMethods).contains("whatsapp");
        if (methodContainsDevice) { knoxContent.setVisibility(View.VISIBLE); }
        else { knoxContent.setVisibility(View.GONE); }

        if (methodContainsWhatsApp) { whatsAppContent.setVisibility(View.VISIBLE); }
        else if (otpMethods.length == 0) { whatsAppContent.setVisibility(View.VISIBLE); }
        else { whatsAppContent.setVisibility(View.GONE); }


        // The flags are read again here instead of being taken from the locals above. When all
        // three are off, this also undoes anything the methods list hid.
        if (!(prefs.store = new VersionHolder(prefs.context)).getBooleanPref("OTPKnoxEnabled")
                && !(prefs.store = new VersionHolder(prefs.context)).getBooleanPref("OTPSMSEnabled")
                && !(prefs.store = new VersionHolder(prefs.context)).getBooleanPref("OTPWhatsAppEnabled")) {
            knoxContent.setVisibility(View.VISIBLE);
            smsContent.setVisibility(View.VISIBLE);
            whatsAppContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Returns early until the fragment is added and shown, so a hint set before the view is on
        // screen logs nothing.
        if (!isVisible()) return;

        if (isVisibleToUser) { GeneralCommands.logEvent(activity, "view_page", "view_page"); }
    }
}
