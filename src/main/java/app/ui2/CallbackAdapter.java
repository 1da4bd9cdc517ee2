/*
 * Adapts one object to several callback interfaces, using the integer kind to decide what target
 * holds and which branch each callback takes. Constructors set kind and target once: some take the
 * target directly, the int-only constructor builds one (a list, a remote config instance with XML
 * defaults, a thread-local, null or a DelegatingCallback), and others wrap a WorkDatabase or
 * create a BiometricPrompt. Each callback then casts target to the type it expects, so it must
 * only reach an instance whose target matches; a mismatch fails with ClassCastException. Remote
 * config completion copies fetched values into a payment or preview fragment and into stored
 * preferences.
 */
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

public final class CallbackAdapter implements app.loan.LongDataListener, app.loan.ActionCallback, SwipeRefreshLayout.OnRefreshListener, OnCompleteListener, app.loan.ListDataListener, OnSuccessListener {
    /**
     * Fixed at construction; the switch statements in the constructor, onComplete and perform()
     * branch on it.
     */
    public final int kind;
    /**
     * Object whose type depends on the constructor and kind; callbacks cast it without checking.
     * It stays null after the int/boolean constructor and for kind 26.
     */
    public Object target;

    /**
     * Sets only kind and ignores the boolean; target stays null, so only authenticate, which
     * checks for null, handles it without a NullPointerException.
     */
    public CallbackAdapter(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Stores the target as given; for example, kind 4 expects a PaymentFragment here for
     * onComplete.
     */
    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind 13; checkNotNullParameter throws before target is assigned if workDatabase is
     * null.
     */
    public CallbackAdapter(WorkDatabase workDatabase) {
        this.kind = 13;
        Intrinsics.checkNotNullParameter(workDatabase, "workDatabase");
        this.target = workDatabase;
    }

    /**
     * Kinds 10, 11, 23 and 26 build their own target; every other kind gets a DelegatingCallback,
     * holding the QR code Galois field.
     */
    public CallbackAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 10:
                this.target = new ArrayList();
                return;
            case 11:
                // Target is the shared remote config instance; settings and defaults below are
                // applied through async calls, so the constructor can return before they take
                // effect.
                FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                this.target = remoteConfig;
                FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
                // Fetches time out after 60 seconds, and 3600 seconds keeps successive fetches at
                // least an hour apart.
                configSettings.setFetchTimeoutInSeconds(60L);
                long minimumFetchIntervalSeconds = 3600;
                if (minimumFetchIntervalSeconds < 0) {
                    throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + minimumFetchIntervalSeconds + " is an invalid argument");
                }
                configSettings.setMinimumFetchIntervalInSeconds(minimumFetchIntervalSeconds);
                remoteConfig.setConfigSettingsAsync(configSettings.build());
                int defaultsXmlId = com.weltalin.app.R.xml.remote_config_defaults;
                // Resources come from the default FirebaseApp's application context, so Firebase
                // must be initialized before this kind is constructed.
                Context context = FirebaseApp.getInstance().getApplicationContext();
                Map map = new HashMap();
                // Reads <entry><key/><value/></entry> pairs from the defaults XML resource
                try {
                    Resources res = context.getResources();
                    if (res == null) {
                        Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
                    } else {
                        XmlPullParser resourceParser = res.getXml(defaultsXmlId);
                        int eventType = resourceParser.getEventType();
                        // Parser state: tagName is the open element, while keyText and valueText
                        // collect one entry and reset at each closing entry tag. Example: an entry
                        // with key a and value b puts a to b into the map.
                        String tagName = null;
                        String keyText = null;
                        String valueText = null;
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            if (eventType == XmlPullParser.START_TAG) {
                                tagName = resourceParser.getName();
                            } else if (eventType == XmlPullParser.END_TAG) {
                                if (resourceParser.getName().equals("entry")) {
                                    // An entry missing either child is skipped with a warning
                                    // rather than stored with a null.
                                    if (keyText != null && valueText != null) {
                                        map.put(keyText, valueText);
                                    } else {
                                        Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                                    }
                                    keyText = null;
                                    valueText = null;
                                }
                                // Clearing tagName on every end tag means whitespace text between
                                // elements is ignored by the TEXT branch.
                                tagName = null;
                            } else {
                                if (eventType == XmlPullParser.TEXT && tagName != null) {
                                    // 65535 marks neither key nor value; the hash test only
                                    // narrows the choice and equals confirms it, so text inside
                                    // any other tag reaches the warning branch.
                                    char tagKind = 65535;
                                    int tagNameHash = tagName.hashCode();
                                    if (tagNameHash != 106079) {
                                        if (tagNameHash == 111972721 && tagName.equals("value")) {
                                            tagKind = 1;
                                        }
                                    } else if (tagName.equals("key")) {
                                        tagKind = 0;
                                    }
                                    if (tagKind == 0) {
                                        keyText = resourceParser.getText();
                                    } else if (tagKind != 1) {
                                        Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                                    } else {
                                        valueText = resourceParser.getText();
                                    }
                                }
                            }
                            eventType = resourceParser.next();
                        }
                    }
                } catch (XmlPullParserException | IOException e) {
                    Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
                }
                // The map can be empty, for example when resources are missing, and is still
                // passed to setDefaultsAsync.
                remoteConfig.setDefaultsAsync(map);
                return;
            case 23:
                this.target = new ThreadLocal();
                return;
            case 26:
                this.target = null;
                return;
            default:
                // Any kind not listed above, such as 0 or 4, gets this default target; 29 is
                // passed through as given.
                this.target = new DelegatingCallback(GenericGF.QR_CODE_FIELD_256, 29);
                return;
        }
    }

    public CallbackAdapter(Fragment fragment, Executor executor, BiometricPrompt.AuthenticationCallback callback) {
        this.kind = 21;
        // Kind 21 checks the executor here, so a null one fails with IllegalArgumentException
        // before BiometricPrompt is built.
        if (executor == null) {
            throw new IllegalArgumentException("Executor must not be null.");
        }
        this.target = new BiometricPrompt(fragment, executor, callback);
    }

    /**
     * Requires the fragment constructor (kind 21); with a null prompt it only logs.
     */
    public void authenticate(BiometricPrompt.PromptInfo promptInfo) {
        // The cast comes before the null check, so a target that is not a BiometricPrompt throws
        // ClassCastException instead of logging.
        BiometricPrompt prompt = (BiometricPrompt) this.target;
        if (prompt == null) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
            return;
        }
        prompt.authenticate(promptInfo);
    }

    @Override
    public void onRefresh() {
        // Each refresh starts a new plain thread, so repeated refreshes run separate threads;
        // TimerTask receives this adapter and selector 3.
        new Thread(new TimerTask(this, 3)).start();
    }

    @Override
    public void onComplete(Task task) {
        // Only kind 4 has its own branch; every other kind treats target as a ConfigUpdateListener
        // wrapping a PreviewFragment and does not check whether the task succeeded.
        switch (this.kind) {
            case 4:
                PaymentFragment paymentFragment = (PaymentFragment) this.target;
                if (task.isSuccessful()) {
                    ((Boolean) task.getResult()).booleanValue();
                    // Fragment fields are read only after a successful task; on failure they keep
                    // earlier values and only a toast is shown.
                    paymentFragment.sliderConfig = paymentFragment.remoteConfig.getString("has_slider");
                    paymentFragment.sliderMax = (int) paymentFragment.remoteConfig.getLong("slider_max_value");
                    try {
                        String sliderConfig = paymentFragment.sliderConfig;
                        // A null or empty slider config skips parsing; malformed JSON is printed
                        // and the flags below are still applied.
                        if (sliderConfig != null && !sliderConfig.equals("")) {
                            JSONObject sliderJsonObject = new JSONObject(paymentFragment.sliderConfig);
                            Log.d("ZeFireConfig", "ZeFireConfig" + sliderJsonObject.toString());
                            paymentFragment.parseSliderConfig(sliderJsonObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PaymentFragment.switchHidden = paymentFragment.remoteConfig.getBoolean("show_change_number_view");
                    // Exactly one of the switch view and the change-number view stays visible.
                    if (PaymentFragment.switchHidden) {
                        PaymentFragment.switchView.setVisibility(View.GONE);
                        paymentFragment.changeNumberView.setVisibility(View.VISIBLE);
                    } else {
                        paymentFragment.changeNumberView.setVisibility(View.GONE);
                        PaymentFragment.updateSwitchVisibility();
                    }
                    // All seven payment flags are set before updateButtonVisibility runs, so it
                    // sees the complete set.
                    paymentFragment.directPayMode = paymentFragment.remoteConfig.getBoolean("is_direct_payment_enabled");
                    paymentFragment.storeEnabled = paymentFragment.remoteConfig.getBoolean("is_open_payment_enabled");
                    paymentFragment.bankEnabled = paymentFragment.remoteConfig.getBoolean("is_bank_payment_enabled");
                    paymentFragment.airtelEnabled = paymentFragment.remoteConfig.getBoolean("is_airtel_payment_enabled");
                    paymentFragment.ussdOpenEnabled = paymentFragment.remoteConfig.getBoolean("is_ussd_open_payment_enabled");
                    paymentFragment.ussdBankEnabled = paymentFragment.remoteConfig.getBoolean("is_ussd_bank_payment_enabled");
                    paymentFragment.ussdAirtelEnabled = paymentFragment.remoteConfig.getBoolean("is_ussd_airtel_payment_enabled");
                    paymentFragment.updateButtonVisibility();
                } else {
                    // The toast uses the static appContext and a string resource, not the fragment
                    // instance.
                    Toast.makeText(PaymentFragment.appContext, PaymentFragment.appContext.getResources().getString(app.ui.StringIds.fetchfailed), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                PreviewFragment previewFragment = (PreviewFragment) ((app.ui.ConfigUpdateListener) this.target).target;
                // Each value is kept on the fragment and also written to prefs, either through
                // setters or through the store.
                previewFragment.supportNumber = previewFragment.remoteConfig.getString("SUPPORT_NUMBER");
                PreviewFragment.prefs.setSupportNumber(previewFragment.supportNumber);
                previewFragment.whatsAppNumber = previewFragment.remoteConfig.getString("WHATSAPP_NUMBER");
                PreviewFragment.prefs.setWhatsAppNumber(previewFragment.whatsAppNumber);
                previewFragment.upgradeFeatureEnabled = previewFragment.remoteConfig.getBoolean("upgrade_feature_enabled");
                PreviewFragment.prefs.setUpgradeFeatureEnabled(previewFragment.upgradeFeatureEnabled);
                previewFragment.ratingEnabled = previewFragment.remoteConfig.getBoolean("has_rating_enabled");
                PreviewFragment.prefs.store.putBooleanPref("HasRatingEnabled", previewFragment.ratingEnabled);
                previewFragment.minimumRatingDays = (int) previewFragment.remoteConfig.getLong("minimum_rating_days");
                // putIntPref takes the value first and the key second, the reverse of
                // putBooleanPref.
                PreviewFragment.prefs.store.putIntPref(previewFragment.minimumRatingDays, "MIN_DAYS_SINCE_INSTALL");
                previewFragment.showWhatsAppOnErrorPage = previewFragment.remoteConfig.getBoolean("show_whatsapp_button_on_error_page");
                PreviewFragment.prefs.store.putBooleanPref("ShowWhatsAppOnError", previewFragment.showWhatsAppOnErrorPage);
                previewFragment.showCallSupportOnErrorPage = previewFragment.remoteConfig.getBoolean("show_call_support_options_on_error_page");
                PreviewFragment.prefs.store.putBooleanPref("ShowCallSupportOptionsOnErrorPage", previewFragment.showCallSupportOnErrorPage);
                previewFragment.supportPageConfig = previewFragment.remoteConfig.getString("support_page_configs");
                try {
                    // Each JSON block is parsed in its own try, so bad support configs do not stop
                    // the carousel or the flags after it.
                    JSONObject supportConfigs = new JSONObject(previewFragment.supportPageConfig);
                    Log.d("ZeSupport", "ZeSupportConfigs" + supportConfigs.toString());
                    PreviewFragment.prefs.setSupportPageConfigs(supportConfigs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                previewFragment.carouselConfig = previewFragment.remoteConfig.getString("carousel_view_v2");
                try {
                    JSONObject carouselConfig = new JSONObject(previewFragment.carouselConfig);
                    Log.d("ZeCarousel", "ZeCarousel" + carouselConfig.toString());
                    previewFragment.loadSlidesFromJson(carouselConfig);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                previewFragment.logDataUsageEveryLaunch = previewFragment.remoteConfig.getBoolean("should_log_data_usage_every_launch");
                PreviewFragment.prefs.store.putBooleanPref("LogDataUsageEveryLaunch", previewFragment.logDataUsageEveryLaunch);
                previewFragment.serviceDown = previewFragment.remoteConfig.getString("service_down");
                // A null or blank service_down returns early, leaving any value already stored in
                // prefs unchanged.
                if (previewFragment.serviceDown == null || previewFragment.serviceDown.trim().isEmpty()) {
                    return;
                }
                try {
                    Log.d("ZeDown", "ZeDown" + previewFragment.serviceDown);
                    PreviewFragment.prefs.setServiceDown(previewFragment.serviceDown);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Target must be a FirebaseRegistrationTokenHandler and result a String; the token is
        // passed on unchanged.
        String token = (String) result;
        FirebaseRegistrationTokenHandler tokenHandler = (FirebaseRegistrationTokenHandler) this.target;
        tokenHandler.handleNewToken(token);
    }

    @Override
    public void onListLoaded(ArrayList arrayList) {
        // The loaded list argument is unused: payments are reloaded and the adapter refreshed, and
        // isLoading is cleared only after that.
        ActivationFragment.payments = ActivationFragment.loadPayments();
        ActivationFragment.transactionsAdapter.notifyDataSetChanged();
        ((ActivationFragment) ((androidx.appcompat.widget.PagedListScrollListener) this.target).owner).isLoading = false;
    }

    @Override
    public void onDataLoaded(long unlockTime) {
        // Target is an ActionClickListener2; the unlock views of its host fragment are updated
        // from unlockTime.
        HomeFragment host = ((ActionClickListener2) this.target).host;
        HomeFragment.updateUnlockState(host.unlockLimitView, host.unlockText, host.unlockIcon, host.btnUnlock, unlockTime);
    }

    /**
     * Kind 1 does nothing; any other kind shows the OTP wrong-code view.
     */
    @Override
    public void perform() {
        // Any kind other than 1 requires target to be an OtpSubmitClickListener, or the cast
        // fails.
        if (this.kind != 1) {
            ((OtpSubmitClickListener) this.target).fragment.wrongView.setVisibility(View.VISIBLE);
            return;
        }
        // Kind 1 marked its dialog cancelled; nothing read that flag and DialogPlus has none.
    }
}
