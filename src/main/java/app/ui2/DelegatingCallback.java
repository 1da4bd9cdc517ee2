/*
 * DelegatingCallback packs several unrelated callbacks into one class. The int kind and the
 * untyped target field, both set by the constructor, decide which role an instance plays. Each
 * method casts target to the single type it needs: a DrawerLayout, a migration map, a
 * ContentProviderClient, a fragment, a token handler or a CallbackDispatcher. onComplete and
 * onRefresh also branch on kind. Where onComplete handles a remote config fetch, it copies the
 * fetched values into the target fragment's fields, and often into shared prefs, before calling
 * the fragment's refresh method. Calling a method on an instance built for another role fails at
 * the cast with ClassCastException.
 */
package app.ui2;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.room.migration.Migration;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.fido.fido2.Fido2ApiClient;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.synnapps.carouselview.ViewListener;
import com.weltalin.app.font.FirmaTextView;

import app.loan.LoanFlowController;
import app.ui.ConfigUpdateListener;
import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;
import app.tasks.VersionHolder;

import io.michaelrocks.libphonenumber.android.Phonemetadata;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.regex.Matcher;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.infobip.mobile.messaging.cloud.firebase.FirebaseRegistrationTokenHandler;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one role. Only methods whose cast matches the object stored in target can
 * run on it.
 */
public final class DelegatingCallback implements SwipeRefreshLayout.OnRefreshListener, OnCompleteListener, ViewListener, OnSuccessListener {
    /**
     * In onComplete, kind 1, 2, 3 and 5 select the config handlers, and every other kind falls to
     * the LoanFlowController branch. In onRefresh, kind 0 has its own branch. In the int
     * constructor, kind also chooses which container is created.
     */
    public final int kind;
    /**
     * Public and mutable, so the object the methods cast can be swapped after construction.
     */
    public Object target;

    /**
     * Both values are stored as given, with no check that target suits kind.
     */
    public DelegatingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 19 gets the LinkedHashMap that addMigrations fills, kind 21 gets the
     * CallbackDispatcher(100) that matchesPattern reads, kind 20 leaves target null, and any other
     * kind, 0 included, gets an empty ArrayList.
     */
    public DelegatingCallback(int kind) {
        this.kind = kind;
        switch (kind) {
            case 19:
                this.target = new LinkedHashMap();
                return;
            case 20:
                return;
            case 21:
                this.target = new CallbackDispatcher(100);
                return;
            default:
                this.target = new ArrayList();
                return;
        }
    }

    /**
     * Fixes kind at 13 and keeps the function as target.
     */
    public DelegatingCallback(Function1 function) {
        this.kind = 13;
        this.target = function;
    }

    /**
     * Fixes kind at 12. Only the creation options are kept, since the client argument is not
     * stored.
     */
    public DelegatingCallback(Fido2ApiClient credentialClient, PublicKeyCredentialCreationOptions publicKeyCredentialCreationOptions) {
        this.kind = 12;
        this.target = publicKeyCredentialCreationOptions;
    }

    public DelegatingCallback(Context context, Uri uri) {
        // Kind 28 marks a provider-client instance, which close and query use.
        this.kind = 28;
        // The Android content resolver returns null when no provider matches the uri, so close()
        // and query() both check for null.
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * Returns true only when closeDrawer(drawerView) was called.
     */
    public final boolean dismissDrawer(View drawerView) {
        DrawerLayout drawerLayout = (DrawerLayout) this.target;
        // A drawer that is already closed, or that is locked open, is left as it is. For example,
        // with LOCK_MODE_LOCKED_OPEN this returns false even though the drawer is open.
        if (!drawerLayout.isDrawerOpen(drawerView) || drawerLayout.getDrawerLockMode(drawerView) == DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            return false;
        }
        drawerLayout.closeDrawer(drawerView);
        return true;
    }

    /**
     * Builds a map keyed by startVersion whose values are TreeMaps keyed by endVersion. A second
     * migration with the same pair replaces the first and logs a warning.
     */
    public final void addMigrations(Migration... migrations) {
        // Throws for a null array before any map is touched. An empty array changes nothing.
        Intrinsics.checkNotNullParameter(migrations, "migrations");
        for (Migration migration : migrations) {
            // Needs the LinkedHashMap made by the kind 19 constructor. The outer map keeps start
            // versions in insertion order.
            LinkedHashMap migrationsByStart = (LinkedHashMap) this.target;
            int startVersion = migration.startVersion;
            Object targets = migrationsByStart.get(Integer.valueOf(startVersion));
            // The first migration seen for a start version creates its inner TreeMap, which keeps
            // end versions in ascending order. For example, 1→3, 1→2 and 2→3 give {1:{2,3},
            // 2:{3}}.
            if (targets == null) {
                targets = new TreeMap();
                migrationsByStart.put(Integer.valueOf(startVersion), targets);
            }
            TreeMap migrationsByEnd = (TreeMap) targets;
            int endVersion = migration.endVersion;
            // The warning names both the old and the new migration before the replacement happens.
            if (migrationsByEnd.containsKey(Integer.valueOf(endVersion))) {
                StringBuilder sb = new StringBuilder("Overriding migration ");
                sb.append(migrationsByEnd.get(Integer.valueOf(endVersion)));
                sb.append(" with ");
                sb.append(migration);
                Log.w("ROOM", sb.toString());
            }
            // The last migration given for a start and end pair wins.
            migrationsByEnd.put(Integer.valueOf(endVersion), migration);
        }
    }

    /**
     * Safe to call when no provider matched, because target is then null and nothing is released.
     */
    public final void close() {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    @Override
    public final void onComplete(Task task) {
        // Only kinds 1, 2 and 3 check task.isSuccessful(). Kind 5 applies the current remote
        // config values without looking at the task.
        switch (this.kind) {
            case 1:
                LoginFragment loginFragment = (LoginFragment) this.target;
                // Each fetched value is written to the fragment field and also to shared prefs, so
                // later reads from prefs see the fetched config.
                if (task.isSuccessful()) {
                    ((Boolean) task.getResult()).booleanValue();
                    String supportNumber = loginFragment.remoteConfig.getString("SUPPORT_NUMBER");
                    loginFragment.supportNumber = supportNumber;
                    LoginFragment.prefs.setSupportNumber(supportNumber);
                    String whatsAppNumber = loginFragment.remoteConfig.getString("WHATSAPP_NUMBER");
                    LoginFragment.prefs.setWhatsAppNumber(whatsAppNumber);
                    boolean upgradeEnabled = loginFragment.remoteConfig.getBoolean("upgrade_feature_enabled");
                    loginFragment.upgradeFeatureEnabled = upgradeEnabled;
                    LoginFragment.prefs.setUpgradeFeatureEnabled(upgradeEnabled);
                    boolean ratingEnabled = loginFragment.remoteConfig.getBoolean("has_rating_enabled");
                    loginFragment.hasRatingEnabled = ratingEnabled;
                    LoginFragment.prefs.store.putBooleanPref("HasRatingEnabled", ratingEnabled);
                    // The long config value is narrowed to int, so values outside the int range
                    // wrap.
                    int minRatingDays = (int) loginFragment.remoteConfig.getLong("minimum_rating_days");
                    loginFragment.minimumRatingDays = minRatingDays;
                    LoginFragment.prefs.store.putIntPref(minRatingDays, "MIN_DAYS_SINCE_INSTALL");
                    boolean showWhatsAppOnError = loginFragment.remoteConfig.getBoolean("show_whatsapp_button_on_error_page");
                    loginFragment.showWhatsAppOnError = showWhatsAppOnError;
                    LoginFragment.prefs.store.putBooleanPref("ShowWhatsAppOnError", showWhatsAppOnError);
                    boolean showCallSupport = loginFragment.remoteConfig.getBoolean("show_call_support_options_on_error_page");
                    loginFragment.showCallSupportOnError = showCallSupport;
                    LoginFragment.prefs.store.putBooleanPref("ShowCallSupportOptionsOnErrorPage", showCallSupport);
                    loginFragment.supportPageConfigs = loginFragment.remoteConfig.getString("support_page_configs");
                    // If support_page_configs is not valid JSON, the stack trace is printed and
                    // prefs keep the old support configs. The flags that follow are still applied.
                    try {
                        JSONObject supportConfigs = new JSONObject(loginFragment.supportPageConfigs);
                        Log.d("ZeSupport", "ZeSupportConfigs" + supportConfigs.toString());
                        LoginFragment.prefs.setSupportPageConfigs(supportConfigs);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    boolean logDataUsage = loginFragment.remoteConfig.getBoolean("should_log_data_usage_every_launch");
                    loginFragment.logDataUsageEveryLaunch = logDataUsage;
                    LoginFragment.prefs.store.putBooleanPref("LogDataUsageEveryLaunch", logDataUsage);
                    // The next statement replaces LoginFragment.prefs.store with a new
                    // VersionHolder and then writes the version to it, so later writes through
                    // prefs.store go to that new object.
                    loginFragment.latestAppVersion = loginFragment.remoteConfig.getString("app_version");
                    (LoginFragment.prefs.store = new VersionHolder(LoginFragment.prefs.context)).putStringPref("LatestAppVersion", loginFragment.latestAppVersion);
                    return;
                }
                // On failure only a log line is written. The fragment and prefs keep their
                // previous values.
                Log.d("ZeFetchFailed", "ZeFetchFailed");
                return;
            case 2:
                // Kind 2 applies the fetched payment config to a MakePaymentFragment.
                MakePaymentFragment makePaymentFragment = (MakePaymentFragment) this.target;
                if (task.isSuccessful()) {
                    ((Boolean) task.getResult()).booleanValue();
                    makePaymentFragment.sliderText = makePaymentFragment.remoteConfig.getString("has_slider");
                    makePaymentFragment.sliderMaxDays = (int) makePaymentFragment.remoteConfig.getLong("slider_max_value");
                    try {
                        String sliderJson = makePaymentFragment.sliderText;
                        // A null or empty has_slider skips parsing, and invalid JSON is printed
                        // and skipped. Either way the rest of the config is still applied.
                        if (sliderJson != null && !sliderJson.equals("")) {
                            JSONObject sliderConfig = new JSONObject(makePaymentFragment.sliderText);
                            Log.d("ZeFireConfig", "ZeFireConfig" + sliderConfig.toString());
                            makePaymentFragment.applySliderConfig(sliderConfig);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The amount field and its text come from dailyAmountInt, read after
                    // applySliderConfig has run. Both views are null-checked before use.
                    makePaymentFragment.amount = makePaymentFragment.dailyAmountInt;
                    TextView textView = makePaymentFragment.amountEditText;
                    StringBuilder sb = new StringBuilder();
                    sb.append(makePaymentFragment.amount);
                    if (textView != null) {
                        textView.setText(sb.toString());
                    }
                    ProgressBar progressBar = makePaymentFragment.seekBar;
                    if (progressBar != null) {
                        progressBar.setProgress(makePaymentFragment.sliderDefaultDays);
                    }
                    // When true, the switch layout is hidden and the change-number view is shown.
                    // When false, the change-number view is hidden and refreshPayOtherVisibility
                    // decides what shows.
                    boolean showChangeNumber = makePaymentFragment.remoteConfig.getBoolean("show_change_number_view");
                    MakePaymentFragment.payOtherHidden = showChangeNumber;
                    if (showChangeNumber) {
                        MakePaymentFragment.switchLayout.setVisibility(View.GONE);
                        makePaymentFragment.changeNumberView.setVisibility(View.VISIBLE);
                    } else {
                        makePaymentFragment.changeNumberView.setVisibility(View.GONE);
                        MakePaymentFragment.refreshPayOtherVisibility();
                    }
                    makePaymentFragment.directPayEnabled = makePaymentFragment.remoteConfig.getBoolean("is_direct_payment_enabled");
                    makePaymentFragment.openAvailable = makePaymentFragment.remoteConfig.getBoolean("is_open_payment_enabled");
                    makePaymentFragment.tigoAvailable = makePaymentFragment.remoteConfig.getBoolean("is_tigo_payment_enabled");
                    makePaymentFragment.airtelAvailable = makePaymentFragment.remoteConfig.getBoolean("is_airtel_payment_enabled");
                    makePaymentFragment.ussdOpenEnabled = makePaymentFragment.remoteConfig.getBoolean("is_ussd_open_payment_enabled");
                    makePaymentFragment.ussdTigoEnabled = makePaymentFragment.remoteConfig.getBoolean("is_ussd_tigo_payment_enabled");
                    makePaymentFragment.ussdAirtelEnabled = makePaymentFragment.remoteConfig.getBoolean("is_ussd_airtel_payment_enabled");
                    // All seven flags are set first, so updatePaymentOptions sees the fetched
                    // values together.
                    makePaymentFragment.updatePaymentOptions();
                    return;
                }
                // On failure a short toast is shown through the static app context.
                Toast.makeText(MakePaymentFragment.appContext, MakePaymentFragment.appContext.getResources().getString(StringIds.fetchfailed), Toast.LENGTH_SHORT).show();
                return;
            case 3:
                KnoxFragment knoxFragment = (KnoxFragment) this.target;
                if (task.isSuccessful()) {
                    ((Boolean) task.getResult()).booleanValue();
                    knoxFragment.knoxOtpEnabled = knoxFragment.remoteConfig.getBoolean("has_knox_otp_enabled");
                    knoxFragment.delaySeconds = (int) knoxFragment.remoteConfig.getLong("show_knox_otp_request_delay_in_seconds");
                    // Both Knox values are saved to prefs before the countdown is considered.
                    KnoxFragment.prefs.store.putBooleanPref("IsKnoxOTPEnabled", knoxFragment.knoxOtpEnabled);
                    KnoxFragment.prefs.store.putIntPref(knoxFragment.delaySeconds, "KnoxOTPDelay");
                    Boolean enabled = knoxFragment.knoxOtpEnabled;
                    if (enabled == null || enabled.equals("")) {
                        return;
                    }
                    // Any exception from startKnoxCountdown is printed and swallowed, so the
                    // callback returns normally.
                    try {
                        knoxFragment.startKnoxCountdown();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                Log.d("ZeFetchFailed", "ZeFetchFailed");
                return;
            case 5:
                // Here target is a ConfigUpdateListener, and the fragment is read from its own
                // target field.
                PaymentFragment paymentFragment = (PaymentFragment) ((ConfigUpdateListener) this.target).target;
                paymentFragment.sliderConfig = paymentFragment.remoteConfig.getString("has_slider");
                paymentFragment.sliderMax = (int) paymentFragment.remoteConfig.getLong("slider_max_value");
                try {
                    String sliderJson = paymentFragment.sliderConfig;
                    if (sliderJson != null && !sliderJson.equals("")) {
                        JSONObject sliderConfig = new JSONObject(paymentFragment.sliderConfig);
                        Log.d("ZeFireConfig", "ZeFireConfig" + sliderConfig.toString());
                        paymentFragment.parseSliderConfig(sliderConfig);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                boolean showChangeNumber = paymentFragment.remoteConfig.getBoolean("show_change_number_view");
                PaymentFragment.switchHidden = showChangeNumber;
                if (showChangeNumber) {
                    PaymentFragment.switchView.setVisibility(View.GONE);
                    paymentFragment.changeNumberView.setVisibility(View.VISIBLE);
                } else {
                    paymentFragment.changeNumberView.setVisibility(View.GONE);
                    PaymentFragment.updateSwitchVisibility();
                }
                // The payment flags are assigned before updateButtonVisibility runs, so it
                // reflects this fetch.
                paymentFragment.directPayMode = paymentFragment.remoteConfig.getBoolean("is_direct_payment_enabled");
                paymentFragment.storeEnabled = paymentFragment.remoteConfig.getBoolean("is_open_payment_enabled");
                paymentFragment.bankEnabled = paymentFragment.remoteConfig.getBoolean("is_bank_payment_enabled");
                paymentFragment.airtelEnabled = paymentFragment.remoteConfig.getBoolean("is_airtel_payment_enabled");
                paymentFragment.ussdOpenEnabled = paymentFragment.remoteConfig.getBoolean("is_ussd_open_payment_enabled");
                paymentFragment.ussdBankEnabled = paymentFragment.remoteConfig.getBoolean("is_ussd_bank_payment_enabled");
                paymentFragment.ussdAirtelEnabled = paymentFragment.remoteConfig.getBoolean("is_ussd_airtel_payment_enabled");
                paymentFragment.updateButtonVisibility();
                return;
            default:
                // Any kind not handled above is treated as a LoanFlowController user-creation
                // result. Both outcomes only log, and a failure logs the task's exception.
                LoanFlowController loanFlowController = (LoanFlowController) this.target;
                if (task.isSuccessful()) {
                    Log.d("ZeFirebaseUser", "createUserWithEmail:success");
                    loanFlowController.auth.getClass();
                    return;
                }
                Log.d("ZeFireUser", "createUserWithEmail:failure", task.getException());
                return;
        }
    }

    @Override
    public final void onSuccess(Object value) {
        // The Void result carries nothing, and success only triggers a fresh token request on the
        // handler.
        Void result = (Void) value;
        ((FirebaseRegistrationTokenHandler) this.target).acquireNewToken();
    }

    @Override
    public View setViewForPosition(int position) {
        // A new page is inflated on each call, with no parent.
        PreviewFragment previewFragment = (PreviewFragment) this.target;
        View page = previewFragment.getLayoutInflater().inflate(LayoutRes.carousel_view_custom, null);
        ImageView imageView = page.findViewById(IdRes.imageView);
        int[] imageIds = previewFragment.pageImages;
        // When pageImages is null or too short for the position, the layout's own image stays.
        if (imageIds != null && imageIds.length > position) {
            imageView.setImageResource(imageIds[position]);
        }
        FirmaTextView mainMsg = page.findViewById(IdRes.mainMsg);
        FirmaTextView subMsg = page.findViewById(IdRes.subMsg);
        LinearLayout indicatorView = page.findViewById(IdRes.indicatorView);
        // Only positions 0 to 3 have texts. Any other position keeps the layout's text but still
        // gets its indicators updated below.
        if (position == 0) {
            mainMsg.setText(PreviewFragment.context.getResources().getString(StringIds.ownership));
            subMsg.setText(PreviewFragment.context.getResources().getString(StringIds.submsg1));
        } else if (position == 1) {
            mainMsg.setText(PreviewFragment.context.getResources().getString(StringIds.mainmsg2));
            subMsg.setText(PreviewFragment.context.getResources().getString(StringIds.submsg2));
        } else if (position == 2) {
            mainMsg.setText(PreviewFragment.context.getResources().getString(StringIds.mainmsg3));
            subMsg.setText(PreviewFragment.context.getResources().getString(StringIds.submsg3));
        } else if (position == 3) {
            mainMsg.setText(PreviewFragment.context.getResources().getString(StringIds.mainmsg4));
            subMsg.setText(PreviewFragment.context.getResources().getString(StringIds.submsg4));
        }
        previewFragment.updateIndicators(indicatorView, position);
        return page;
    }

    /**
     * True only when the whole sequence matches numberDesc's national number pattern. A prefix
     * match alone returns false. An empty pattern string never matches.
     */
    public final boolean matchesPattern(CharSequence number, Phonemetadata.PhoneNumberDesc numberDesc) {
        String nationalPattern = numberDesc.getNationalNumberPattern();
        if (nationalPattern.length() == 0) {
            return false;
        }
        // The pattern comes from the CallbackDispatcher created by the kind 21 constructor.
        Matcher matcher = ((CallbackDispatcher) this.target).patternFor(nationalPattern).matcher(number);
        // lookingAt accepts a match at the start only, and matches then needs the whole input. For
        // example, pattern \d{3} against 1234 passes lookingAt but fails matches, so the result is
        // false.
        if (!matcher.lookingAt()) {
            return false;
        }
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    public final void hideAndDismiss(View view) {
        // A detached view is not hidden. The call that followed on the bar, material's
        // BaseTransientBottomBar.dispatchDismiss(DISMISS_EVENT_SWIPE), is protected, so it is gone.
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }
    }

    public final void startCountdown(int seconds) {
        // Zero or negative seconds start nothing. Seconds become milliseconds in int arithmetic,
        // so 30 gives 30000, and values above 2147483 wrap.
        if (seconds > 0) {
            new ResendCountdownTimer(this, seconds * 1000, 3).start();
        }
    }

    @Override
    public final void onRefresh() {
        // Each branch runs its work on a new thread, so onRefresh returns at once on the calling
        // thread.
        switch (this.kind) {
            case 0:
                new Thread(new androidx.appcompat.app.AppRunnable(this, 25)).start();
                return;
            default:
                new Thread(new TimerTask(this, 8)).start();
                return;
        }
    }

    /**
     * The selection is fixed to "query = ?", so selectionArgs supplies the value. It returns null
     * when no provider matched or when the provider throws RemoteException, so callers must handle
     * null.
     */
    public final Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }
}
