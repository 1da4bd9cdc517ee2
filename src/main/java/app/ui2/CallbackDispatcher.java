/*
 * One object serves several callback interfaces, and the kind chosen at construction, together
 * with the runtime type of target, decides what each call does. onComplete switches on kind: each
 * branch reads remote config values through the fragment reached from target, copies them into
 * that fragment's fields and shared prefs, then parses any JSON payload and hands it back to the
 * fragment. Kinds without a branch log a user-creation result. The refresh, carousel,
 * fragment-result and corner-size methods ignore kind and cast target to the one type each needs,
 * and patternFor treats target as an LruCache of compiled regexes. eventToJson and the
 * ProfileInstaller logging methods use no instance state.
 */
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

public final class CallbackDispatcher implements OnCompleteListener, ViewListener, SwipeRefreshLayout.OnRefreshListener, ActionCallback, ImageListener, FragmentResultListener {
    /**
     * Fixed per instance and read only by onComplete; the cache constructor sets 26, which has no
     * case of its own in that switch.
     */
    public final int kind;
    /**
     * Held as Object and cast inside each method, so the constructor used decides which methods
     * can run without a ClassCastException.
     */
    public Object target;

    /**
     * The flag is ignored and target stays null until it is assigned.
     */
    public CallbackDispatcher(int kind, byte flag) {
        this.kind = kind;
    }

    // Pattern cache holding up to the given number of compiled patterns.
    public CallbackDispatcher(int maxSize) {
        this.kind = 26;
        // LruCache counts each entry as size 1 unless sizeOf is overridden, so maxSize is the
        // number of patterns kept before the least recently used one is evicted.
        this.target = new LruCache(maxSize);
    }

    /**
     * The type of target must match what the methods used for this kind cast target to.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Wraps an event name and every bundle entry in one JSON string; for example, "login" with a
     * bundle holding method="email" gives an object with name "login" and parameters
     * {"method":"email"}.
     */
    public static String eventToJson(String event, Bundle bundle) throws JSONException {
        JSONObject root = new JSONObject();
        JSONObject parameters = new JSONObject();
        // A null bundle fails here with a NullPointerException before any JSON is built.
        for (String key : bundle.keySet()) {
            Object param = bundle.get(key);
            // JSONObject.put removes the key when the value is null, so bundle entries holding
            // null leave no key in parameters; a NaN or infinite double makes put throw
            // JSONException.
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

    /**
     * Logs one fixed diagnostic line at debug level under the ProfileInstaller tag and has no
     * other effect.
     */
    public void logProfileIsCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Codes 6 to 8 are logged as errors, with extra cast to Throwable, so for them extra must be a
     * Throwable or null. Unlisted codes such as 9 log an empty message.
     */
    public void onResultReceived(int resultCode, Object extra) {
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
        // Log.e receives extra as its throwable, so the stack trace is printed after the message;
        // a null extra logs only the message.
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
    public CornerSize insetByHalfStroke(CornerSize cornerSize) {
        if (cornerSize instanceof RelativeCornerSize) {
            return cornerSize;
        }
        // The adjustment is minus half the stroke width, so a stroke width of 4 gives -2 applied
        // to cornerSize; target must be a MaterialShapeDrawable here.
        return new AdjustedCornerSize(-(((MaterialShapeDrawable) target).getStrokeWidth() / 2), cornerSize);
    }

    @Override
    public void onRefresh() {
        // Ignores kind; target must be a HomeFragment, and the static helper does the refresh work
        // for it.
        HomeFragment.refreshInBackground((HomeFragment) target);
    }

    /**
     * Returns one compiled Pattern per regex string, compiling only on a cache miss, so repeated
     * calls with the same string reuse the stored Pattern until it is evicted.
     */
    public Pattern patternFor(String regex) {
        LruCache cache = (LruCache) this.target;
        Object cached;
        // Only the lookup is inside the synchronized block; the put on a miss is outside it.
        synchronized (cache) {
            cached = cache.get(regex);
        }
        Pattern pattern = (Pattern) cached;
        if (pattern == null) {
            Pattern created = Pattern.compile(regex);
            // On a miss the new Pattern is stored before it is returned, so the next call with
            // this string is a hit; an invalid regex throws from Pattern.compile and nothing is
            // stored.
            cache.put(regex, created);
            return created;
        }
        return pattern;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        // requestKey is not read; any result delivered here is handled the same way.
        UpgradeFragment fragment = (UpgradeFragment) this.target;
        // A missing isChoosing key reads as false, leaving the views and both flags as they were.
        if (bundle.getBoolean("isChoosing", false)) {
            fragment.optionsContent.setVisibility(View.VISIBLE);
            fragment.devicesContent.setVisibility(View.GONE);
            fragment.hasUpgradeOptions = false;
            // The choosing flag is cleared on both the fragment and the shared activity, so the
            // options view stays in charge until something sets them again.
            UpgradeFragment.activity.isChoosing = false;
        }
    }

    @Override
    public void onComplete(Task task) {
        // Each branch casts target to its own type, so a dispatcher made for one kind must only be
        // registered for that fragment's fetch.
        switch (this.kind) {
            case 0:
                // For kind 0, target is a ConfigUpdateListener whose own target is the
                // AboutUsFragment; this branch reads config without checking task.isSuccessful.
                ConfigUpdateListener listener = (ConfigUpdateListener) this.target;
                AboutUsFragment about = (AboutUsFragment) listener.target;
                about.aboutUsJson = about.remoteConfig.getString("about_us");
                about = (AboutUsFragment) listener.target;
                about.aboutUsBrJson = about.remoteConfig.getString("about_us_br");
                // For language "br", case-sensitive, aboutUsJson is replaced by the "about_us_br"
                // value, so the JSON parsed below comes from that key.
                if (AboutUsFragment.prefs.getLanguage().equals("br")) {
                    about.aboutUsJson = about.aboutUsBrJson;
                }
                try {
                    // An empty or malformed value makes the constructor throw JSONException, which
                    // is printed and skips loadBrazilContent.
                    JSONObject object = new JSONObject(about.aboutUsJson);
                    Log.d("ZeABout", "ZeABout" + object.toString());
                    about.loadBrazilContent(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            case 2:
                ChooseOtpFragment chooseOtp = (ChooseOtpFragment) this.target;
                // On a failed fetch the three channel flags and their prefs keep their earlier
                // values.
                if (!task.isSuccessful()) {
                    Log.d("ZeFetchFailed", "ZeFetchFailed");
                    return;
                }
                ((Boolean) task.getResult()).getClass();
                boolean knox = chooseOtp.knoxAvailable = chooseOtp.remoteConfig.getBoolean("is_otp_knox_enabled");
                ChooseOtpFragment.prefs.store.putBooleanPref("OTPKnoxEnabled", knox);
                boolean sms = chooseOtp.smsAvailable = chooseOtp.remoteConfig.getBoolean("is_otp_sms_enabled");
                ChooseOtpFragment.prefs.store.putBooleanPref("OTPSMSEnabled", sms);
                boolean whatsApp = chooseOtp.whatsAppAvailable = chooseOtp.remoteConfig.getBoolean("is_otp_whatsapp_enabled");
                ChooseOtpFragment.prefs.store.putBooleanPref("OTPWhatsAppEnabled", whatsApp);
                // Runs only after all three flags are stored on the fragment, so the visibility
                // update sees the new values.
                chooseOtp.updateChannelVisibility();
                return;
            case 3:
                // The tooltip flag is saved to prefs before the JSON is checked, so it is stored
                // even when the carousel text is empty or invalid.
                ConfigUpdateCallback callback = (ConfigUpdateCallback) this.target;
                HowToPayFragment howToPay = callback.owner;
                howToPay.secondaryText = howToPay.remoteConfig.getString("how_to_pay_tooltip_carousel");
                howToPay = callback.owner;
                howToPay.secondaryFlag = howToPay.remoteConfig.getBoolean("has_how_to_pay_tooltip");
                HowToPayFragment.prefs.setHasHowToPayTooltip(callback.owner.secondaryFlag);
                String carouselJson = callback.owner.secondaryText;
                // A null or empty carousel string skips parsing, leaving the fragment's current
                // slides untouched.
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
                // Reads the same two keys as kind 3 but writes them to a FaqsFragment and loads
                // promo images instead of slides.
                CarouselSetupListener faqsListener = (CarouselSetupListener) this.target;
                FaqsFragment faqs = faqsListener.owner;
                faqs.promoText = faqs.remoteConfig.getString("how_to_pay_tooltip_carousel");
                faqs = faqsListener.owner;
                faqs.promoVisible = faqs.remoteConfig.getBoolean("has_how_to_pay_tooltip");
                FaqsFragment.prefs.setHasHowToPayTooltip(faqsListener.owner.promoVisible);
                String promoJson = faqsListener.owner.promoText;
                if (promoJson != null && !promoJson.equals("")) {
                    try {
                        JSONObject object = new JSONObject(faqsListener.owner.promoText);
                        Log.d("ZeCarousel", "ZeCarousel" + object.toString());
                        faqsListener.owner.loadPromoImages(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 6:
                // Kind 6 handles the temporary-unlock tooltip and feeds the side carousel; kind 7
                // handles the pay tooltip and feeds the main carousel.
                ConfigListener unlockTipListener = (ConfigListener) this.target;
                HomeFragment home = unlockTipListener.owner;
                home.unlockTooltipCarouselJson = home.remoteConfig.getString("how_to_temporary_unlock_tooltip_carousel");
                home = unlockTipListener.owner;
                home.hasUnlockTooltip = home.remoteConfig.getBoolean("has_how_to_temporary_unlock_tooltip");
                home = unlockTipListener.owner;
                // Kinds 6 and 7 both set accessibilityHasPayIcon and the pay icon pref from this same
                // key.
                home.accessibilityHasPayIcon = home.remoteConfig.getBoolean("accessibility_has_pay_icon");
                // Both prefs are written before the JSON is parsed, so a parse failure still
                // leaves them updated.
                HomeFragment.prefs.setHasTemporaryUnlockTooltip(unlockTipListener.owner.hasUnlockTooltip);
                HomeFragment.prefs.setAccessibilityHasPayIcon(unlockTipListener.owner.accessibilityHasPayIcon);
                String tooltipJson = unlockTipListener.owner.unlockTooltipCarouselJson;
                if (tooltipJson != null && !tooltipJson.equals("")) {
                    try {
                        JSONObject object = new JSONObject(unlockTipListener.owner.unlockTooltipCarouselJson);
                        Log.d("ZeCarousel", "ZeCarousel" + object.toString());
                        unlockTipListener.owner.setupSideCarousel(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 7:
                // Same shape as kind 6 with the pay tooltip keys; setupMainCarousel runs only for
                // a non-empty string that parses.
                ConfigListener payTipListener = (ConfigListener) this.target;
                HomeFragment payTipHome = payTipListener.owner;
                payTipHome.payTooltipCarouselJson = payTipHome.remoteConfig.getString("how_to_pay_tooltip_carousel");
                payTipHome = payTipListener.owner;
                payTipHome.hasPayTooltip = payTipHome.remoteConfig.getBoolean("has_how_to_pay_tooltip");
                payTipHome = payTipListener.owner;
                payTipHome.accessibilityHasPayIcon = payTipHome.remoteConfig.getBoolean("accessibility_has_pay_icon");
                HomeFragment.prefs.setHasHowToPayTooltip(payTipListener.owner.hasPayTooltip);
                HomeFragment.prefs.setAccessibilityHasPayIcon(payTipListener.owner.accessibilityHasPayIcon);
                String lastSlideJson = payTipListener.owner.payTooltipCarouselJson;
                if (lastSlideJson != null && !lastSlideJson.equals("")) {
                    try {
                        JSONObject object = new JSONObject(payTipListener.owner.payTooltipCarouselJson);
                        Log.d("ZeCarousel", "ZeCarousel" + object.toString());
                        payTipListener.owner.setupMainCarousel(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 8:
                // For kind 8, target is a ConfigUpdateListener whose target is the LoginFragment;
                // no success check is made before reading config.
                LoginFragment login = (LoginFragment) ((ConfigUpdateListener) this.target).target;
                login.supportNumber = login.remoteConfig.getString("SUPPORT_NUMBER");
                LoginFragment.prefs.setSupportNumber(login.supportNumber);
                String whatsAppNumber = login.remoteConfig.getString("WHATSAPP_NUMBER");
                LoginFragment.prefs.setWhatsAppNumber(whatsAppNumber);
                login.hasRatingEnabled = login.remoteConfig.getBoolean("has_rating_enabled");
                LoginFragment.prefs.store.putBooleanPref("HasRatingEnabled", login.hasRatingEnabled);
                // The long is narrowed to int, so values beyond the int range wrap; a value of 7
                // is stored as 7 under MIN_DAYS_SINCE_INSTALL.
                login.minimumRatingDays = (int) login.remoteConfig.getLong("minimum_rating_days");
                LoginFragment.prefs.store.putIntPref(login.minimumRatingDays, "MIN_DAYS_SINCE_INSTALL");
                login.upgradeFeatureEnabled = login.remoteConfig.getBoolean("upgrade_feature_enabled");
                LoginFragment.prefs.setUpgradeFeatureEnabled(login.upgradeFeatureEnabled);
                login.showWhatsAppOnError = login.remoteConfig.getBoolean("show_whatsapp_button_on_error_page");
                LoginFragment.prefs.store.putBooleanPref("ShowWhatsAppOnError", login.showWhatsAppOnError);
                login.showCallSupportOnError = login.remoteConfig.getBoolean("show_call_support_options_on_error_page");
                LoginFragment.prefs.store.putBooleanPref("ShowCallSupportOptionsOnErrorPage", login.showCallSupportOnError);
                login.supportPageConfigs = login.remoteConfig.getString("support_page_configs");
                // A parse failure here is caught locally, so the keys read after it are still
                // loaded and stored.
                try {
                    JSONObject object = new JSONObject(login.supportPageConfigs);
                    Log.d("ZeSupport", "ZeSupportConfigs" + object.toString());
                    LoginFragment.prefs.setSupportPageConfigs(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                login.logDataUsageEveryLaunch = login.remoteConfig.getBoolean("should_log_data_usage_every_launch");
                LoginFragment.prefs.store.putBooleanPref("LogDataUsageEveryLaunch", login.logDataUsageEveryLaunch);
                login.latestAppVersion = login.remoteConfig.getString("app_version");
                (LoginFragment.prefs.store = new VersionHolder(LoginFragment.prefs.context)).putStringPref("LatestAppVersion", login.latestAppVersion);
                return;
            case 9:
                MakePaymentFragment makePayment = (MakePaymentFragment) ((ConfigUpdateListener) this.target).target;
                // Stored with putIntPref in value-then-key order, as in the other int writes in
                // this method.
                makePayment.tempUnlockMaxCount = (int) makePayment.remoteConfig.getLong("MOB_APP_UNLOCK_MAX_COUNT");
                MakePaymentFragment.prefs.store.putIntPref(makePayment.tempUnlockMaxCount, "TempUnlockConfig");
                makePayment.sliderText = makePayment.remoteConfig.getString("has_slider");
                // sliderMaxDays is read but is not passed to applySliderConfig in this branch.
                makePayment.sliderMaxDays = (int) makePayment.remoteConfig.getLong("slider_max_value");
                try {
                    String sliderJson = makePayment.sliderText;
                    if (sliderJson != null && !sliderJson.equals("")) {
                        JSONObject object = new JSONObject(makePayment.sliderText);
                        Log.d("ZeFireConfig", "ZeFireConfig" + object.toString());
                        makePayment.applySliderConfig(object);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The assignment sets the static payOtherHidden first; when true, switchLayout is
                // hidden and changeNumberView shown, otherwise changeNumberView is hidden and
                // refreshPayOtherVisibility decides.
                if (MakePaymentFragment.payOtherHidden = makePayment.remoteConfig.getBoolean("show_change_number_view")) {
                    MakePaymentFragment.switchLayout.setVisibility(View.GONE);
                    makePayment.changeNumberView.setVisibility(View.VISIBLE);
                } else {
                    makePayment.changeNumberView.setVisibility(View.GONE);
                    MakePaymentFragment.refreshPayOtherVisibility();
                }
                makePayment.directPayEnabled = makePayment.remoteConfig.getBoolean("is_direct_payment_enabled");
                makePayment.openAvailable = makePayment.remoteConfig.getBoolean("is_open_payment_enabled");
                makePayment.tigoAvailable = makePayment.remoteConfig.getBoolean("is_tigo_payment_enabled");
                makePayment.airtelAvailable = makePayment.remoteConfig.getBoolean("is_airtel_payment_enabled");
                makePayment.ussdOpenEnabled = makePayment.remoteConfig.getBoolean("is_ussd_open_payment_enabled");
                makePayment.ussdTigoEnabled = makePayment.remoteConfig.getBoolean("is_ussd_tigo_payment_enabled");
                makePayment.ussdAirtelEnabled = makePayment.remoteConfig.getBoolean("is_ussd_airtel_payment_enabled");
                // Called once after all seven payment flags are set, so the options are rebuilt
                // from a complete set.
                makePayment.updatePaymentOptions();
                return;
            case 10:
                KnoxFragment knoxFragment = (KnoxFragment) ((ConfigUpdateListener) this.target).target;
                knoxFragment.knoxOtpEnabled = knoxFragment.remoteConfig.getBoolean("has_knox_otp_enabled");
                // Narrowed from long to int before both the field and the KnoxOTPDelay pref are
                // written.
                knoxFragment.delaySeconds = (int) knoxFragment.remoteConfig.getLong("show_knox_otp_request_delay_in_seconds");
                KnoxFragment.prefs.store.putBooleanPref("IsKnoxOTPEnabled", knoxFragment.knoxOtpEnabled);
                KnoxFragment.prefs.store.putIntPref(knoxFragment.delaySeconds, "KnoxOTPDelay");
                Boolean visible = knoxFragment.knoxOtpEnabled;
                // visible is boxed from a primitive, so it is never null and never equals a
                // String. startKnoxCountdown therefore runs on every completion; it reads the
                // IsKnoxOTPEnabled just stored and, when that is false, hides the Knox section
                // without a countdown.
                if (visible != null && !visible.equals("")) {
                    try {
                        knoxFragment.startKnoxCountdown();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 12:
                PreviewFragment preview = (PreviewFragment) this.target;
                // Only kind 12 wraps its whole body in a success check; a failed fetch only logs
                // and leaves every field and pref as it was.
                if (task.isSuccessful()) {
                    ((Boolean) task.getResult()).getClass();
                    preview.supportNumber = preview.remoteConfig.getString("SUPPORT_NUMBER");
                    PreviewFragment.prefs.setSupportNumber(preview.supportNumber);
                    preview.whatsAppNumber = preview.remoteConfig.getString("WHATSAPP_NUMBER");
                    PreviewFragment.prefs.setWhatsAppNumber(preview.whatsAppNumber);
                    preview.upgradeFeatureEnabled = preview.remoteConfig.getBoolean("upgrade_feature_enabled");
                    PreviewFragment.prefs.setUpgradeFeatureEnabled(preview.upgradeFeatureEnabled);
                    preview.showWhatsAppOnErrorPage = preview.remoteConfig.getBoolean("show_whatsapp_button_on_error_page");
                    PreviewFragment.prefs.store.putBooleanPref("ShowWhatsAppOnError", preview.showWhatsAppOnErrorPage);
                    preview.showCallSupportOnErrorPage = preview.remoteConfig.getBoolean("show_call_support_options_on_error_page");
                    PreviewFragment.prefs.store.putBooleanPref("ShowCallSupportOptionsOnErrorPage", preview.showCallSupportOnErrorPage);
                    preview.ratingEnabled = preview.remoteConfig.getBoolean("has_rating_enabled");
                    PreviewFragment.prefs.store.putBooleanPref("HasRatingEnabled", preview.ratingEnabled);
                    preview.minimumRatingDays = (int) preview.remoteConfig.getLong("minimum_rating_days");
                    PreviewFragment.prefs.store.putIntPref(preview.minimumRatingDays, "MIN_DAYS_SINCE_INSTALL");
                    preview.supportPageConfig = preview.remoteConfig.getString("support_page_configs");
                    try {
                        JSONObject object = new JSONObject(preview.supportPageConfig);
                        Log.d("ZeSupport", "ZeSupportConfigs" + object.toString());
                        PreviewFragment.prefs.setSupportPageConfigs(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Parsed in its own try block, so a bad support-page value does not stop the
                    // carousel from loading, and a bad carousel value does not stop the rest.
                    preview.carouselConfig = preview.remoteConfig.getString("carousel_view_v2");
                    try {
                        JSONObject object = new JSONObject(preview.carouselConfig);
                        Log.d("ZeCarousel", "ZeCarousel" + object.toString());
                        preview.loadSlidesFromJson(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    preview.logDataUsageEveryLaunch = preview.remoteConfig.getBoolean("should_log_data_usage_every_launch");
                    PreviewFragment.prefs.store.putBooleanPref("LogDataUsageEveryLaunch", preview.logDataUsageEveryLaunch);
                    preview.serviceDown = preview.remoteConfig.getString("service_down");
                    // trim makes a whitespace-only value count as empty, so only real text is
                    // logged and saved as the service-down message.
                    if (!preview.serviceDown.trim().isEmpty()) {
                        try {
                            Log.d("ZeDown", "ZeDown" + preview.serviceDown);
                            PreviewFragment.prefs.setServiceDown(preview.serviceDown);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                Log.d("ZeFetchFailed", "ZeFetchFailed");
                return;
            default:
                // Any kind without its own branch arrives here, including 26 from the cache
                // constructor, and target is cast to LoanFlowController.
                if (task.isSuccessful()) {
                    Log.d("ZeFirebaseUser", "createUserWithEmail:success");
                    ((LoanFlowController) this.target).auth.getClass();
                    return;
                }
                // task.getException supplies the failure cause that Log.d prints with the message.
                Log.d("ZeFireUser", "createUserWithEmail:failure", task.getException());
                return;
        }
    }

    @Override
    public void setImageForPosition(int position, ImageView view) {
        // Unlike setViewForPosition, there is no bounds check, so a position past previewImageIds
        // throws ArrayIndexOutOfBoundsException.
        view.setImageResource(((SignInFragment) this.target).previewImageIds[position]);
    }

    @Override
    public View setViewForPosition(int position) {
        ActivateAccountFragment host = (ActivateAccountFragment) this.target;
        // Inflated with a null parent, so the carousel attaches the returned page itself.
        View root = host.getLayoutInflater().inflate(LayoutRes.carousel_view_custom, null);
        ImageView imageView = (ImageView) root.findViewById(IdRes.imageView);
        int[] imageIds = host.carouselImages;
        // When carouselImages is null or too short for this position, the layout's own image stays
        // in place.
        if (imageIds != null && imageIds.length > position) {
            imageView.setImageResource(imageIds[position]);
        }
        View mainMsgView = (FirmaTextView) root.findViewById(IdRes.mainMsg);
        View subMsgView = (FirmaTextView) root.findViewById(IdRes.subMsg);
        // Both text views are hidden, so each page shows only its image.
        mainMsgView.setVisibility(View.GONE);
        subMsgView.setVisibility(View.GONE);
        return root;
    }
}
