package app.ui2;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.impl.WorkDatabase;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.zxing.common.reedsolomon.GenericGF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import org.infobip.mobile.messaging.cloud.firebase.FirebaseRegistrationTokenHandler;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import kotlin.jvm.internal.Intrinsics;

/**
 * One adapter class behind many callback interfaces. `kind` picks the behaviour in methods that
 * switch on it, and the type stored in `target` depends on which constructor and kind were used;
 * each method casts `target` to the type it expects.
 */
public final class CallbackAdapter implements app.loan.LongDataListener, app.loan.ActionCallback, SwipeRefreshLayout.OnRefreshListener, OnCompleteListener, app.loan.ListDataListener, OnSuccessListener {
    /**
     * Fixed at construction; the switch statements in the constructor, onComplete and perform()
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
        Intrinsics.checkNotNullParameter(workDatabase, "workDatabase");
        this.target = workDatabase;
    }

    /**
     * Kinds 10, 11, 23 and 26 build their own target; every other kind gets a DelegatingCallback,
     * holding the QR code Galois field.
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
                FirebaseRemoteConfig remote_var = FirebaseRemoteConfig.getInstance();
                this.target = remote_var;
                FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
                configSettings.setFetchTimeoutInSeconds(60L);
                long j = 3600;
                if (j < 0) {
                    throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + j + " is an invalid argument");
                }
                configSettings.setMinimumFetchIntervalInSeconds(j);
                remote_var.setConfigSettingsAsync(configSettings.build());
                int value = com.weltalin.app.R.xml.remote_config_defaults;
                Context context = FirebaseApp.getInstance().getApplicationContext();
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
                remote_var.setDefaultsAsync(map);
                return;
            case 23:
                this.target = new ThreadLocal();
                return;
            case 26:
                this.target = null;
                return;
            default:
                this.target = new DelegatingCallback(GenericGF.QR_CODE_FIELD_256, 29);
                return;
        }
    }

    public CallbackAdapter(Fragment fragment, Executor executor, BiometricPrompt.AuthenticationCallback callback) {
        this.kind = 21;
        // Checked before anything else, so a null executor leaves no lifecycle observer
        // registered.
        if (executor == null) {
            throw new IllegalArgumentException("Executor must not be null.");
        }
        this.target = new BiometricPrompt(fragment, executor, callback);
    }

    /**
     * Requires the fragment constructor (kind 21); with a null prompt it only logs.
     */
    public void authenticate(BiometricPrompt.PromptInfo promptInfo) {
        BiometricPrompt prompt = (BiometricPrompt) this.target;
        if (prompt == null) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
            return;
        }
        prompt.authenticate(promptInfo);
    }

    @Override
    public void onRefresh() {
        new Thread(new TimerTask(this, 3)).start();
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
                    paymentFragment.sliderConfig = paymentFragment.planDialog.getString("has_slider");
                    paymentFragment.sliderMax = (int) paymentFragment.planDialog.getLong("slider_max_value");
                    paymentFragment.planDialog.getLong("payment_confirmation_waiting_time_in_seconds");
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
                    PaymentFragment.switchHidden = paymentFragment.planDialog.getBoolean("show_change_number_view");
                    // 8 is View.GONE and 0 is View.VISIBLE: exactly one of the switch view and the
                    // change-number view stays visible.
                    if (PaymentFragment.switchHidden) {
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
                previewFragment.subtitle = previewFragment.configTask.getString("SUPPORT_NUMBER");
                PreviewFragment.prefs.setSupportNumber(previewFragment.subtitle);
                previewFragment.description = previewFragment.configTask.getString("WHATSAPP_NUMBER");
                PreviewFragment.prefs.setWhatsAppNumber(previewFragment.description);
                previewFragment.hasAgreed = previewFragment.configTask.getBoolean("upgrade_feature_enabled");
                PreviewFragment.prefs.setUpgradeFeatureEnabled(previewFragment.hasAgreed);
                previewFragment.isLoaded = previewFragment.configTask.getBoolean("has_rating_enabled");
                PreviewFragment.prefs.store.putBooleanPref("HasRatingEnabled", previewFragment.isLoaded);
                previewFragment.defaultDelay = (int) previewFragment.configTask.getLong("minimum_rating_days");
                PreviewFragment.prefs.store.putIntPref(previewFragment.defaultDelay, "MIN_DAYS_SINCE_INSTALL");
                previewFragment.termsLoaded = previewFragment.configTask.getBoolean("show_whatsapp_button_on_error_page");
                PreviewFragment.prefs.store.putBooleanPref("ShowWhatsAppOnError", previewFragment.termsLoaded);
                previewFragment.isRegistered = previewFragment.configTask.getBoolean("show_call_support_options_on_error_page");
                PreviewFragment.prefs.store.putBooleanPref("ShowCallSupportOptionsOnErrorPage", previewFragment.isRegistered);
                previewFragment.buttonLabel = previewFragment.configTask.getString("support_page_configs");
                try {
                    JSONObject jSONObject = new JSONObject(previewFragment.buttonLabel);
                    Log.d("ZeSupport", "ZeSupportConfigs" + jSONObject.toString());
                    PreviewFragment.prefs.setSupportPageConfigs(jSONObject);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                previewFragment.title = previewFragment.configTask.getString("carousel_view_v2");
                try {
                    JSONObject jSONObject2 = new JSONObject(previewFragment.title);
                    Log.d("ZeCarousel", "ZeCarousel" + jSONObject2.toString());
                    previewFragment.loadSlidesFromJson(jSONObject2);
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
                previewFragment.showTerms = previewFragment.configTask.getBoolean("should_log_data_usage_every_launch");
                PreviewFragment.prefs.store.putBooleanPref("LogDataUsageEveryLaunch", previewFragment.showTerms);
                previewFragment.lastCountry = previewFragment.configTask.getString("service_down");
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
        ActivationFragment.payments = ActivationFragment.loadPayments();
        ActivationFragment.transactionsAdapter.notifyDataSetChanged();
        ((ActivationFragment) ((androidx.appcompat.widget.t1_2) this.target).owner).isLoading = false;
    }

    @Override
    public void onDataLoaded(long j) {
        HomeFragment host = ((ActionClickListener2) this.target).host;
        HomeFragment.updateUnlockState(host.unlockLimitView, host.unlockText, host.unlockIcon, host.btnUnlock, j);
    }

    /**
     * Kind 1 does nothing; any other kind shows the OTP wrong-code view (0 is View.VISIBLE).
     */
    @Override
    public void perform() {
        int i = this.kind;
        if (i != 1) {
            ((OtpSubmitClickListener) this.target).fragment.wrongView.setVisibility(0);
            return;
        }
        // Kind 1 marked its dialog cancelled; nothing read that flag and DialogPlus has none.
    }
}
