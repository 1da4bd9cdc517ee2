package app.ui2;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.LruCache;
import androidx.fragment.app.FragmentResultListener;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.shape.AdjustedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RelativeCornerSize;
import com.synnapps.carouselview.ImageListener;
import com.synnapps.carouselview.ViewListener;
import com.weltalin.app.font.FirmaTextView;
import com.weltalin.app.prefs.AppPrefs;

import app.loan.ActionCallback;
import app.loan.LoanFlowController;
import app.tasks.VersionHolder;
import app.ui.ConfigUpdateListener;
import app.ui.IdRes;
import app.ui.LayoutRes;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves several callback interfaces. Which handler applies is fixed by kind, and
 * target must be of the type that handler casts it to, or the callback throws ClassCastException.
 */
public final class CallbackDispatcher implements OnCompleteListener, ViewListener, SwipeRefreshLayout.OnRefreshListener, ActionCallback, ImageListener, FragmentResultListener {
    public final int kind;
    public Object target;

    /**
     * The flag is ignored and target stays null until it is assigned.
     */
    public CallbackDispatcher(int kind, byte flag) {
        this.kind = kind;
    }

    // Pattern cache holding up to the given number of compiled patterns.
    public CallbackDispatcher(int value) {
        // Only patternFor reads target as this cache holder; kind 26 matches no onComplete case.
        this.kind = 26;
        LruCache holder = new LruCache(value);
        this.target = holder;
    }

    /**
     * The type of o must match what the methods used for this kind cast target to.
     */
    public CallbackDispatcher(Object o, int kind) {
        this.kind = kind;
        this.target = o;
    }

    /**
     * Builds {"name":event,"parameters":{...}}. Example: event "login" with bundle {method="pin"}
     * gives {"name":"login","parameters":{"method":"pin"}}. The bundle must be non-null, and
     * member order in the output is not fixed.
     */
    public static String eventToJson(String event, Bundle bundle) throws JSONException {
        JSONObject root = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String key : bundle.keySet()) {
            Object param = bundle.get(key);
            parameters.put(key, param);
        }
        root.put("name", event);
        root.put("parameters", parameters);
        return root.toString();
    }

    @Override
    public void perform() {
        // Marked the payment dialog confirmed; nothing read that flag and DialogPlus has none.
    }

    public void c() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Codes 6 to 8 are logged as errors, with extra cast to Throwable, so for them extra must be a
     * Throwable or null. Unlisted codes such as 9 log an empty message.
     */
    public void d(int resultCode, Object extra) {
        String message = "";
        switch (resultCode) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", message, (Throwable) extra);
        } else {
            Log.d("ProfileInstaller", message);
        }
    }

    /**
     * Values that are already RelativeCornerSize pass through unchanged; any other value is
     * wrapped, inset by half the stroke width.
     */
    public CornerSize limitRate(CornerSize rate) {
        if (rate instanceof RelativeCornerSize) {
            return rate;
        }
        return new AdjustedCornerSize(-(((MaterialShapeDrawable) target).getStrokeWidth() / 2), rate);
    }

    @Override
    public void onRefresh() {
        HomeFragment.refreshInBackground((HomeFragment) target);
    }

    /**
     * The lookup holds the cache lock, but compiling and storing do not. Two threads missing the
     * same key may both compile and both store it. An invalid expression throws
     * PatternSyntaxException and nothing is cached.
     */
    public Pattern patternFor(String s) {
        LruCache cache = (LruCache) this.target;
        Object cached;
        synchronized (cache) {
            cached = cache.get(s);
        }
        Pattern pattern = (Pattern) cached;
        if (pattern == null) {
            Pattern created = Pattern.compile(s);
            cache.put(s, created);
            return created;
        }
        return pattern;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        UpgradeFragment fragment = (UpgradeFragment) this.target;
        if (bundle.getBoolean("isChoosing", false)) {
            fragment.optionsContent.setVisibility(0);
            fragment.devicesContent.setVisibility(8);
            fragment.hasUpgradeOptions = false;
            // Runs only when "isChoosing" is true; a missing key counts as false. The bundle must
            // be non-null.
            UpgradeFragment.activity.isChoosing = false;
        }
    }

    /**
     * Kinds 2 and 12 return early on a failed task. Kinds 0, 3, 4 and 6 to 10 read the config
     * whether or not the task succeeded. Every kind not listed, including 1, 5 and 11, goes to the
     * LoanFlowController branch.
     */
    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                ConfigUpdateListener listener = (ConfigUpdateListener) this.target;
                AboutUsFragment about = (AboutUsFragment) listener.target;
                about.termsText = about.remoteConfigTask.getString("about_us");
                about = (AboutUsFragment) listener.target;
                about.privacyText = about.remoteConfigTask.getString("about_us_br");
                // For language "br", case-sensitive, terms text is replaced by the "about_us_br"
                // value, so the JSON parsed below comes from that key.
                if (AboutUsFragment.prefs.getLanguage().equals("br")) {
                    AboutUsFragment brazil = (AboutUsFragment) listener.target;
                    brazil.termsText = brazil.privacyText;
                }
                try {
                    JSONObject object = new JSONObject(((AboutUsFragment) listener.target).termsText);
                    Log.d("ZeABout", "ZeABout" + object.toString());
                    ((AboutUsFragment) listener.target).loadBrazilContent(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            case 2:
                ChooseOtpFragment fragment = (ChooseOtpFragment) this.target;
                if (!task.isSuccessful()) {
                    Log.d("ZeFetchFailed", "ZeFetchFailed");
                    return;
                }
                ((Boolean) task.getResult()).getClass();
                // All three flags are stored on the fragment and in prefs before
                // updateChannelVisibility runs.
                boolean knox = fragment.knoxAvailable = fragment.otpTask.getBoolean("is_otp_knox_enabled");
                ChooseOtpFragment.prefs.store.putBooleanPref("OTPKnoxEnabled", knox);
                boolean sms = fragment.smsAvailable = fragment.otpTask.getBoolean("is_otp_sms_enabled");
                ChooseOtpFragment.prefs.store.putBooleanPref("OTPSMSEnabled", sms);
                boolean whatsApp = fragment.whatsAppAvailable = fragment.otpTask.getBoolean("is_otp_whatsapp_enabled");
                ChooseOtpFragment.prefs.store.putBooleanPref("OTPWhatsAppEnabled", whatsApp);
                fragment.updateChannelVisibility();
                return;
            case 3:
                ConfigUpdateCallback callback = (ConfigUpdateCallback) this.target;
                HowToPayFragment fragment2 = callback.owner;
                fragment2.secondaryText = fragment2.remoteConfigTask.getString("how_to_pay_tooltip_carousel");
                fragment2 = callback.owner;
                fragment2.secondaryFlag = fragment2.remoteConfigTask.getBoolean("has_how_to_pay_tooltip");
                HowToPayFragment.prefs.setHasHowToPayTooltip(callback.owner.secondaryFlag);
                String carouselJson = callback.owner.secondaryText;
                // A null or empty carousel value skips setup, but the tooltip flag above is still
                // saved.
                if (carouselJson != null && !carouselJson.equals("")) {
                    try {
                        JSONObject object = new JSONObject(callback.owner.secondaryText);
                        Log.d("ZeCarousel", "ZeCarousel" + object.toString());
                        callback.owner.loadSecondarySlides(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 4:
                CarouselSetupListener listener2 = (CarouselSetupListener) this.target;
                FaqsFragment fragment3 = listener2.owner;
                fragment3.promoText = fragment3.progressHelper.getString("how_to_pay_tooltip_carousel");
                fragment3 = listener2.owner;
                fragment3.promoVisible = fragment3.progressHelper.getBoolean("has_how_to_pay_tooltip");
                FaqsFragment.prefs.setHasHowToPayTooltip(listener2.owner.promoVisible);
                String carouselJson2 = listener2.owner.promoText;
                if (carouselJson2 != null && !carouselJson2.equals("")) {
                    try {
                        JSONObject object = new JSONObject(listener2.owner.promoText);
                        Log.d("ZeCarousel", "ZeCarousel" + object.toString());
                        listener2.owner.loadPromoImages(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 6:
                ConfigListener listener3 = (ConfigListener) this.target;
                HomeFragment home = listener3.owner;
                home.selectedType = home.fetchTask.getString("how_to_temporary_unlock_tooltip_carousel");
                home = listener3.owner;
                home.subtitleAutoPlay = home.fetchTask.getBoolean("has_how_to_temporary_unlock_tooltip");
                home = listener3.owner;
                // Kinds 6 and 7 both set autoRefreshEnabled and the pay icon pref from this same
                // key.
                home.autoRefreshEnabled = home.fetchTask.getBoolean("accessibility_has_pay_icon");
                HomeFragment.prefs.setHasTemporaryUnlockTooltip(listener3.owner.subtitleAutoPlay);
                HomeFragment.prefs.setAccessibilityHasPayIcon(listener3.owner.autoRefreshEnabled);
                String tooltipJson = listener3.owner.selectedType;
                if (tooltipJson != null && !tooltipJson.equals("")) {
                    try {
                        JSONObject object = new JSONObject(listener3.owner.selectedType);
                        Log.d("ZeCarousel", "ZeCarousel" + object.toString());
                        listener3.owner.setupSideCarousel(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 7:
                ConfigListener listener4 = (ConfigListener) this.target;
                HomeFragment home2 = listener4.owner;
                home2.lastSlideText = home2.fetchTask.getString("how_to_pay_tooltip_carousel");
                home2 = listener4.owner;
                home2.autoPlayEnabled = home2.fetchTask.getBoolean("has_how_to_pay_tooltip");
                home2 = listener4.owner;
                home2.autoRefreshEnabled = home2.fetchTask.getBoolean("accessibility_has_pay_icon");
                HomeFragment.prefs.setHasHowToPayTooltip(listener4.owner.autoPlayEnabled);
                HomeFragment.prefs.setAccessibilityHasPayIcon(listener4.owner.autoRefreshEnabled);
                String lastSlideJson = listener4.owner.lastSlideText;
                if (lastSlideJson != null && !lastSlideJson.equals("")) {
                    try {
                        JSONObject object = new JSONObject(listener4.owner.lastSlideText);
                        Log.d("ZeCarousel", "ZeCarousel" + object.toString());
                        listener4.owner.setupMainCarousel(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 8:
                LoginFragment fragment4 = (LoginFragment) ((ConfigUpdateListener) this.target).target;
                fragment4.pendingPin = fragment4.fetchConfigTask.getString("SUPPORT_NUMBER");
                LoginFragment.prefsStore.setSupportNumber(fragment4.pendingPin);
                String whatsAppNumber = fragment4.fetchConfigTask.getString("WHATSAPP_NUMBER");
                LoginFragment.prefsStore.setWhatsAppNumber(whatsAppNumber);
                fragment4.isLoginInProgress = fragment4.fetchConfigTask.getBoolean("has_rating_enabled");
                AppPrefs prefs = LoginFragment.prefsStore;
                boolean hasRating = fragment4.isLoginInProgress;
                prefs.store.putBooleanPref("HasRatingEnabled", hasRating);
                fragment4.resendCooldownSeconds = (int) fragment4.fetchConfigTask.getLong("minimum_rating_days");
                AppPrefs prefs2 = LoginFragment.prefsStore;
                int minDays = fragment4.resendCooldownSeconds;
                // putIntPref takes the value first and the key second, the reverse of
                // putBooleanPref.
                prefs2.store.putIntPref(minDays, "MIN_DAYS_SINCE_INSTALL");
                fragment4.hasUnlockTooltip = fragment4.fetchConfigTask.getBoolean("upgrade_feature_enabled");
                LoginFragment.prefsStore.setUpgradeFeatureEnabled(fragment4.hasUnlockTooltip);
                fragment4.isFingerprintPrompted = fragment4.fetchConfigTask.getBoolean("show_whatsapp_button_on_error_page");
                AppPrefs prefs3 = LoginFragment.prefsStore;
                boolean showWhatsApp = fragment4.isFingerprintPrompted;
                prefs3.store.putBooleanPref("ShowWhatsAppOnError", showWhatsApp);
                fragment4.isNetworkChecked = fragment4.fetchConfigTask.getBoolean("show_call_support_options_on_error_page");
                AppPrefs prefs4 = LoginFragment.prefsStore;
                boolean showCallSupport = fragment4.isNetworkChecked;
                prefs4.store.putBooleanPref("ShowCallSupportOptionsOnErrorPage", showCallSupport);
                fragment4.pendingText = fragment4.fetchConfigTask.getString("support_page_configs");
                try {
                    JSONObject object = new JSONObject(fragment4.pendingText);
                    Log.d("ZeSupport", "ZeSupportConfigs" + object.toString());
                    LoginFragment.prefsStore.setSupportPageConfigs(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                fragment4.isPinVisible = fragment4.fetchConfigTask.getBoolean("should_log_data_usage_every_launch");
                AppPrefs prefs5 = LoginFragment.prefsStore;
                boolean logDataUsage = fragment4.isPinVisible;
                prefs5.store.putBooleanPref("LogDataUsageEveryLaunch", logDataUsage);
                fragment4.pendingEmail = fragment4.fetchConfigTask.getString("app_version");
                AppPrefs prefs6 = LoginFragment.prefsStore;
                String version = fragment4.pendingEmail;
                (prefs6.store = new VersionHolder(prefs6.context)).putStringPref("LatestAppVersion", version);
                return;
            case 9:
                MakePaymentFragment fragment5 = (MakePaymentFragment) ((ConfigUpdateListener) this.target).target;
                fragment5.sliderMinDays = (int) fragment5.paymentDialog.getLong("MOB_APP_UNLOCK_MAX_COUNT");
                AppPrefs paymentPrefs = MakePaymentFragment.prefs;
                int maxCount = fragment5.sliderMinDays;
                paymentPrefs.store.putIntPref(maxCount, "TempUnlockConfig");
                fragment5.sliderText = fragment5.paymentDialog.getString("has_slider");
                fragment5.sliderMaxDays = (int) fragment5.paymentDialog.getLong("slider_max_value");
                fragment5.paymentDialog.getLong("payment_confirmation_waiting_time_in_seconds");
                try {
                    String sliderJson = fragment5.sliderText;
                    if (sliderJson != null && !sliderJson.equals("")) {
                        JSONObject object = new JSONObject(fragment5.sliderText);
                        Log.d("ZeFireConfig", "ZeFireConfig" + object.toString());
                        fragment5.applySliderConfig(object);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The flag is kept in the static payOtherHidden as well as used for the branch.
                // True hides switchLayout and shows changeNumberView.
                if (MakePaymentFragment.payOtherHidden = fragment5.paymentDialog.getBoolean("show_change_number_view")) {
                    MakePaymentFragment.switchLayout.setVisibility(8);
                    fragment5.changeNumberView.setVisibility(0);
                } else {
                    fragment5.changeNumberView.setVisibility(8);
                    MakePaymentFragment.refreshPayOtherVisibility();
                }
                fragment5.paymentDialog.getBoolean("win_moment_has_win_animation");
                fragment5.paymentDialog.getBoolean("win_moment_has_animation_confetti");
                fragment5.paymentDialog.getBoolean("win_moment_has_animation_confetti_and_scribbles");
                boolean openPay = fragment5.paymentDialog.getBoolean("is_direct_payment_enabled");
                fragment5.directPayEnabled = openPay;
                boolean sliderPay = fragment5.paymentDialog.getBoolean("is_open_payment_enabled");
                fragment5.openAvailable = sliderPay;
                boolean tigoPay = fragment5.paymentDialog.getBoolean("is_tigo_payment_enabled");
                fragment5.tigoAvailable = tigoPay;
                boolean airtelPay = fragment5.paymentDialog.getBoolean("is_airtel_payment_enabled");
                fragment5.airtelAvailable = airtelPay;
                fragment5.ussdOpenEnabled = fragment5.paymentDialog.getBoolean("is_ussd_open_payment_enabled");
                fragment5.ussdTigoEnabled = fragment5.paymentDialog.getBoolean("is_ussd_tigo_payment_enabled");
                fragment5.ussdAirtelEnabled = fragment5.paymentDialog.getBoolean("is_ussd_airtel_payment_enabled");
                fragment5.updatePaymentOptions();
                return;
            case 10:
                KnoxFragment fragment6 = (KnoxFragment) ((ConfigUpdateListener) this.target).target;
                fragment6.visibleFlag = fragment6.retrieverClient.getBoolean("has_knox_otp_enabled");
                fragment6.delaySeconds = (int) fragment6.retrieverClient.getLong("show_knox_otp_request_delay_in_seconds");
                AppPrefs prefs7 = KnoxFragment.prefs;
                boolean enabled = fragment6.visibleFlag;
                prefs7.store.putBooleanPref("IsKnoxOTPEnabled", enabled);
                AppPrefs prefs8 = KnoxFragment.prefs;
                int delay = fragment6.delaySeconds;
                prefs8.store.putIntPref(delay, "KnoxOTPDelay");
                Boolean visible = fragment6.visibleFlag;
                // visible is boxed from a primitive, so it is never null and never equals a
                // String. startKnoxCountdown therefore runs on every completion; it reads the
                // IsKnoxOTPEnabled just stored and, when that is false, hides the Knox section
                // without a countdown.
                if (visible != null && !visible.equals("")) {
                    try {
                        fragment6.startKnoxCountdown();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 12:
                PreviewFragment fragment7 = (PreviewFragment) this.target;
                if (task.isSuccessful()) {
                    ((Boolean) task.getResult()).getClass();
                    fragment7.subtitle = fragment7.configTask.getString("SUPPORT_NUMBER");
                    PreviewFragment.prefs.setSupportNumber(fragment7.subtitle);
                    fragment7.description = fragment7.configTask.getString("WHATSAPP_NUMBER");
                    PreviewFragment.prefs.setWhatsAppNumber(fragment7.description);
                    fragment7.hasAgreed = fragment7.configTask.getBoolean("upgrade_feature_enabled");
                    PreviewFragment.prefs.setUpgradeFeatureEnabled(fragment7.hasAgreed);
                    fragment7.termsLoaded = fragment7.configTask.getBoolean("show_whatsapp_button_on_error_page");
                    PreviewFragment.prefs.store.putBooleanPref("ShowWhatsAppOnError", fragment7.termsLoaded);
                    fragment7.isRegistered = fragment7.configTask.getBoolean("show_call_support_options_on_error_page");
                    PreviewFragment.prefs.store.putBooleanPref("ShowCallSupportOptionsOnErrorPage", fragment7.isRegistered);
                    fragment7.isLoaded = fragment7.configTask.getBoolean("has_rating_enabled");
                    PreviewFragment.prefs.store.putBooleanPref("HasRatingEnabled", fragment7.isLoaded);
                    fragment7.defaultDelay = (int) fragment7.configTask.getLong("minimum_rating_days");
                    PreviewFragment.prefs.store.putIntPref(fragment7.defaultDelay, "MIN_DAYS_SINCE_INSTALL");
                    fragment7.buttonLabel = fragment7.configTask.getString("support_page_configs");
                    try {
                        JSONObject object = new JSONObject(fragment7.buttonLabel);
                        Log.d("ZeSupport", "ZeSupportConfigs" + object.toString());
                        PreviewFragment.prefs.setSupportPageConfigs(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A parse failure here does not stop the remaining flags from being read and
                    // stored.
                    fragment7.title = fragment7.configTask.getString("carousel_view_v2");
                    try {
                        JSONObject object = new JSONObject(fragment7.title);
                        Log.d("ZeCarousel", "ZeCarousel" + object.toString());
                        fragment7.loadSlidesFromJson(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    fragment7.showTerms = fragment7.configTask.getBoolean("should_log_data_usage_every_launch");
                    PreviewFragment.prefs.store.putBooleanPref("LogDataUsageEveryLaunch", fragment7.showTerms);
                    fragment7.lastCountry = fragment7.configTask.getString("service_down");
                    // trim() throws NullPointerException on a null value; blank values are never
                    // passed to setServiceDown.
                    if (!fragment7.lastCountry.trim().isEmpty()) {
                        try {
                            Log.d("ZeDown", "ZeDown" + fragment7.lastCountry);
                            PreviewFragment.prefs.setServiceDown(fragment7.lastCountry);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                Log.d("ZeFetchFailed", "ZeFetchFailed");
                return;
            default:
                if (task.isSuccessful()) {
                    Log.d("ZeFirebaseUser", "createUserWithEmail:success");
                    ((LoanFlowController) this.target).auth.getClass();
                    return;
                }
                Log.d("ZeFireUser", "createUserWithEmail:failure", task.getException());
                return;
        }
    }

    @Override
    public void setImageForPosition(int position, ImageView view) {
        // position must be within previewImageIds, or ArrayIndexOutOfBoundsException is thrown.
        view.setImageResource(((SignInFragment) this.target).previewImageIds[position]);
    }

    @Override
    public View setViewForPosition(int position) {
        ActivateAccountFragment host = (ActivateAccountFragment) this.target;
        View root = host.getLayoutInflater().inflate(LayoutRes.carousel_view_custom, null);
        ImageView imageView = (ImageView) root.findViewById(IdRes.imageView);
        int[] imageIds = host.carouselImages;
        // A null array or an out-of-range position leaves the layout's default image.
        if (imageIds != null && imageIds.length > position) {
            imageView.setImageResource(imageIds[position]);
        }
        View mainMsgView = (FirmaTextView) root.findViewById(IdRes.mainMsg);
        View subMsgView = (FirmaTextView) root.findViewById(IdRes.subMsg);
        // Both text views are hidden (8 is View.GONE), so each page shows only its image.
        mainMsgView.setVisibility(8);
        subMsgView.setVisibility(8);
        return root;
    }
}
