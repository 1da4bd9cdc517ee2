/*
 * Builds the chat screen. onCreateView inflates the layout and stores the host activity, its
 * application context and a new AppPrefs in static fields. It then fills the header with the
 * user's name and initials, starts a please-wait indicator through a LoanFlowController, and posts
 * the rest of the setup to run after layout. personalizeUser reads those same static fields, so
 * onCreateView must have run before it is called; it sends the stored user's phone, name, gender
 * and custom attributes to Mobile Messaging. hideToolbars is a standalone recursive helper that
 * other code, such as the fragment lifecycle callback, uses to hide toolbars in a view tree.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.callbacks.UserCallback;
import app.chat.PersonalizeListener;
import app.ui.DialogActionClickListener;
import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;
import app.loan.LoanFlowController;

import com.weltalin.app.ChatActivity;
import com.weltalin.app.GeneralCommands;
import com.weltalin.app.font.FirmaTextView;
import com.weltalin.app.objects.User;
import com.weltalin.app.prefs.AppPrefs;

import java.util.HashMap;

import org.infobip.mobile.messaging.CustomAttributeValue;
import org.infobip.mobile.messaging.MobileMessaging;
import org.infobip.mobile.messaging.UserAttributes;
import org.infobip.mobile.messaging.UserIdentity;

public class ChatFragment extends Fragment {
    /**
     * Static, so every instance shares one value, set by the latest onCreateView; personalizeUser
     * reads it directly.
     */
    public static AppPrefs prefs;
    public static Context appContext, fragmentContext;
    public static ChatActivity chatActivity;
    public RelativeLayout backButton, loadingItems, notificationsButton;
    public FrameLayout chatFrame;
    public static FirmaTextView userNameView, userInitialsView;
    public View rootView;

    @Override
    public final void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible && isVisible()) {
            GeneralCommands.logEvent(chatActivity, "view_page", "view_page");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.fragment_chat, container, false);
        // appContext and prefs are refreshed only when the host activity exists; otherwise the
        // static values left by an earlier call stay in place.
        chatActivity = (ChatActivity) getActivity();
        if (chatActivity != null) {
            appContext = chatActivity.getApplicationContext();
            // general data query helper
            prefs = new AppPrefs(appContext);
        }
        loadingItems = (RelativeLayout) rootView.findViewById(IdRes.loadingItems);
        fragmentContext = this.requireContext();

        backButton = (RelativeLayout) rootView.findViewById(IdRes.btnBack);
        notificationsButton = (RelativeLayout) rootView.findViewById(IdRes.btnNotifications);

        backButton.setOnClickListener(new DialogActionClickListener(6));
        notificationsButton.setOnClickListener(new DialogActionClickListener(7));

        // user info, displayed as texts in the header
        // Find child views of fragment in parent
        userNameView = (FirmaTextView) rootView.findViewById(IdRes.userName);
        userInitialsView = (FirmaTextView) rootView.findViewById(IdRes.userInitials);

        // The full user name is written first so the header still shows it if computing the
        // initials throws; when that succeeds, the stored first name replaces it on the next line
        // inside the try.
        userNameView.setText(prefs.getUserName());
        try {
            userInitialsView.setText(GeneralCommands.getInitials(prefs.getUserName()));
            userNameView.setText(prefs.store.getStringPref("UserFirstName"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The controller shows the please-wait message in loadingItems at once, and the same
        // instance is handed to the runnable posted below.
        LoanFlowController loanFlowController = new LoanFlowController();
        loanFlowController.init(chatActivity, loadingItems);
        loanFlowController.showProgress(appContext.getResources().getString(StringIds.pleasewait));

        // Wait for the fragment's layout to be calculated
        rootView.post(new androidx.fragment.app.ChatSetupRunnable(this, savedInstanceState, loanFlowController, 2));

        return rootView;
    }

    /**
     * Depth-first walk: a Toolbar is set to GONE and its own children are not visited, each child
     * of a ViewGroup is checked in turn, and any other view is left unchanged. For example, a root
     * LinearLayout holding a FrameLayout that holds a Toolbar ends with only that Toolbar hidden.
     */
    public static void hideToolbars(View v) {
        if (v instanceof Toolbar) {
            v.setVisibility(View.GONE);
        } else if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                hideToolbars(vg.getChildAt(i));
            }
        }
    }

    /**
     * asset_data and customer_data are sent unchanged as custom attributes. currentDevice and
     * upgradeDevice are sent only when the activity's entry point equals "jijenge", ignoring case.
     */
    public static void personalizeUser(Context context, String asset_data, String customer_data, String currentDevice, String upgradeDevice) {
        MobileMessaging.getInstance(context).getInstallation().getApplicationUserId();
        User user = prefs.getUser();

        try {
            // Identify the "who"
            UserIdentity identity = new UserIdentity();
            // The stored phone number is used both as the external user id and as the identity's
            // only phone.
            identity.setExternalUserId(user.getPhone_number());

            identity.setPhones(java.util.Collections.singleton(user.getPhone_number()));

            // Add the "what" – custom attributes
            UserAttributes attrs = new UserAttributes();
            attrs.setFirstName(user.getFirstName());
            attrs.setLastName(user.getLastName());
            // The gender of the stored profile ("male" or "female"); any other value sends none.
            String gender = prefs.store.getStringPref("UserGender");
            attrs.setGender("female".equalsIgnoreCase(gender) ? UserAttributes.Gender.Female
                    : "male".equalsIgnoreCase(gender) ? UserAttributes.Gender.Male : null);

            // The keys customerData, assetData, language and entry_point are always present; the
            // two device keys are added only for the jijenge entry point.
            HashMap<String, CustomAttributeValue> customAttributes = new HashMap<>();
            customAttributes.put("customerData", new CustomAttributeValue(customer_data));
            customAttributes.put("assetData", new CustomAttributeValue(asset_data));
            customAttributes.put("language", new CustomAttributeValue(prefs.getLanguage()));
            customAttributes.put("entry_point", new CustomAttributeValue(chatActivity.entryPoint));
            if (chatActivity.entryPoint.equalsIgnoreCase("jijenge")) {
                customAttributes.put("current_device", new CustomAttributeValue(currentDevice));
                customAttributes.put("upgrade_device", new CustomAttributeValue(upgradeDevice));
            }

            attrs.setCustomAttributes(customAttributes);

            Log.d("ZeChat", "Attempting personalize for user: " + user.getPhone_number());
            UserCallback callback = new UserCallback(user, 26);
            // Now personalize using both identity and attributes
            Log.d("ZeChatPeople", "➡️ Attempting personalize for user: " + identity.getExternalUserId());
            // The outcome of personalize is reported to the PersonalizeListener, which gets the
            // context and the UserCallback that wraps this user.
            MobileMessaging.getInstance(context).personalize(identity, attrs, new PersonalizeListener(context, callback));

        } catch (Exception e) {
            // Any exception while building or sending, such as a null stored user or a null entry
            // point, is only printed, so personalization is skipped without notice.
            e.printStackTrace();
        }
    }
}
