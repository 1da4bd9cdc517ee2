package app.ui2;

import android.app.Service;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.work.impl.WorkDatabase;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeoutException;

import org.infobip.mobile.messaging.cloud.firebase.FirebaseRegistrationTokenHandler;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import v6.q3_2;

/**
 * One adapter class behind many callback interfaces. `kind` picks the behaviour in methods that
 * switch on it, and the type stored in `target` depends on which constructor and kind were used;
 * each method casts `target` to the type it expects.
 */
public final class CallbackAdapter implements app.loan.LongDataListener, app.loan.ActionCallback, androidx.swiperefreshlayout.widget.j, OnCompleteListener, app.loan.ListDataListener, Continuation, OnSuccessListener, m1.f_2, p8.a_2, w0.q_2, te.a0_2, te.c_2, v6.o0_2, r4.a_2 {
    /**
     * Fixed at construction; the switch statements in the constructor, collect, onComplete and a()
     * branch on it.
     */
    public final int kind;
    /**
     * Cast to a different type in each callback method; a mismatch between kind and stored object
     * shows up as a ClassCastException at callback time.
     */
    public Object target;

    /**
     * Leaves target null; only suitable for kinds whose methods never read target.
     */
    public CallbackAdapter(int i, boolean z) {
        this.kind = i;
    }

    public CallbackAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public CallbackAdapter(WorkDatabase workDatabase) {
        this.kind = 13;
        ge.i_2.f(workDatabase, "workDatabase");
        this.target = workDatabase;
    }

    /**
     * Kinds 10, 11, 23 and 26 build their own target; every other kind gets a DelegatingCallback,
     * which decodeMatrix later uses for error correction.
     */
    public CallbackAdapter(int i) {
        this.kind = i;
        switch (i) {
            case 10:
                this.target = new ArrayList();
                return;
            case 11:
                // Kind 11 stores the remote config instance, schedules its fetch settings and
                // loads the XML defaults.
                ya.e_2 remote_var = ((ya.m_2) b8.i_2.e().c(ya.m_2.class)).b("firebase");
                this.target = remote_var;
                i2.e_2 configSettings = new i2.e_2();
                configSettings.a = 60L;
                configSettings.b = za.h_2.i;
                long j = 3600;
                if (j < 0) {
                    throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + j + " is an invalid argument");
                }
                configSettings.b = j;
                Executor executor = remote_var.c;
                // The settings are copied into a fresh object before being handed to the config
                // executor, so the caller's object is not shared with the background task.
                i2.e_2 settingsCopy = new i2.e_2();
                settingsCopy.a = configSettings.a;
                settingsCopy.b = configSettings.b;
                Tasks.call(executor, new ia.h_2(1, remote_var, settingsCopy));
                int value = app.ui.Drawable2.remote_config_defaults;
                Context context = remote_var.a;
                Map map = new HashMap();
                // Reads <entry><key/><value/></entry> pairs from the defaults XML resource
                try {
                    Resources res = context.getResources();
                    if (res == null) {
                        Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
                    } else {
                        XmlPullParser resourceParser = res.getXml(value);
                        int eventType = resourceParser.getEventType();
                        String str = null;
                        String text = null;
                        String valTagValue = null;
                        // Event codes follow XmlPullParser: 1 ends the document, 2 is a start tag,
                        // 3 an end tag, 4 text.
                        while (eventType != 1) {
                            if (eventType == 2) {
                                str = resourceParser.getName();
                            } else if (eventType == 3) {
                                // An entry is only stored when both its key and value text were
                                // seen; otherwise it is logged and dropped.
                                if (resourceParser.getName().equals("entry")) {
                                    if (text != null && valTagValue != null) {
                                        map.put(text, valTagValue);
                                    } else {
                                        Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                                    }
                                    // Reset after every entry so a missing tag in the next entry
                                    // cannot reuse the previous key or value.
                                    text = null;
                                    valTagValue = null;
                                }
                                // Cleared on every end tag so text between elements is not
                                // attributed to the last opened tag.
                                str = null;
                            } else {
                                if (eventType == 4 && str != null) {
                                    // 65535 means "no recognised tag"; only 0 (key) and 1 (value)
                                    // are acted on.
                                    char letter = 65535;
                                    int resultHash = str.hashCode();
                                    // The hash comparison is only a fast path; the equals call
                                    // decides the match.
                                    if (resultHash != 106079) {
                                        if (resultHash == 111972721 && str.equals("value")) {
                                            letter = 1;
                                        }
                                    } else if (str.equals("key")) {
                                        letter = 0;
                                    }
                                    if (letter == 0) {
                                        text = resourceParser.getText();
                                    } else if (letter != 1) {
                                        Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                                    } else {
                                        valTagValue = resourceParser.getText();
                                    }
                                }
                            }
                            eventType = resourceParser.next();
                        }
                    }
                } catch (XmlPullParserException | IOException e) {
                    // A parse error stops reading, but entries already put into the map are still
                    // applied below.
                    Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
                }
                za.e_2 defaults;
                try {
                    za.d_2 builder = za.e_2.c();
                    builder.a = new JSONObject(map);
                    defaults = builder.a();
                } catch (JSONException e2) {
                    // On a JSON failure the constructor returns without applying any defaults.
                    Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e2);
                    Tasks.forResult(null);
                    return;
                }
                Task newDataTask = remote_var.f.e(defaults);
                newDataTask.onSuccessTask(m8.j.INSTANCE, new m8.i_2(22));
                return;
            case 23:
                this.target = new ThreadLocal();
                return;
            case 26:
                this.target = null;
                return;
            default:
                this.target = new DelegatingCallback(tb.a_2.l, 29);
                return;
        }
    }

    public CallbackAdapter(androidx.fragment.app.a0_2 fragment, Executor executor, android.support.v4.media.session.g_2 callback) {
        this.kind = 21;
        // Checked before anything else, so a null executor leaves no lifecycle observer
        // registered.
        if (executor == null) {
            throw new IllegalArgumentException("Executor must not be null.");
        }
        FragmentActivity activity = fragment.getActivity();
        androidx.fragment.app.v0_2 childFragmentManager = fragment.getChildFragmentManager();
        // Without an activity there is no view model, so the executor and callback given here are
        // silently not stored.
        s.w_2 viewModel = activity != null ? (s.w_2) new androidx.lifecycle.j1_2(activity).a(s.w_2.class) : null;
        if (viewModel != null) {
            fragment.getLifecycle().addObserver(new s.t_2(viewModel));
        }
        this.target = childFragmentManager;
        if (viewModel != null) {
            viewModel.b = executor;
            viewModel.c = callback;
        }
    }

    public static void broadcast(Object... args) {
        ge.i_2.f(args, "args");
        for (CallbackAdapter action : sf.a_2.b) {
            Object[] copyOf = Arrays.copyOf(args, args.length);
            action.getClass();
            broadcast(copyOf);
        }
    }

    @Override
    public te.c_2 d() {
        return ((m1.x_2) this.target).c;
    }

    @Override
    public w0.q1_2 m(View view, w0.q1_2 insets) {
        r7.i_2 insetsTarget = (r7.i_2) this.target;
        insetsTarget.m = insets.a();
        insetsTarget.n = insets.b();
        insetsTarget.o = insets.c();
        insetsTarget.e();
        return insets;
    }

    @Override
    public Object collect(te.d_2 collector, wd.c_2 continuation) {
        switch (this.kind) {
            case 24:
                return ((te.a0_2) this.target).collect(collector, continuation);
            default:
                ue.f_2 scope = new ue.f_2(continuation, continuation.getContext());
                Object result = com.bumptech.glide.c_2.A(scope, true, scope, new db.l_2((te.h_2) this.target, collector, null, 4));
                return result != xd.a_2.COROUTINE_SUSPENDED ? sd.i_2.a : result;
        }
    }

    @Override
    public Object b(fe.p_2 transform, yd.c_2 continuation) {
        return ((m1.x_2) this.target).b(new p1.c_2(transform, null, 0), continuation);
    }

    @Override
    public Object then(Task task) {
        h6.a_2 wrapper = (h6.a_2) this.target;
        // A failed token fetch does not propagate; the wrapper receives the fixed "NO_RECAPTCHA"
        // value instead of an error.
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            com.google.android.gms.common.internal.c0_2.j(exception);
            Log.e("RecaptchaCallWrapper", "Failed to get Recaptcha token, error - " + exception.getMessage() + "\n\n Failing open with a fake token.");
            return wrapper.C("NO_RECAPTCHA");
        }
        return wrapper.C((String) task.getResult());
    }

    @Override
    public Object c() {
        androidx.appcompat.widget.v_2 flowVar = (androidx.appcompat.widget.v_2) this.target;
        return new w3.i_2((u5.f_2) flowVar.c, (uc.d_2) flowVar.d);
    }

    /**
     * Requires the fragment-manager constructor (kind 21); with a null manager it only logs.
     */
    public void authenticate(s.s_2 promptInfo) {
        androidx.fragment.app.v0_2 fragmentManager = (androidx.fragment.app.v0_2) this.target;
        if (fragmentManager == null) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
            return;
        }
        // Authentication is refused once instance state has been saved, because a fragment
        // transaction is no longer allowed then.
        if (fragmentManager.M()) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().");
            return;
        }
        androidx.fragment.app.v0_2 fragmentManager2 = (androidx.fragment.app.v0_2) this.target;
        // An existing fragment under this tag is reused, so repeated calls do not stack prompts.
        s.o_2 biometricFragment = (s.o_2) fragmentManager2.C("androidx.biometric.BiometricFragment");
        if (biometricFragment == null) {
            biometricFragment = new s.o_2();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager2);
            transaction.f(0, biometricFragment, "androidx.biometric.BiometricFragment", 1);
            transaction.e(true);
            fragmentManager2.y(true);
            fragmentManager2.D();
        }
        FragmentActivity activity = biometricFragment.getActivity();
        if (activity == null) {
            Log.e("BiometricFragment", "Not launching prompt. Client activity was null.");
            return;
        }
        s.w_2 viewModel = biometricFragment.h0;
        viewModel.d = promptInfo;
        viewModel.e = null;
        // The password label is set only when s() is true and cleared otherwise, so a reused
        // fragment never keeps a stale label.
        if (biometricFragment.s()) {
            biometricFragment.h0.i = biometricFragment.getString(s.n0_2.confirm_device_credential_password);
        } else {
            biometricFragment.h0.i = null;
        }
        // When s() holds and the m(255) check returns non-zero, the u() path is taken instead of
        // showing the prompt.
        if (biometricFragment.s() && new uc.d_2(new a4.g_2(activity, 4)).m(255) != 0) {
            biometricFragment.h0.l = true;
            biometricFragment.u();
        } else if (biometricFragment.h0.n) {
            biometricFragment.g0.postDelayed(new s.n_2(biometricFragment), 600L);
        } else {
            biometricFragment.z();
        }
    }

    @Override
    public void f(String name, int code, Throwable error, byte[] data, Map headers) {
        ((q3_2) this.target).H(name, code, error, data, headers);
    }

    @Override
    public void g() {
        new Thread(new TimerTask(this, 3)).start();
    }

    @Override
    public void h(Bundle message) {
        ((f8.c_2) this.target).a("clx", "_ae", message);
    }

    /**
     * Kind 4 applies fetched payment settings; every other kind expects a ConfigUpdateListener
     * whose target is a PreviewFragment.
     */
    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 4:
                PaymentFragment paymentFragment = (PaymentFragment) this.target;
                if (task.isSuccessful()) {
                    ((Boolean) task.getResult()).booleanValue();
                    paymentFragment.sliderConfig = paymentFragment.planDialog.h("has_slider");
                    paymentFragment.sliderMax = (int) paymentFragment.planDialog.g("slider_max_value");
                    paymentFragment.planDialog.g("payment_confirmation_waiting_time_in_seconds");
                    try {
                        String sliderConfig = paymentFragment.sliderConfig;
                        // The slider JSON is parsed only when non-empty; a parse error is printed
                        // and the remaining flags are still applied.
                        if (sliderConfig != null && !sliderConfig.equals("")) {
                            JSONObject sliderJsonObject = new JSONObject(paymentFragment.sliderConfig);
                            Log.d("ZeFireConfig", "ZeFireConfig" + sliderJsonObject.toString());
                            paymentFragment.parseSliderConfig(sliderJsonObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PaymentFragment.switchHidden = paymentFragment.planDialog.e("show_change_number_view");
                    // 8 is View.GONE and 0 is View.VISIBLE: exactly one of the switch view and the
                    // change-number view stays visible.
                    if (PaymentFragment.switchHidden) {
                        PaymentFragment.switchView.setVisibility(8);
                        paymentFragment.changeNumberView.setVisibility(0);
                    } else {
                        paymentFragment.changeNumberView.setVisibility(8);
                        PaymentFragment.updateSwitchVisibility();
                    }
                    paymentFragment.planDialog.e("win_moment_has_win_animation");
                    paymentFragment.planDialog.e("win_moment_has_animation_confetti");
                    paymentFragment.planDialog.e("win_moment_has_animation_confetti_and_scribbles");
                    paymentFragment.directPayMode = paymentFragment.planDialog.e("is_direct_payment_enabled");
                    paymentFragment.storeEnabled = paymentFragment.planDialog.e("is_open_payment_enabled");
                    paymentFragment.bankEnabled = paymentFragment.planDialog.e("is_bank_payment_enabled");
                    paymentFragment.airtelEnabled = paymentFragment.planDialog.e("is_airtel_payment_enabled");
                    paymentFragment.ussdOpenEnabled = paymentFragment.planDialog.e("is_ussd_open_payment_enabled");
                    paymentFragment.ussdBankEnabled = paymentFragment.planDialog.e("is_ussd_bank_payment_enabled");
                    paymentFragment.ussdAirtelEnabled = paymentFragment.planDialog.e("is_ussd_airtel_payment_enabled");
                    paymentFragment.updateButtonVisibility();
                } else {
                    // On a failed fetch none of the fields change; only a short toast is shown.
                    Context appContext = PaymentFragment.appContext;
                    Toast.makeText(appContext, appContext.getResources().getString(app.ui.StringIds.fetchfailed), 0).show();
                }
                break;
            default:
                // Each value is stored both on the fragment and in prefs. A bad support or
                // carousel JSON is printed and skipped without stopping the rest.
                PreviewFragment previewFragment = (PreviewFragment) ((app.ui.ConfigUpdateListener) this.target).target;
                previewFragment.subtitle = previewFragment.configTask.h("SUPPORT_NUMBER");
                PreviewFragment.prefs.setSupportNumber(previewFragment.subtitle);
                previewFragment.description = previewFragment.configTask.h("WHATSAPP_NUMBER");
                PreviewFragment.prefs.setWhatsappNumber(previewFragment.description);
                previewFragment.hasAgreed = previewFragment.configTask.e("upgrade_feature_enabled");
                PreviewFragment.prefs.setUpgradeFeatureEnabled(previewFragment.hasAgreed);
                previewFragment.isLoaded = previewFragment.configTask.e("has_rating_enabled");
                PreviewFragment.prefs.store.putBoolean("HasRatingEnabled", previewFragment.isLoaded);
                previewFragment.defaultDelay = (int) previewFragment.configTask.g("minimum_rating_days");
                PreviewFragment.prefs.store.putInt(previewFragment.defaultDelay, "MIN_DAYS_SINCE_INSTALL");
                previewFragment.termsLoaded = previewFragment.configTask.e("show_whatsapp_button_on_error_page");
                PreviewFragment.prefs.store.putBoolean("ShowWhatsAppOnError", previewFragment.termsLoaded);
                previewFragment.isRegistered = previewFragment.configTask.e("show_call_support_options_on_error_page");
                PreviewFragment.prefs.store.putBoolean("ShowCallSupportOptionsOnErrorPage", previewFragment.isRegistered);
                previewFragment.buttonLabel = previewFragment.configTask.h("support_page_configs");
                try {
                    JSONObject jSONObject = new JSONObject(previewFragment.buttonLabel);
                    Log.d("ZeSupport", "ZeSupportConfigs" + jSONObject.toString());
                    PreviewFragment.prefs.setSupportPageConfigs(jSONObject);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                previewFragment.title = previewFragment.configTask.h("carousel_view_v2");
                try {
                    JSONObject jSONObject2 = new JSONObject(previewFragment.title);
                    Log.d("ZeCarousel", "ZeCarousel" + jSONObject2.toString());
                    previewFragment.loadSlidesFromJson(jSONObject2);
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
                previewFragment.showTerms = previewFragment.configTask.e("should_log_data_usage_every_launch");
                PreviewFragment.prefs.store.putBoolean("LogDataUsageEveryLaunch", previewFragment.showTerms);
                previewFragment.lastCountry = previewFragment.configTask.h("service_down");
                // A null or blank service_down value returns early and leaves the stored value as
                // it was.
                if (previewFragment.lastCountry == null || previewFragment.lastCountry.trim().isEmpty()) {
                    return;
                }
                try {
                    Log.d("ZeDown", "ZeDown" + previewFragment.lastCountry);
                    PreviewFragment.prefs.setServiceDown(previewFragment.lastCountry);
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onSuccess(Object o) {
        String token = (String) o;
        FirebaseRegistrationTokenHandler messageStore = (FirebaseRegistrationTokenHandler) this.target;
        messageStore.handleNewToken(token);
    }

    @Override
    public void onListLoaded(ArrayList arrayList) {
        ActivationFragment.items = ActivationFragment.loadItems();
        ActivationFragment.adapter.notifyDataSetChanged();
        ((ActivationFragment) ((androidx.appcompat.widget.t1_2) this.target).b).isLoading = false;
    }

    @Override
    public void onDataLoaded(long j) {
        HomeFragment host = ((ActionClickListener2) this.target).host;
        HomeFragment.updateUnlockState(host.unlockLimitView, host.unlockText, host.unlockIcon, host.unlockButton, j);
    }

    /**
     * Kind 1 marks the dialog cancelled; any other kind shows the OTP progress view (0 is
     * View.VISIBLE).
     */
    @Override
    public void a() {
        int i = this.kind;
        if (i != 1) {
            ((OtpSubmitClickListener) this.target).fragment.progressView.setVisibility(0);
            return;
        }
        ed.CustomDialog actionDialog = (ed.CustomDialog) this.target;
        actionDialog._cancelled = true;
    }

    public v6.k0_2 getProvider() {
        v6.k0_2 k0_2Var = v6.g1_2.a((Service) this.target, null, null).o;
        v6.g1_2.d(k0_2Var);
        return k0_2Var;
    }

    /**
     * Runs under the coordinator's lock so concurrent uncaught exceptions are processed one at a
     * time. Exceptions from the report task are only logged, never rethrown.
     */
    public void handleUncaughtException(d5.j provider, Thread thread, Throwable ex) {
        r8.m_2 reportingCoordinator = (r8.m_2) this.target;
        synchronized (reportingCoordinator) {
            String str = "Handling uncaught exception \"" + ex + "\" from thread " + thread.getName();
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", str, null);
            }
            // Captured once so the report task gets the time of handling, not the time it later
            // runs.
            long timestamp = System.currentTimeMillis();
            Task task = reportingCoordinator.e.a.b(new r8.k_2(reportingCoordinator, timestamp, ex, thread, provider));
            try {
                r8.w_2.a(task);
            } catch (TimeoutException unused) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }

    /**
     * Throws any Throwable, checked or not, without declaring it. The RuntimeException return type
     * lets callers write "throw rethrow(th)" so the compiler sees the method end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    // Decodes the symbol; on failure retries once with the matrix mirrored along its diagonal.
    public l8.a_2 decode(rb.b_2 bitMatrix, Map hints) {
        try {
            e3.n_2 parser = new e3.n_2();
            int dimension = bitMatrix.b;
            // A valid symbol side is at least 21 and one more than a multiple of 4 (21, 25, 29
            // ...). Anything else fails before parsing.
            if (dimension < 21 || (dimension & 3) != 1) {
                throw kb.f_2.a();
            }
            parser.b = bitMatrix;
            // Kept so that if the mirrored retry also fails, the first pass's error is reported, a
            // format error taking precedence over a checksum error.
            kb.f_2 formatException = null;
            kb.c_2 checksumException = null;
            try {
                return decodeMatrix(parser, hints);
            } catch (kb.f_2 formatException3) {
                formatException = formatException3;
            } catch (kb.c_2 checksumException3) {
                checksumException = checksumException3;
            }
            try {
                // Parser state is reset before the matrix is transposed; the retry's result is
                // marked with a kc.e_2 so callers can tell it came from the mirrored read.
                parser.m();
                parser.c = null;
                parser.d = null;
                parser.a = true;
                parser.l();
                parser.k();
                rb.b_2 mirrored = (rb.b_2) parser.b;
                // Only cells that differ from their diagonal partner are touched; equal pairs are
                // already mirrored.
                for (int i = 0; i < mirrored.a; i++) {
                    for (int j = i + 1; j < mirrored.b; j++) {
                        if (mirrored.b(i, j) != mirrored.b(j, i)) {
                            mirrored.a(j, i);
                            mirrored.a(i, j);
                        }
                    }
                }
                l8.a_2 result = decodeMatrix(parser, hints);
                result.g = new kc.e_2();
                return result;
            } catch (kb.f_2 | kb.c_2 e) {
                if (formatException != null) {
                    throw formatException;
                }
                throw checksumException;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Unmasks the symbol, reads and error-corrects its codewords, then parses the data segments.
    public l8.a_2 decodeMatrix(e3.n_2 matrix, Map hints) throws kb.c_2, kb.f_2 {
        kc.f_2 version = matrix.l();
        kc.b_2 ecLevel = matrix.k().a;
        kc.c_2 formatInfo = matrix.k();
        kc.f_2 readVersion = matrix.l();
        // The format's mask index selects one of 8 mask patterns; every module the pattern hits is
        // toggled to undo the mask.
        int dataMask = b0.g_2.e(8)[formatInfo.b];
        rb.b_2 bitMatrixParser = (rb.b_2) matrix.b;
        int dimension = bitMatrixParser.b;
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                if (e3.u_2.a(dataMask, i, j)) {
                    bitMatrixParser.a(j, i);
                }
            }
        }
        // Side length is 4 * version + 17, e.g. version 1 gives 21 and version 7 gives 45.
        int versionSize = readVersion.a * 4;
        int functionDimension = versionSize + 17;
        int totalCodewords = readVersion.d;
        rb.b_2 functionPattern = new rb.b_2(functionDimension, functionDimension);
        // Marks the function modules that carry no data: three finder corners with their
        // separators and format bits (9x9, 8x9, 9x8).
        functionPattern.g(0, 0, 9, 9);
        int finderOffset = versionSize + 9;
        functionPattern.g(finderOffset, 0, 8, 9);
        functionPattern.g(0, finderOffset, 9, 8);
        int[] alignmentCenters = readVersion.b;
        int length = alignmentCenters.length;
        for (int x = 0; x < length; x++) {
            int top = alignmentCenters[x] - 2;
            for (int y = 0; y < length; y++) {
                // Skips the alignment positions at the three finder corners (first/first,
                // first/last, last/first); all others get a 5x5 block centred on the listed
                // coordinates.
                if ((x != 0 || y != 0 && y != length - 1) && (x != length - 1 || y != 0)) {
                    functionPattern.g(alignmentCenters[y] - 2, top, 5, 5);
                }
            }
        }
        // The timing row and column at index 6 between the finders.
        functionPattern.g(6, 9, 1, versionSize);
        functionPattern.g(9, 6, versionSize, 1);
        // Only versions 7 and above carry the two 6x3 version-information blocks.
        if (readVersion.a > 6) {
            int versionInfoOffset = versionSize + 6;
            functionPattern.g(versionInfoOffset, 0, 3, 6);
            functionPattern.g(0, versionInfoOffset, 6, 3);
        }
        byte[] codewords = new byte[totalCodewords];
        int lastIndex = dimension - 1;
        boolean readingUp = true;
        int resultOffset = 0;
        int bitsRead = 0;
        int currentByte = 0;
        // Data is read in two-column strips from the right edge leftward, alternating upward and
        // downward. The vertical timing column 6 is stepped over by shifting one column left.
        for (int column = lastIndex; column > 0; column -= 2) {
            if (column == 6) {
                column--;
            }
            for (int count = 0; count < dimension; count++) {
                int row = readingUp ? lastIndex - count : count;
                for (int col = 0; col < 2; col++) {
                    int x = column - col;
                    // Bits are packed most significant first; every 8 non-function modules form
                    // one codeword.
                    if (!functionPattern.b(x, row)) {
                        bitsRead++;
                        currentByte <<= 1;
                        if (bitMatrixParser.b(x, row)) {
                            currentByte |= 1;
                        }
                        if (bitsRead == 8) {
                            codewords[resultOffset] = (byte) currentByte;
                            resultOffset++;
                            bitsRead = 0;
                            currentByte = 0;
                        }
                    }
                }
            }
            readingUp ^= true;
        }
        // A count different from the version's total means the grid was misread, so it is reported
        // as a format error.
        if (resultOffset != totalCodewords) {
            throw kb.f_2.a();
        }
        if (totalCodewords != version.d) {
            throw new IllegalArgumentException();
        }
        // Block layout for the symbol's version and error-correction level: each group gives a
        // block count and data codewords per block, all sharing one EC length.
        e7.b_2 ecBlockInfo = version.c[ecLevel.ordinal()];
        androidx.recyclerview.widget.l0[] array = (androidx.recyclerview.widget.l0[]) ecBlockInfo.b;
        int ecCodewordsPerBlock = ecBlockInfo.a;
        int totalBlocks = 0;
        for (androidx.recyclerview.widget.l0 arrayGroup : array) {
            totalBlocks += arrayGroup.b;
        }
        ic.a_2[] ecBlocks = new ic.a_2[totalBlocks];
        int numResultBlocks = 0;
        for (androidx.recyclerview.widget.l0 arrayGroup2 : array) {
            int position3 = 0;
            while (position3 < arrayGroup2.b) {
                int numDataCodewords = arrayGroup2.c;
                byte[] blockBytes = new byte[ecCodewordsPerBlock + numDataCodewords];
                ecBlocks[numResultBlocks] = new ic.a_2(numDataCodewords, blockBytes);
                position3++;
                numResultBlocks++;
            }
        }
        // Blocks are ordered short first; longer blocks hold one extra data codeword. For example,
        // 2 blocks of 15 and 2 of 16 data codewords with 18 EC each give shorter length 33 and
        // longerBlocksStartAt = 2.
        int shorterBlocksTotalCodewords = ecBlocks[0].b.length;
        int longerBlocksStartAt = totalBlocks - 1;
        // Walks back to the last short block; the increment below turns that into the first long
        // block's index, or totalBlocks when all are equal.
        while (longerBlocksStartAt >= 0 && ecBlocks[longerBlocksStartAt].b.length != shorterBlocksTotalCodewords) {
            longerBlocksStartAt--;
        }
        longerBlocksStartAt++;
        int shorterBlocksNumDataCodewords = shorterBlocksTotalCodewords - ecCodewordsPerBlock;
        int rawOffset = 0;
        // Codewords are interleaved: the i-th data codeword of every block comes before the
        // (i+1)-th of any block.
        for (int i = 0; i < shorterBlocksNumDataCodewords; i++) {
            for (int j = 0; j < numResultBlocks; j++) {
                ecBlocks[j].b[i] = codewords[rawOffset];
                rawOffset++;
            }
        }
        // The extra data codeword exists only in the longer blocks.
        for (int j = longerBlocksStartAt; j < numResultBlocks; j++) {
            ecBlocks[j].b[shorterBlocksNumDataCodewords] = codewords[rawOffset];
            rawOffset++;
        }
        int max = ecBlocks[0].b.length;
        for (int i = shorterBlocksNumDataCodewords; i < max; i++) {
            for (int j = 0; j < numResultBlocks; j++) {
                // EC codewords of longer blocks sit one position later because of their extra data
                // codeword.
                int iOffset = j < longerBlocksStartAt ? i : i + 1;
                ecBlocks[j].b[iOffset] = codewords[rawOffset];
                rawOffset++;
            }
        }
        int totalBytes = 0;
        for (int i = 0; i < totalBlocks; i++) {
            totalBytes += ecBlocks[i].a;
        }
        byte[] resultBytes = new byte[totalBytes];
        int resultBytesOffset = 0;
        for (int i = 0; i < totalBlocks; i++) {
            ic.a_2 resultDataBlock = ecBlocks[i];
            byte[] rawData = resultDataBlock.b;
            int numDataCodewords = resultDataBlock.a;
            // Converted to unsigned 0..255 ints for correction; the second argument is the number
            // of EC codewords in this block.
            int[] rawDataInts = new int[rawData.length];
            for (int j9 = 0; j9 < rawData.length; j9++) {
                rawDataInts[j9] = rawData[j9] & 255;
            }
            try {
                ((DelegatingCallback) this.target).correctErrors(rawDataInts, rawData.length - numDataCodewords);
            } catch (tb.c_2 unused) {
                // A correction failure becomes a checksum error, which lets decode try the
                // mirrored read.
                throw kb.c_2.a();
            }
            // Only the data part is written back and collected; EC codewords are dropped.
            for (int k = 0; k < numDataCodewords; k++) {
                rawData[k] = (byte) rawDataInts[k];
            }
            for (int k = 0; k < numDataCodewords; k++) {
                resultBytes[resultBytesOffset] = rawData[k];
                resultBytesOffset++;
            }
        }
        char[] cArr = kc.a_2.a;
        oc.o_2 bits = new oc.o_2(resultBytes);
        StringBuilder result2 = new StringBuilder(50);
        ArrayList bytesEncoded = new ArrayList(1);
        int symbolSequence = -1;
        int parityData = -1;
        boolean fc1InEffect = false;
        rb.c_2 currentEci = null;
        while (true) {
            kc.d_2 mode;
            try {
                int available = bits.a();
                mode = kc.d_2.TERMINATOR;
                // Fewer than 4 bits left is treated as the terminator, so symbols without an
                // explicit end still finish.
                if (available >= 4) {
                    switch (bits.b(4)) {
                        case 0:
                            mode = kc.d_2.TERMINATOR;
                            break;
                        case 1:
                            mode = kc.d_2.NUMERIC;
                            break;
                        case 2:
                            mode = kc.d_2.ALPHANUMERIC;
                            break;
                        case 3:
                            mode = kc.d_2.STRUCTURED_APPEND;
                            break;
                        case 4:
                            mode = kc.d_2.BYTE;
                            break;
                        case 5:
                            mode = kc.d_2.FNC1_FIRST_POSITION;
                            break;
                        case 7:
                            mode = kc.d_2.ECI;
                            break;
                        case 8:
                            mode = kc.d_2.KANJI;
                            break;
                        case 9:
                            mode = kc.d_2.FNC1_SECOND_POSITION;
                            break;
                        case 13:
                            mode = kc.d_2.HANZI;
                            break;
                        default:
                            // Unknown mode values, like other IllegalArgumentExceptions in this
                            // block, become format errors below.
                            throw new IllegalArgumentException();
                    }
                }
                switch (mode.ordinal()) {
                    case 0:
                        break;
                    case 3:
                        // This mode needs 16 more bits: 8 for the symbol sequence and 8 for
                        // parity.
                        if (bits.a() < 16) {
                            throw kb.f_2.a();
                        }
                        symbolSequence = bits.b(8);
                        parityData = bits.b(8);
                        break;
                    case 5: {
                        int firstCodeword = bits.b(8);
                        int eciValue;
                        // The ECI value takes 1, 2 or 3 bytes by its leading bits: 0 gives 7 bits,
                        // 10 gives 14, 110 gives 21. For example, 0x81 0x23 gives (0x01 << 8) |
                        // 0x23 = 291.
                        if ((firstCodeword & 128) == 0) {
                            eciValue = firstCodeword & 127;
                        } else if ((firstCodeword & 192) == 128) {
                            eciValue = ((firstCodeword & 63) << 8) | bits.b(8);
                        } else {
                            if ((firstCodeword & 224) != 192) {
                                throw kb.f_2.a();
                            }
                            eciValue = bits.b(16) | (firstCodeword & 31) << 16;
                        }
                        HashMap hashMap = rb.c_2.c;
                        // Only values below 900 are looked up; unknown values are also format
                        // errors.
                        if (eciValue < 0 || eciValue >= 900) {
                            throw kb.f_2.a();
                        }
                        currentEci = (rb.c_2) hashMap.get(eciValue);
                        if (currentEci == null) {
                            throw kb.f_2.a();
                        }
                        break;
                    }
                    case 7:
                    case 8:
                        // Once set, the flag stays on for all later alphanumeric segments of this
                        // symbol.
                        fc1InEffect = true;
                        break;
                    case 9: {
                        int subset = bits.b(4);
                        int countHanzi = bits.b(mode.a(version));
                        // Characters are decoded only for subset 1.
                        if (subset == 1) {
                            kc.a_2.c(bits, result2, countHanzi);
                        }
                        break;
                    }
                    default: {
                        int count = bits.b(mode.a(version));
                        switch (mode.ordinal()) {
                            case 1:
                                kc.a_2.e(bits, result2, count);
                                break;
                            case 2:
                                kc.a_2.a(bits, result2, count, fc1InEffect);
                                break;
                            case 4:
                                kc.a_2.b(bits, result2, count, currentEci, bytesEncoded, hints);
                                break;
                            case 6:
                                kc.a_2.d(bits, result2, count);
                                break;
                            default:
                                throw kb.f_2.a();
                        }
                        break;
                    }
                }
            } catch (IllegalArgumentException unused2) {
                throw kb.f_2.a();
            }
            // Any mode other than the terminator loops to read the next segment header.
            if (mode == kc.d_2.TERMINATOR) {
                String text = result2.toString();
                // Byte segments are reported as null rather than an empty list when none were
                // decoded.
                ArrayList arrayList = bytesEncoded.isEmpty() ? null : bytesEncoded;
                return new l8.a_2(resultBytes, text, arrayList, ecLevel.toString(), symbolSequence, parityData);
            }
        }
    }
}
