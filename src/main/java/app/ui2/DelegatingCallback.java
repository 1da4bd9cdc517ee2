package app.ui2;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;
import com.google.android.gms.internal.fido.zzp;
import com.google.android.gms.internal.fido.zzs;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.synnapps.carouselview.ViewListener;
import com.weltalin.app.font.FirmaTextView;
import com.weltalin.app.prefs.AppPrefs;

import app.loan.LoanFlowController;
import app.ui.ConfigUpdateListener;
import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;
import app.tasks.VersionHolder;

import ba.ImageData;
import ia.CacheHolder;
import pd.TextSearchRequest;
import q2.Migration;
import r7.PlayerController;
import tb.ReedSolomonException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.regex.Matcher;

import org.infobip.mobile.messaging.cloud.firebase.FirebaseRegistrationTokenHandler;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class carries many unrelated callbacks. The type held in target depends on which constructor
 * ran, and kind picks the branch where a method serves several uses.
 */
public final class DelegatingCallback implements androidx.swiperefreshlayout.widget.j, OnCompleteListener, ViewListener, Continuation, com.google.android.gms.common.api.internal.u_2, rd.a_2, androidx.appcompat.widget.v1_2, OnSuccessListener, x0.p_2, SuccessContinuation, androidx.lifecycle.m0_2, t0.a_2 {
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

    public DelegatingCallback(fe.l_2 function) {
        this.kind = 13;
        this.target = (ge.j) function;
    }

    /**
     * str is not stored; only the holder is kept, for then(Object).
     */
    public DelegatingCallback(r8.k_2 crashReportHolder, String str) {
        this.kind = 24;
        this.target = crashReportHolder;
    }

    /**
     * Only the creation options are kept; credentialClient is not stored.
     */
    public DelegatingCallback(m6.a_2 credentialClient, PublicKeyCredentialCreationOptions publicKeyCredentialCreationOptions) {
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
     * Returns true only when c(view) was called.
     */
    @Override
    public final boolean a(View view) {
        DrawerLayout drawerLayout = (DrawerLayout) this.target;
        if (!DrawerLayout.n(view) || drawerLayout.h(view) == 2) {
            return false;
        }
        drawerLayout.c(view);
        return true;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        try {
            PublicKeyCredentialCreationOptions options = (PublicKeyCredentialCreationOptions) this.target;
            com.google.android.gms.common.internal.f_2 client = (zzp) obj;
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
            m6.b_2 callback = new m6.b_2(taskCompletionSource);
            ((zzs) client.getService()).zzc(callback, options);
        } catch (Throwable th) {
            // rethrowUnchecked never returns; the throw keyword is only there so the compiler sees
            // the method end.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Builds a map keyed by migration.a whose values are TreeMaps keyed by migration.b. A second
     * migration with the same pair replaces the first and logs a warning.
     */
    public final void addMigrations(Migration... migrationArr) {
        ge.i_2.f(migrationArr, "migrations");
        for (Migration migration : migrationArr) {
            LinkedHashMap linkedHashMap = (LinkedHashMap) this.target;
            int i = migration.a;
            Object obj = linkedHashMap.get(Integer.valueOf(i));
            if (obj == null) {
                obj = new TreeMap();
                linkedHashMap.put(Integer.valueOf(i), obj);
            }
            TreeMap treeMap = (TreeMap) obj;
            int i2 = migration.b;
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

    /**
     * Cancels the delayed action that f() tagged with this menuItemHolder.
     */
    @Override
    public final void c(o.k_2 menuItemHolder, MenuItem menuItem) {
        ((o.e_2) this.target).f.removeCallbacksAndMessages(menuItemHolder);
    }

    @Override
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
                    loginFragment.unlockTooltipJson = h2;
                    appPrefs2.setWhatsAppNumber(h2);
                    AppPrefs appPrefs3 = LoginFragment.prefsStore;
                    boolean e = loginFragment.fetchConfigTask.getBoolean("upgrade_feature_enabled");
                    loginFragment.hasUnlockTooltip = e;
                    appPrefs3.setUpgradeFeatureEnabled(e);
                    AppPrefs appPrefs4 = LoginFragment.prefsStore;
                    boolean e2 = loginFragment.fetchConfigTask.getBoolean("has_rating_enabled");
                    loginFragment.isLoginInProgress = e2;
                    appPrefs4.store.n("HasRatingEnabled", e2);
                    AppPrefs appPrefs5 = LoginFragment.prefsStore;
                    int g = (int) loginFragment.fetchConfigTask.getLong("minimum_rating_days");
                    loginFragment.resendCooldownSeconds = g;
                    appPrefs5.store.o(g, "MIN_DAYS_SINCE_INSTALL");
                    AppPrefs appPrefs6 = LoginFragment.prefsStore;
                    boolean e3 = loginFragment.fetchConfigTask.getBoolean("show_whatsapp_button_on_error_page");
                    loginFragment.isFingerprintPrompted = e3;
                    appPrefs6.store.n("ShowWhatsAppOnError", e3);
                    AppPrefs appPrefs7 = LoginFragment.prefsStore;
                    boolean e4 = loginFragment.fetchConfigTask.getBoolean("show_call_support_options_on_error_page");
                    loginFragment.isNetworkChecked = e4;
                    appPrefs7.store.n("ShowCallSupportOptionsOnErrorPage", e4);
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
                    appPrefs8.store.n("LogDataUsageEveryLaunch", e6);
                    loginFragment.pendingEmail = loginFragment.fetchConfigTask.getString("app_version");
                    AppPrefs appPrefs9 = LoginFragment.prefsStore;
                    (appPrefs9.store = new VersionHolder(appPrefs9.context)).q("LatestAppVersion", loginFragment.pendingEmail);
                    return;
                }
                Log.d("ZeFetchFailed", "ZeFetchFailed");
                return;
            case 2:
                MakePaymentFragment makePaymentFragment = (MakePaymentFragment) this.target;
                if (task.isSuccessful()) {
                    ((Boolean) task.getResult()).booleanValue();
                    makePaymentFragment.sliderConfig = makePaymentFragment.paymentDialog.getString("has_slider");
                    makePaymentFragment.sliderMaxDays = (int) makePaymentFragment.paymentDialog.getLong("slider_max_value");
                    makePaymentFragment.paymentDialog.getLong("payment_confirmation_waiting_time_in_seconds");
                    try {
                        String str = makePaymentFragment.sliderConfig;
                        // The slider JSON is parsed only when the has_slider value is non-null and
                        // non-empty.
                        if (str != null && !str.equals("")) {
                            JSONObject jSONObject2 = new JSONObject(makePaymentFragment.sliderConfig);
                            Log.d("ZeFireConfig", "ZeFireConfig" + jSONObject2.toString());
                            makePaymentFragment.applySliderConfig(jSONObject2);
                        }
                    } catch (JSONException e7) {
                        e7.printStackTrace();
                    }
                    // The amount field and slider are reset to the daily plan amount and default
                    // days on every successful fetch.
                    makePaymentFragment.currentAmount = makePaymentFragment.dailyPlanAmount;
                    TextView textView = makePaymentFragment.amountEditText;
                    StringBuilder sb = new StringBuilder();
                    sb.append(makePaymentFragment.currentAmount);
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
                    makePaymentFragment.openAvailable = makePaymentFragment.paymentDialog.getBoolean("is_direct_payment_enabled");
                    makePaymentFragment.sliderEnabled = makePaymentFragment.paymentDialog.getBoolean("is_open_payment_enabled");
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
                OtpConfirmFragment otpConfirmFragment = (OtpConfirmFragment) this.target;
                if (task.isSuccessful()) {
                    ((Boolean) task.getResult()).booleanValue();
                    otpConfirmFragment.visibleFlag = otpConfirmFragment.retrieverClient.getBoolean("has_knox_otp_enabled");
                    otpConfirmFragment.delaySeconds = (int) otpConfirmFragment.retrieverClient.getLong("show_knox_otp_request_delay_in_seconds");
                    AppPrefs appPrefs10 = OtpConfirmFragment.prefs;
                    boolean e9 = otpConfirmFragment.visibleFlag;
                    appPrefs10.store.n("IsKnoxOTPEnabled", e9);
                    AppPrefs appPrefs11 = OtpConfirmFragment.prefs;
                    int g2 = otpConfirmFragment.delaySeconds;
                    appPrefs11.store.o(g2, "KnoxOTPDelay");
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
        if (iArr != null && iArr.length >= i) {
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

    @Override
    public final Object then(Task task) {
        Exception exception;
        if (task.isSuccessful()) {
            return ((RecaptchaTasksClient) task.getResult()).executeTask((RecaptchaAction) this.target);
        }
        Exception exception2 = task.getException();
        com.google.android.gms.common.internal.c0_2.j(exception2);
        // Only k8.j failures are swallowed; any other failure propagates as a failed task.
        if (!(exception2 instanceof k8.j)) {
            return Tasks.forException(exception2);
        }
        if (Log.isLoggable("RecaptchaHandler", 4)) {
            exception = exception2;
            Log.i("RecaptchaHandler", "Ignoring error related to fetching recaptcha config - ".concat(String.valueOf(exception.getMessage())));
        } else {
            exception = exception2;
        }
        // The ignored error becomes a successful task, so the chain continues without a token.
        return Tasks.forResult("");
    }

    @Override
    public final Task then(Object obj) {
        z8.a_2 settings = (z8.a_2) obj;
        r8.m_2 reportSender = ((r8.k_2) this.target).e;
        // Null settings complete with a null result and send nothing.
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
            return Tasks.forResult(null);
        }
        // The returned task completes only when both tasks have finished.
        return Tasks.whenAll(r8.m_2.a(reportSender), reportSender.m.k(null, reportSender.e.a));
    }

    /**
     * True only when the whole sequence matches the pattern for textSearchRequest.b. A prefix
     * match alone returns false. An empty pattern string never matches.
     */
    public final boolean matchesPattern(CharSequence charSequence, TextSearchRequest textSearchRequest) {
        String str = textSearchRequest.b;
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

    @Override
    public final void l(Object obj) {
        int intValue = ((Integer) obj).intValue();
        s.e0_2 fingerprintFragment = (s.e0_2) this.target;
        Handler handler = fingerprintFragment.w0;
        TimerTask timerTask = fingerprintFragment.x0;
        // Every call cancels the pending timer task and reposts it after 2000 ms, so the 2-second
        // delay restarts on each state change.
        handler.removeCallbacks(timerTask);
        if (fingerprintFragment.B0 != null) {
            int i2 = fingerprintFragment.y0.w;
            Context context = fingerprintFragment.getContext();
            Drawable drawable = null;
            if (context == null) {
                Log.w("FingerprintFragment", "Unable to get asset. Context is null.");
            } else if (i2 == 0 && intValue == 1) {
                drawable = k0.d_2.getDrawable(context, s.k0_2.fingerprint_dialog_fp_icon);
            } else if (i2 == 1 && intValue == 2) {
                drawable = k0.d_2.getDrawable(context, s.k0_2.fingerprint_dialog_error);
            } else if (i2 == 2 && intValue == 1) {
                drawable = k0.d_2.getDrawable(context, s.k0_2.fingerprint_dialog_fp_icon);
            } else if (i2 == 1 && intValue == 3) {
                drawable = k0.d_2.getDrawable(context, s.k0_2.fingerprint_dialog_fp_icon);
            }
            // The new state is recorded in y0.w only when a drawable was chosen. Unlisted
            // transitions keep the old state and the old icon.
            if (drawable != null) {
                fingerprintFragment.B0.setImageDrawable(drawable);
                // Animates only the 1 to 2 and 2 to 1 transitions. The 0 to 1 and 1 to 3
                // transitions just swap the image.
                if (!(i2 == 0 && intValue == 1) && ((i2 == 1 && intValue == 2) || (i2 == 2 && intValue == 1))) {
                    s.c0_2.a(drawable);
                }
                fingerprintFragment.y0.w = intValue;
            }
        }
        TextView textView = fingerprintFragment.C0;
        if (textView != null) {
            // Colour z0 is used only for value 2; every other value uses A0.
            textView.setTextColor(intValue == 2 ? fingerprintFragment.z0 : fingerprintFragment.A0);
        }
        handler.postDelayed(timerTask, 2000);
    }

    public final void hideAndDismiss(View view) {
        // A detached view is not hidden, but a(0) is still called on the controller.
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((PlayerController) this.target).a(0);
    }

    @Override
    public final Object get() {
        ImageData imageData = (ImageData) ((CacheHolder) this.target).b;
        com.bumptech.glide.d_2.b(imageData);
        return imageData;
    }

    public final void startCountdown(int i) {
        // Zero or negative seconds start no timer. Seconds become milliseconds, so 5 runs 5000 ms.
        if (i > 0) {
            new ResendCountdownTimer(this, i * 1000, 3).start();
        }
    }

    @Override
    public final void g() {
        switch (this.kind) {
            case 0:
                new Thread(new androidx.appcompat.app.t0_2(this, 25)).start();
                return;
            default:
                new Thread(new TimerTask(this, 8)).start();
                return;
        }
    }

    /**
     * Decodes iArr in place from i check values: evaluates i syndromes, runs a Euclidean reduction
     * to get sigma and omega, finds error locations and XORs the correction values into iArr.
     * Throws ReedSolomonException when the word cannot be corrected. With no errors found, iArr is
     * left unchanged.
     */
    public final void correctErrors(int[] iArr, int i) throws ReedSolomonException {
        // leading zeros are dropped before the syndromes are computed; corrections go to iArr itself
        int[] coefficients = iArr;
        tb.a_2 galoisField = (tb.a_2) this.target;
        // An empty word has no coefficients to evaluate.
        if (iArr.length == 0) {
            throw new IllegalArgumentException();
        }
        int length = iArr.length;
        // Leading zeros are skipped only in the copy used for syndromes; an all-zero word
        // collapses to {0}.
        if (length > 1 && iArr[0] == 0) {
            int i3 = 1;
            while (i3 < length && iArr[i3] == 0) {
                i3++;
            }
            if (i3 == length) {
                coefficients = new int[]{0};
            } else {
                int i4 = length - i3;
                coefficients = new int[i4];
                System.arraycopy(iArr, i3, coefficients, 0, i4);
            }
        }
        int[] iArr3 = new int[i];
        boolean z = true;
        for (int i5 = 0; i5 < i; i5++) {
            // The i-th syndrome evaluates the trimmed polynomial at galoisField.a[g + i5]. Zero
            // and one get shortcuts; any other value uses Horner's rule.
            int i7 = galoisField.a[galoisField.g + i5];
            int evaluation;
            // At zero, only the constant term, the last coefficient, survives.
            if (i7 == 0) {
                evaluation = coefficients[coefficients.length - 1];
            } else if (i7 == 1) {
                evaluation = 0;
                for (int coefficient : coefficients) {
                    evaluation ^= coefficient;
                }
            } else {
                // Horner: for {c0, c1, c2} the value is ((c0·x) ^ c1)·x ^ c2.
                evaluation = coefficients[0];
                int length3 = coefficients.length;
                for (int i10 = 1; i10 < length3; i10++) {
                    evaluation = galoisField.c(i7, evaluation) ^ coefficients[i10];
                }
            }
            // Syndromes are stored in reverse order: with i = 4, the first evaluation lands in
            // iArr3[3] and the last in iArr3[0].
            iArr3[i - 1 - i5] = evaluation;
            if (evaluation != 0) {
                z = false;
            }
        }
        // All-zero syndromes mean no detectable error, so iArr is returned untouched.
        if (!z) {
            tb.b_2 dividend = new tb.b_2(galoisField, iArr3);
            tb.b_2 divisor = galoisField.a(i, 1);
            tb.b_2 zero = galoisField.c;
            // Keeps the higher-degree polynomial as the dividend so the first division step
            // reduces something.
            if (divisor.d() >= dividend.d()) {
                tb.b_2 swap = divisor;
                divisor = dividend;
                dividend = swap;
            }
            tb.b_2 t = galoisField.d;
            tb.b_2 tLast = zero;
            // Stops once the remainder's degree drops below half the number of check values: with
            // i = 10 it loops while divisor.d() is at least 5.
            while (divisor.d() >= i / 2) {
                if (divisor.e()) {
                    throw new ReedSolomonException("r_{i-1} was zero");
                }
                int b = galoisField.b(divisor.c(divisor.d()));
                tb.b_2 quotient = zero;
                while (dividend.d() >= divisor.d() && !dividend.e()) {
                    int d = dividend.d() - divisor.d();
                    int c = galoisField.c(dividend.c(dividend.d()), b);
                    quotient = quotient.a(galoisField.a(d, c));
                    dividend = dividend.a(divisor.h(d, c));
                }
                tb.b_2 nextT = quotient.g(t).a(tLast);
                // Each pass must leave a remainder of lower degree than the divisor, or the loop
                // would never end.
                if (dividend.d() >= divisor.d()) {
                    throw new IllegalStateException("Division algorithm failed to reduce polynomial?");
                }
                tb.b_2 remainder = dividend;
                dividend = divisor;
                divisor = remainder;
                tLast = t;
                t = nextT;
            }
            // sigma and omega are both scaled by the inverse of t's constant term, so a zero there
            // cannot be normalised.
            int c2 = t.c(0);
            if (c2 == 0) {
                throw new ReedSolomonException("sigmaTilde(0) was zero");
            }
            int b2 = galoisField.b(c2);
            tb.b_2[] galoisPolynomialArr = {t.f(b2), divisor.f(b2)};
            tb.b_2 sigma = galoisPolynomialArr[0];
            tb.b_2 omega = galoisPolynomialArr[1];
            int d2 = sigma.d();
            int[] errorLocations;
            // A degree-one locator gives its single location directly, with no root search.
            if (d2 == 1) {
                errorLocations = new int[]{sigma.c(1)};
            } else {
                errorLocations = new int[d2];
                int i12 = 0;
                // The root search stops early once d2 roots are found. Finding fewer means more
                // errors than the check values can fix.
                for (int i13 = 1; i13 < galoisField.e && i12 < d2; i13++) {
                    if (sigma.b(i13) == 0) {
                        errorLocations[i12] = galoisField.b(i13);
                        i12++;
                    }
                }
                if (i12 != d2) {
                    throw new ReedSolomonException("Error locator degree does not match number of roots");
                }
            }
            int length4 = errorLocations.length;
            int[] iArr5 = new int[length4];
            for (int i14 = 0; i14 < length4; i14++) {
                int b3 = galoisField.b(errorLocations[i14]);
                int i15 = 1;
                for (int i16 = 0; i16 < length4; i16++) {
                    if (i14 != i16) {
                        int c3 = galoisField.c(errorLocations[i16], b3);
                        // Branch-free form of c3 ^ 1, i.e. 1 + c3 in a field of characteristic
                        // two: c3 = 6 gives 7, c3 = 7 gives 6. The product over every other
                        // location goes into the denominator of each correction value.
                        i15 = galoisField.c(i15, (c3 & 1) == 0 ? c3 | 1 : c3 & -2);
                    }
                }
                int c4 = galoisField.c(omega.b(b3), galoisField.b(i15));
                iArr5[i14] = c4;
                // Uses the same galoisField.g that offsets the syndrome index above: when it is
                // non-zero, each correction value picks up one more factor of b3.
                if (galoisField.g != 0) {
                    iArr5[i14] = galoisField.c(c4, b3);
                }
            }
            for (int i19 = 0; i19 < errorLocations.length; i19++) {
                int location = errorLocations[i19];
                // A zero location has no entry in the lookup table used below, so it is rejected
                // before indexing.
                if (location == 0) {
                    throw new IllegalArgumentException();
                }
                // Positions count back from the end of the full iArr, leading zeros included, so
                // the trimmed copy cannot shift them. A table entry larger than iArr.length - 1
                // gives a negative position, which is reported as a bad location rather than
                // throwing an index error.
                int position = (iArr.length - 1) - galoisField.b[location];
                if (position < 0) {
                    throw new ReedSolomonException("Bad error location");
                }
                iArr[position] ^= iArr5[i19];
            }
        }
    }

    @Override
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

    @Override
    public final void f(o.k_2 menuItemHolder, o.m_2 itemHolder) {
        o.e_2 listHost = (o.e_2) this.target;
        Handler handler = listHost.f;
        // Drops every pending hover action before scheduling a new one, so at most one is queued
        // at a time.
        handler.removeCallbacksAndMessages(null);
        ArrayList list = listHost.n;
        int size = list.size();
        int i = -1;
        for (int i2 = 0; i2 < size; i2++) {
            if (menuItemHolder == ((o.d_2) list.get(i2)).b) {
                i = i2;
                break;
            }
        }
        if (i != -1) {
            int i3 = i + 1;
            o.d_2 listEntry = i3 < listHost.n.size() ? (o.d_2) listHost.n.get(i3) : null;
            // The delayed action is tagged with menuItemHolder, so c() can cancel exactly this one
            // by the same token before the 200 ms pass.
            handler.postAtTime(new androidx.media.h_2(this, listEntry, itemHolder, menuItemHolder, 1), menuItemHolder, SystemClock.uptimeMillis() + 200);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
