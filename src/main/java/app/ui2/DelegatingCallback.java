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
import com.weltalin.app.prefs.AppPrefs;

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
 * One class carries many unrelated callbacks. The type held in target depends on which constructor
 * ran, and kind picks the branch where a method serves several uses.
 */
public final class DelegatingCallback implements SwipeRefreshLayout.OnRefreshListener, OnCompleteListener, ViewListener, OnSuccessListener {
    public final int kind;
    public Object target;

    public DelegatingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * kind 19 holds a LinkedHashMap for addMigrations, kind 21 holds a CallbackDispatcher for
     * matchesPattern, kind 20 leaves target null, and any other kind holds an ArrayList.
     */
    public DelegatingCallback(int i) {
        this.kind = i;
        switch (i) {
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

    public DelegatingCallback(Function1 function) {
        this.kind = 13;
        this.target = function;
    }

    /**
     * Only the creation options are kept; credentialClient is not stored.
     */
    public DelegatingCallback(Fido2ApiClient credentialClient, PublicKeyCredentialCreationOptions publicKeyCredentialCreationOptions) {
        this.kind = 12;
        this.target = publicKeyCredentialCreationOptions;
    }

    public DelegatingCallback(Context context, Uri uri) {
        this.kind = 28;
        // The Android content resolver returns null when no provider matches the uri, so close()
        // and e() both check for null.
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * Returns true only when closeDrawer(view) was called.
     */
    public final boolean a(View view) {
        DrawerLayout drawerLayout = (DrawerLayout) this.target;
        if (!drawerLayout.isDrawerOpen(view) || drawerLayout.getDrawerLockMode(view) == 2) {
            return false;
        }
        drawerLayout.closeDrawer(view);
        return true;
    }

    /**
     * Builds a map keyed by startVersion whose values are TreeMaps keyed by endVersion. A second
     * migration with the same pair replaces the first and logs a warning.
     */
    public final void addMigrations(Migration... migrationArr) {
        Intrinsics.checkNotNullParameter(migrationArr, "migrations");
        for (Migration migration : migrationArr) {
            LinkedHashMap linkedHashMap = (LinkedHashMap) this.target;
            int i = migration.startVersion;
            Object obj = linkedHashMap.get(Integer.valueOf(i));
            if (obj == null) {
                obj = new TreeMap();
                linkedHashMap.put(Integer.valueOf(i), obj);
            }
            TreeMap treeMap = (TreeMap) obj;
            int i2 = migration.endVersion;
            if (treeMap.containsKey(Integer.valueOf(i2))) {
                StringBuilder sb = new StringBuilder("Overriding migration ");
                sb.append(treeMap.get(Integer.valueOf(i2)));
                sb.append(" with ");
                sb.append(migration);
                Log.w("ROOM", sb.toString());
            }
            treeMap.put(Integer.valueOf(i2), migration);
        }
    }

    public final void close() {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    @Override
    public final void onComplete(Task task) {
        // kind 1, 2 and 3 read fetched config into a fragment. kind 5 does the same through a
        // listener. Every other kind logs the outcome of a user creation.
        switch (this.kind) {
            case 1:
                LoginFragment loginFragment = (LoginFragment) this.target;
                if (task.isSuccessful()) {
                    ((Boolean) task.getResult()).booleanValue();
                    AppPrefs appPrefs = LoginFragment.prefsStore;
                    String h = loginFragment.fetchConfigTask.getString("SUPPORT_NUMBER");
                    loginFragment.pendingPin = h;
                    appPrefs.setSupportNumber(h);
                    AppPrefs appPrefs2 = LoginFragment.prefsStore;
                    String h2 = loginFragment.fetchConfigTask.getString("WHATSAPP_NUMBER");
                    appPrefs2.setWhatsAppNumber(h2);
                    AppPrefs appPrefs3 = LoginFragment.prefsStore;
                    boolean e = loginFragment.fetchConfigTask.getBoolean("upgrade_feature_enabled");
                    loginFragment.hasUnlockTooltip = e;
                    appPrefs3.setUpgradeFeatureEnabled(e);
                    AppPrefs appPrefs4 = LoginFragment.prefsStore;
                    boolean e2 = loginFragment.fetchConfigTask.getBoolean("has_rating_enabled");
                    loginFragment.isLoginInProgress = e2;
                    appPrefs4.store.putBooleanPref("HasRatingEnabled", e2);
                    AppPrefs appPrefs5 = LoginFragment.prefsStore;
                    int g = (int) loginFragment.fetchConfigTask.getLong("minimum_rating_days");
                    loginFragment.resendCooldownSeconds = g;
                    appPrefs5.store.putIntPref(g, "MIN_DAYS_SINCE_INSTALL");
                    AppPrefs appPrefs6 = LoginFragment.prefsStore;
                    boolean e3 = loginFragment.fetchConfigTask.getBoolean("show_whatsapp_button_on_error_page");
                    loginFragment.isFingerprintPrompted = e3;
                    appPrefs6.store.putBooleanPref("ShowWhatsAppOnError", e3);
                    AppPrefs appPrefs7 = LoginFragment.prefsStore;
                    boolean e4 = loginFragment.fetchConfigTask.getBoolean("show_call_support_options_on_error_page");
                    loginFragment.isNetworkChecked = e4;
                    appPrefs7.store.putBooleanPref("ShowCallSupportOptionsOnErrorPage", e4);
                    // A malformed support_page_configs value is only logged; the keys after it are
                    // still read and stored.
                    loginFragment.pendingText = loginFragment.fetchConfigTask.getString("support_page_configs");
                    try {
                        JSONObject jSONObject = new JSONObject(loginFragment.pendingText);
                        Log.d("ZeSupport", "ZeSupportConfigs" + jSONObject.toString());
                        LoginFragment.prefsStore.setSupportPageConfigs(jSONObject);
                    } catch (JSONException e5) {
                        e5.printStackTrace();
                    }
                    AppPrefs appPrefs8 = LoginFragment.prefsStore;
                    boolean e6 = loginFragment.fetchConfigTask.getBoolean("should_log_data_usage_every_launch");
                    loginFragment.isPinVisible = e6;
                    appPrefs8.store.putBooleanPref("LogDataUsageEveryLaunch", e6);
                    loginFragment.pendingEmail = loginFragment.fetchConfigTask.getString("app_version");
                    AppPrefs appPrefs9 = LoginFragment.prefsStore;
                    (appPrefs9.store = new VersionHolder(appPrefs9.context)).putStringPref("LatestAppVersion", loginFragment.pendingEmail);
                    return;
                }
                Log.d("ZeFetchFailed", "ZeFetchFailed");
                return;
            case 2:
                MakePaymentFragment makePaymentFragment = (MakePaymentFragment) this.target;
                if (task.isSuccessful()) {
                    ((Boolean) task.getResult()).booleanValue();
                    makePaymentFragment.sliderText = makePaymentFragment.paymentDialog.getString("has_slider");
                    makePaymentFragment.sliderMaxDays = (int) makePaymentFragment.paymentDialog.getLong("slider_max_value");
                    makePaymentFragment.paymentDialog.getLong("payment_confirmation_waiting_time_in_seconds");
                    try {
                        String str = makePaymentFragment.sliderText;
                        // The slider JSON is parsed only when the has_slider value is non-null and
                        // non-empty.
                        if (str != null && !str.equals("")) {
                            JSONObject jSONObject2 = new JSONObject(makePaymentFragment.sliderText);
                            Log.d("ZeFireConfig", "ZeFireConfig" + jSONObject2.toString());
                            makePaymentFragment.applySliderConfig(jSONObject2);
                        }
                    } catch (JSONException e7) {
                        e7.printStackTrace();
                    }
                    // The amount field and slider are reset to the daily plan amount and default
                    // days on every successful fetch.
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
                    boolean e8 = makePaymentFragment.paymentDialog.getBoolean("show_change_number_view");
                    MakePaymentFragment.payOtherHidden = e8;
                    // The change-number view and the switch layout are never shown together.
                    if (e8) {
                        MakePaymentFragment.switchLayout.setVisibility(8);
                        makePaymentFragment.changeNumberView.setVisibility(0);
                    } else {
                        makePaymentFragment.changeNumberView.setVisibility(8);
                        MakePaymentFragment.refreshPayOtherVisibility();
                    }
                    makePaymentFragment.paymentDialog.getBoolean("win_moment_has_win_animation");
                    makePaymentFragment.paymentDialog.getBoolean("win_moment_has_animation_confetti");
                    makePaymentFragment.paymentDialog.getBoolean("win_moment_has_animation_confetti_and_scribbles");
                    makePaymentFragment.directPayEnabled = makePaymentFragment.paymentDialog.getBoolean("is_direct_payment_enabled");
                    makePaymentFragment.openAvailable = makePaymentFragment.paymentDialog.getBoolean("is_open_payment_enabled");
                    makePaymentFragment.tigoAvailable = makePaymentFragment.paymentDialog.getBoolean("is_tigo_payment_enabled");
                    makePaymentFragment.airtelAvailable = makePaymentFragment.paymentDialog.getBoolean("is_airtel_payment_enabled");
                    makePaymentFragment.ussdOpenEnabled = makePaymentFragment.paymentDialog.getBoolean("is_ussd_open_payment_enabled");
                    makePaymentFragment.ussdTigoEnabled = makePaymentFragment.paymentDialog.getBoolean("is_ussd_tigo_payment_enabled");
                    makePaymentFragment.ussdAirtelEnabled = makePaymentFragment.paymentDialog.getBoolean("is_ussd_airtel_payment_enabled");
                    makePaymentFragment.updatePaymentOptions();
                    return;
                }
                // A failed fetch only shows a toast; fields keep their previous values.
                Toast.makeText(MakePaymentFragment.appContext, MakePaymentFragment.appContext.getResources().getString(StringIds.fetchfailed), 0).show();
                return;
            case 3:
                KnoxFragment otpConfirmFragment = (KnoxFragment) this.target;
                if (task.isSuccessful()) {
                    ((Boolean) task.getResult()).booleanValue();
                    otpConfirmFragment.visibleFlag = otpConfirmFragment.retrieverClient.getBoolean("has_knox_otp_enabled");
                    otpConfirmFragment.delaySeconds = (int) otpConfirmFragment.retrieverClient.getLong("show_knox_otp_request_delay_in_seconds");
                    AppPrefs appPrefs10 = KnoxFragment.prefs;
                    boolean e9 = otpConfirmFragment.visibleFlag;
                    appPrefs10.store.putBooleanPref("IsKnoxOTPEnabled", e9);
                    AppPrefs appPrefs11 = KnoxFragment.prefs;
                    int g2 = otpConfirmFragment.delaySeconds;
                    appPrefs11.store.putIntPref(g2, "KnoxOTPDelay");
                    Boolean bool = otpConfirmFragment.visibleFlag;
                    if (bool == null || bool.equals("")) {
                        return;
                    }
                    try {
                        otpConfirmFragment.startKnoxCountdown();
                        return;
                    } catch (Exception e10) {
                        e10.printStackTrace();
                        return;
                    }
                }
                Log.d("ZeFetchFailed", "ZeFetchFailed");
                return;
            // Unlike kinds 1 to 3, this branch does not check task.isSuccessful() and reads the
            // config whatever the outcome.
            case 5:
                PaymentFragment paymentFragment = (PaymentFragment) ((ConfigUpdateListener) this.target).target;
                paymentFragment.sliderConfig = paymentFragment.planDialog.getString("has_slider");
                paymentFragment.sliderMax = (int) paymentFragment.planDialog.getLong("slider_max_value");
                paymentFragment.planDialog.getLong("payment_confirmation_waiting_time_in_seconds");
                try {
                    String str2 = paymentFragment.sliderConfig;
                    if (str2 != null && !str2.equals("")) {
                        JSONObject jSONObject3 = new JSONObject(paymentFragment.sliderConfig);
                        Log.d("ZeFireConfig", "ZeFireConfig" + jSONObject3.toString());
                        paymentFragment.parseSliderConfig(jSONObject3);
                    }
                } catch (JSONException e11) {
                    e11.printStackTrace();
                }
                boolean e12 = paymentFragment.planDialog.getBoolean("show_change_number_view");
                PaymentFragment.switchHidden = e12;
                if (e12) {
                    PaymentFragment.switchView.setVisibility(8);
                    paymentFragment.changeNumberView.setVisibility(0);
                } else {
                    paymentFragment.changeNumberView.setVisibility(8);
                    PaymentFragment.updateSwitchVisibility();
                }
                paymentFragment.planDialog.getBoolean("win_moment_has_win_animation");
                paymentFragment.planDialog.getBoolean("win_moment_has_animation_confetti");
                paymentFragment.planDialog.getBoolean("win_moment_has_animation_confetti_and_scribbles");
                paymentFragment.directPayMode = paymentFragment.planDialog.getBoolean("is_direct_payment_enabled");
                paymentFragment.storeEnabled = paymentFragment.planDialog.getBoolean("is_open_payment_enabled");
                paymentFragment.bankEnabled = paymentFragment.planDialog.getBoolean("is_bank_payment_enabled");
                paymentFragment.airtelEnabled = paymentFragment.planDialog.getBoolean("is_airtel_payment_enabled");
                paymentFragment.ussdOpenEnabled = paymentFragment.planDialog.getBoolean("is_ussd_open_payment_enabled");
                paymentFragment.ussdBankEnabled = paymentFragment.planDialog.getBoolean("is_ussd_bank_payment_enabled");
                paymentFragment.ussdAirtelEnabled = paymentFragment.planDialog.getBoolean("is_ussd_airtel_payment_enabled");
                paymentFragment.updateButtonVisibility();
                return;
            default:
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

    /**
     * The result value is unused; only success triggers a new token.
     */
    @Override
    public final void onSuccess(Object obj) {
        Void result = (Void) obj;
        ((FirebaseRegistrationTokenHandler) this.target).acquireNewToken();
    }

    @Override
    public View setViewForPosition(int i) {
        PreviewFragment previewFragment = (PreviewFragment) this.target;
        View inflate = previewFragment.getLayoutInflater().inflate(LayoutRes.carousel_view_custom, null);
        ImageView imageView = (ImageView) inflate.findViewById(IdRes.imageView);
        int[] iArr = previewFragment.pageImages;
        if (iArr != null && iArr.length > i) {
            imageView.setImageResource(iArr[i]);
        }
        FirmaTextView firmaTextView = (FirmaTextView) inflate.findViewById(IdRes.mainMsg);
        FirmaTextView firmaTextView2 = (FirmaTextView) inflate.findViewById(IdRes.subMsg);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(IdRes.indicatorView);
        // Only positions 0 to 3 get text; other positions keep the layout's own text.
        if (i == 0) {
            firmaTextView.setText(PreviewFragment.context.getResources().getString(StringIds.ownership));
            firmaTextView2.setText(PreviewFragment.context.getResources().getString(StringIds.submsg1));
        } else if (i == 1) {
            firmaTextView.setText(PreviewFragment.context.getResources().getString(StringIds.mainmsg2));
            firmaTextView2.setText(PreviewFragment.context.getResources().getString(StringIds.submsg2));
        } else if (i == 2) {
            firmaTextView.setText(PreviewFragment.context.getResources().getString(StringIds.mainmsg3));
            firmaTextView2.setText(PreviewFragment.context.getResources().getString(StringIds.submsg3));
        } else if (i == 3) {
            firmaTextView.setText(PreviewFragment.context.getResources().getString(StringIds.mainmsg4));
            firmaTextView2.setText(PreviewFragment.context.getResources().getString(StringIds.submsg4));
        }
        previewFragment.updateIndicators(linearLayout, i);
        return inflate;
    }

    /**
     * True only when the whole sequence matches numberDesc's national number pattern. A prefix
     * match alone returns false. An empty pattern string never matches.
     */
    public final boolean matchesPattern(CharSequence charSequence, Phonemetadata.PhoneNumberDesc numberDesc) {
        String str = numberDesc.getNationalNumberPattern();
        if (str.length() == 0) {
            return false;
        }
        Matcher matcher = ((CallbackDispatcher) this.target).patternFor(str).matcher(charSequence);
        if (!matcher.lookingAt()) {
            return false;
        }
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    public final void hideAndDismiss(View view) {
        // A detached view is not hidden. The call a(0) that followed on the bar, material's
        // BaseTransientBottomBar.dispatchDismiss(DISMISS_EVENT_SWIPE), is protected, so it is gone.
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
    }

    public final void startCountdown(int i) {
        // Zero or negative seconds start no timer. Seconds become milliseconds, so 5 runs 5000 ms.
        if (i > 0) {
            new ResendCountdownTimer(this, i * 1000, 3).start();
        }
    }

    @Override
    public final void onRefresh() {
        switch (this.kind) {
            case 0:
                new Thread(new androidx.appcompat.app.t0_2(this, 25)).start();
                return;
            default:
                new Thread(new TimerTask(this, 8)).start();
                return;
        }
    }

    public final Cursor e(Uri uri, String[] strArr, String[] strArr2) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            // A RemoteException from the provider process is logged and turned into a null cursor,
            // the same result as having no client.
            return contentProviderClient.query(uri, strArr, "query = ?", strArr2, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }
}
