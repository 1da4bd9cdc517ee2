/*
 * Builds and drives the PIN login screen. onCreateView inflates the layout, caches views in
 * fields, wires the four PIN boxes, starts a remote-config fetch and, when fingerprint login is
 * enabled in prefs, opens a biometric prompt or the enrollment screen. onStart and onStop register
 * and unregister the connectivity receiver in pairs, tracked by isReceiverRegistered. submitPin
 * checks the entered PIN, hides the keyboard, and then starts login through LoanFlowController,
 * sends a user with no stored PIN to account activation, or shows the wrong-credentials view. The
 * static prefs, appContext and loginActivity are set in onCreateView and read by the other
 * methods, so those methods depend on it having run.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.weltalin.app.ActivateAccountActivity;
import com.weltalin.app.GeneralCommands;
import com.weltalin.app.LoginActivity;
import com.weltalin.app.font.FirmaTextView;
import com.weltalin.app.prefs.AppPrefs;
import com.weltalin.app.view.PinTextWatcher;

import androidx.fragment.app.Fragment;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.loan.LoanFlowController;
import app.ui.DialogActionClickListener;
import app.ui.FingerprintCallback;
import app.ui.ConfigUpdateListener;
import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;
import app.tasks.VersionHolder;
import app.util.StringUtils;

import java.util.concurrent.Executor;

public class LoginFragment extends Fragment {

    // Static context and preferences
    public static AppPrefs prefs;
    /**
     * These statics are shared by every instance, and the latest onCreateView call overwrites
     * them.
     */
    public static Context appContext;
    public static LoginActivity loginActivity;

    // Flags for state
    public boolean showWhatsAppOnError;
    public boolean hasRatingEnabled;
    public boolean showCallSupportOnError;
    public boolean logDataUsageEveryLaunch;
    public boolean upgradeFeatureEnabled;
    /**
     * Keeps registerReceiver and unregisterReceiver paired, because a second unregister of the
     * same receiver throws.
     */
    public boolean isReceiverRegistered = false;

    // Network connectivity
    public androidx.appcompat.app.AppBroadcastReceiver connectivityReceiver;

    // View references
    public View loginView;
    public RelativeLayout loadingItemsView;
    public RelativeLayout signedInView;
    public RelativeLayout wrongCredentialsView;
    public RelativeLayout loginButton, registerButton, forgotPasswordButton;
    public RelativeLayout networkView, networkButton;
    public ImageView networkProgressWheel;
    public EditText phoneNumberEditText;
    /**
     * The four PIN boxes in entry order; box i passes focus forward to box i+1 through its text
     * watcher and back to box i-1 on backspace.
     */
    public EditText[] codeEditTexts;
    public FirmaTextView userInitialsView;
    public FirmaTextView userNameView;

    // Data
    public String supportPageConfigs = "";
    public String latestAppVersion = "";
    public String pendingEmailText = "";
    public String supportNumber = "";
    /**
     * Defaults to 30.
     */
    public int minimumRatingDays = 30;
    public FirebaseRemoteConfig remoteConfig;

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        loginView = inflater.inflate(LayoutRes.fragment_login, container, false);

        // The cast requires the host activity to be a LoginActivity; any other host throws
        // ClassCastException.
        loginActivity = (LoginActivity) getActivity();
        appContext = loginActivity.getApplicationContext();
        prefs = new AppPrefs(appContext);

        // Looked up in the activity's view tree, not the fragment's, so the activity layout must
        // contain this view.
        loadingItemsView = loginActivity.findViewById(IdRes.loadingItems);
        userInitialsView = loginView.findViewById(IdRes.userInitials);
        userNameView = loginView.findViewById(IdRes.userName);
        signedInView = loginView.findViewById(IdRes.inView);

        forgotPasswordButton = loginView.findViewById(IdRes.btnForgotPassword);
        loginButton = loginView.findViewById(IdRes.btnLogin);
        registerButton = loginView.findViewById(IdRes.btnRegister);
        wrongCredentialsView = loginView.findViewById(IdRes.wrongView);

        codeEditTexts = new EditText[]{
                loginView.findViewById(IdRes.codeEditText1),
                loginView.findViewById(IdRes.codeEditText2),
                loginView.findViewById(IdRes.codeEditText3),
                loginView.findViewById(IdRes.codeEditText4)
        };

        for (int i = 0; i < codeEditTexts.length; i++) {
            EditText current = codeEditTexts[i];
            // The last box gets no next field and the first gets no previous one, so backspace in
            // an empty first box is not consumed.
            EditText next = i < codeEditTexts.length - 1 ? codeEditTexts[i + 1] : null;
            EditText previous = i > 0 ? codeEditTexts[i - 1] : null;

            // Only the first box accepts input at the start; the other three begin disabled.
            current.setEnabled(i == 0);
            current.addTextChangedListener(new PinTextWatcher(this, next));
            current.setOnKeyListener(new BackspaceFocusListener(current, previous));
        }

        // The signed-in header is shown only when an email is stored; initials come from that
        // email and the greeting is filled with the stored first name.
        if (!StringUtils.isEmpty(prefs.getUserEmail())) {
            signedInView.setVisibility(View.VISIBLE);
            userInitialsView.setText(GeneralCommands.getInitials(prefs.getUserEmail()));
            userNameView.setText(appContext.getResources().getString(
                    StringIds.hiname,
                    prefs.store.getStringPref("UserFirstName")
            ));
        } else {
            signedInView.setVisibility(View.GONE);
        }

        // These network views live inside the activity's loading overlay, so they exist only if
        // that overlay contains them.
        networkView = loadingItemsView.findViewById(IdRes.networkView);
        networkButton = loadingItemsView.findViewById(IdRes.btnNetwork);
        networkProgressWheel = loadingItemsView.findViewById(IdRes.progressWheelNetwork);

        phoneNumberEditText = loginView.findViewById(IdRes.phoneNumberEditText);
        phoneNumberEditText.setText(prefs.getPhoneNumber());
        // Caps the phone field at 13 characters, spaces included; submitPin strips whitespace
        // before use.
        phoneNumberEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        loadingItemsView = loginActivity.findViewById(IdRes.loadingItems);

        forgotPasswordButton.setOnClickListener(new DialogActionClickListener(this, 15));

        // Any failure here is swallowed, which may leave remoteConfig unset or without its
        // listeners.
        try {
            remoteConfig = (FirebaseRemoteConfig) new CallbackAdapter(11).target;
            // Registering the listener with an activity ties it to that activity's lifecycle, so
            // the Task API drops it when the activity stops.
            remoteConfig.fetchAndActivate().addOnCompleteListener(loginActivity, new DelegatingCallback(this, 1));
            remoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener(this, 5));
        } catch (Exception ignored) {}

        loginButton.setOnClickListener(new MultiActionClickListener(this, 4));
        registerButton.setOnClickListener(new DialogActionClickListener(this, 16));

        // Created here but registered only in onStart, so no broadcasts arrive before the fragment
        // starts.
        connectivityReceiver = new androidx.appcompat.app.AppBroadcastReceiver(this, 5);
        networkButton.setOnClickListener(new DialogActionClickListener(this, 17));

        // Replaces the prefs store before the fingerprint flag is read, so the flag comes from the
        // new store.
        prefs.store = new VersionHolder(prefs.context);
        if (prefs.store.getBooleanPref("UserFingerprintEnabled")) {
            BiometricManager biometricManager = BiometricManager.from(
                    loginActivity
            );
            // Only strong (class 3) biometrics are accepted, both for the prompt here and for the
            // enrollment request.
            int authResult = biometricManager.canAuthenticate(
                    BiometricManager.Authenticators.BIOMETRIC_STRONG
            );

            // Success opens the fingerprint prompt on the main executor. NONE_ENROLLED says no
            // fingerprint is set up and opens enrollment. Anything else reports fingerprint as
            // unsupported.
            switch (authResult) {
                case BiometricManager.BIOMETRIC_SUCCESS:
                    Executor mainExecutor = ContextCompat.getMainExecutor(loginActivity);
                    CallbackAdapter biometricPrompt = new CallbackAdapter(this, mainExecutor, new FingerprintCallback(this, 1));
                    BiometricPrompt.PromptInfo.Builder promptInfoBuilder = new BiometricPrompt.PromptInfo.Builder();
                    promptInfoBuilder.setTitle(appContext.getResources().getString(StringIds.loginwithfingerprint));
                    promptInfoBuilder.setSubtitle(appContext.getResources().getString(StringIds.touchfingerprinttoauthenticate));
                    // PromptInfo.Builder.build throws IllegalArgumentException without negative
                    // button text when device credentials are not allowed, so this line is needed.
                    promptInfoBuilder.setNegativeButtonText(appContext.getResources().getString(StringIds.cancel));
                    biometricPrompt.authenticate(promptInfoBuilder.build());
                    break;
                case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                    Toast.makeText(loginActivity, appContext.getResources().getString(StringIds.fingeprintnotsetup), Toast.LENGTH_LONG).show();
                    // The enrollment intent passes the same strong authenticator set;
                    // startActivity throws ActivityNotFoundException if no activity handles this
                    // action.
                    Intent enrollIntent = new Intent("android.settings.BIOMETRIC_ENROLL");
                    enrollIntent.putExtra("android.provider.extra.BIOMETRIC_AUTHENTICATORS_ALLOWED", BiometricManager.Authenticators.BIOMETRIC_STRONG);
                    startActivity(enrollIntent);
                    break;
                default:
                    Toast.makeText(loginActivity, appContext.getResources().getString(StringIds.fingeprintnotsupported), Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        return loginView;
    }

    /**
     * Tries operator, then wireless, then general settings, stopping at the first that resolves
     * and starts. Failures are only logged. FLAG_ACTIVITY_NEW_TASK starts each one in a new task.
     */
    public static void openNetworkSettings(LoginActivity activity) {
        Intent intent = new Intent("android.settings.NETWORK_OPERATOR_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A null resolution means no activity handles the action, so the next fallback is tried
        // without attempting a start.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                activity.startActivity(intent);
                return;
            } catch (Exception exception) {
                Log.e("Error", "Failed to open Network Operator settings: " + exception.getMessage());
            }
        }

        // Reached both when operator settings did not resolve and when starting them threw.
        intent = new Intent("android.settings.WIRELESS_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                activity.startActivity(intent);
                return;
            } catch (Exception exception) {
                Log.e("Error", "Failed to open Wireless settings: " + exception.getMessage());
            }
        }

        // The last fallback; if it fails too, the only trace is the log.
        intent = new Intent("android.settings.SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                activity.startActivity(intent);
            } catch (Exception exception) {
                Log.e("Error", "Failed to open General settings: " + exception.getMessage());
            }
        } else {
            Log.e("Error", "No Activity found to handle General settings intent");
        }
    }


    @Override
    public final void onStart() {
        super.onStart();

        // getContext is null when the fragment is detached, and then nothing is registered.
        if (!isReceiverRegistered && getContext() != null) {
            try {
                IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                getContext().registerReceiver(connectivityReceiver, filter);
                isReceiverRegistered = true;

            } catch (Exception e) {
                // On failure the flag stays false, so the next onStart tries again.
                e.printStackTrace();
            }
        }
    }
    @Override
    public final void onStop() {
        super.onStop();
        // Unregisters only what onStart registered; on failure the flag stays true, so the next
        // onStop tries again.
        if (isReceiverRegistered && getContext() != null) {
            try {
                getContext().unregisterReceiver(connectivityReceiver);
                isReceiverRegistered = false;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void submitPin(String pin) {
        GeneralCommands.matchesCredentials(phoneNumberEditText.getText().toString().replaceAll("\\s+", ""), pin);


        // Fewer than four characters, for example "123", only shows a prompt and starts no login.
        if (pin.length() < 4) {
            Toast.makeText(
                    loginActivity,
                    appContext.getResources().getString(StringIds.enterpin),
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            View focusedView = loginActivity.getCurrentFocus();
            if (focusedView != null) {
                InputMethodManager inputMethodManager = (InputMethodManager)
                        loginActivity.getSystemService("input_method");

                inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }

            LoanFlowController loanController = new LoanFlowController();
            LoginActivity activity = loginActivity;
            activity.getClass();
            try {
                // getCurrentFocus can return null here, and the resulting exception is caught and
                // printed so login still proceeds.
                InputMethodManager imm = (InputMethodManager)
                        activity.getSystemService("input_method");
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The controller is bound to the activity's loading overlay before login is called on
            // it.
            loanController.init(loginActivity, loadingItemsView);

            // Whitespace is stripped from the phone number first, so "07 12 345" is checked as
            // "0712345"; if matchesCredentials accepts it, login starts without consulting the
            // stored PIN.
            if (GeneralCommands.matchesCredentials(phoneNumberEditText.getText().toString().replaceAll("\\s+", ""), pin)) {
                GeneralCommands.logEvent(loginActivity, "click_login", "click_login");
                wrongCredentialsView.setVisibility(View.GONE);
                loanController.login(phoneNumberEditText.getText().toString().replaceAll("\\s+", ""), pin);
            } else {
                // An empty stored PIN means the account was never activated, so the user is sent
                // to ActivateAccountActivity with start_from set to "splash".
                if (prefs.getPin().equals("")) {
                    Toast.makeText(
                            appContext,
                            appContext.getResources().getString(StringIds.registrationneeded),
                            Toast.LENGTH_SHORT
                    ).show();
                    Intent activateAccountIntent = new Intent(loginActivity, ActivateAccountActivity.class);
                    activateAccountIntent.putExtra("start_from", "splash");
                    GeneralCommands.openActivity(loginActivity, activateAccountIntent, true);
                } else {
                    // The typed number is saved before the PIN comparison, so a wrong PIN still
                    // replaces the stored phone number.
                    prefs.setPhoneNumber(
                            phoneNumberEditText.getText().toString().replaceAll("\\s+", "")
                    );
                    // The typed PIN must equal the stored one exactly; a match logs in like the
                    // path above, and a mismatch shows the wrong-credentials view.
                    if (pin.equals(prefs.getPin())) {
                        GeneralCommands.logEvent(loginActivity, "click_login", "click_login");
                        wrongCredentialsView.setVisibility(View.GONE);
                        loanController.login(phoneNumberEditText.getText().toString().replaceAll("\\s+", ""), pin);
                    } else {
                        wrongCredentialsView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        // Only delegates to the superclass.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
