/*
 * Builds and drives a loan payment screen. onCreateView inflates the layout, binds views to
 * fields, reads the phone number and current asset from AppPrefs, and attaches click, seek and
 * text listeners built from this fragment plus an int code; it also starts two
 * DeferredInitRunnable threads. showProcessingDialog logs the payment as a JSON event and hands
 * amount, providerId, fromNumber and selectedDays to a LoanFlowController inside a bottom dialog,
 * while showUssdDialog shows provider instructions and stores the number that dialPhoneNumber
 * later dials. State passes between methods through fields: findProvider overwrites providerId and
 * providerName, so the dialogs use whatever its last call left. The static prefs, activity,
 * appContext and switchLayout are set in onCreateView, and refreshPayOtherVisibility does nothing
 * until then.
 */
package app.ui2;

import app.ui.DrawableRes;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.hbb20.CountryCodePicker;
import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MakePaymentActivity;
import com.weltalin.app.font.FirmaTextView;
import com.weltalin.app.objects.AssetObject;
import com.weltalin.app.objects.ProvidersItem;
import com.weltalin.app.prefs.AppPrefs;
import com.balysv.materialripple.MaterialRippleLayout;
import com.weltalin.app.view.PinTextWatcher;

import activation.ActivationCallback;
import app.loan.LoanFlowController;
import app.ui.ColorRes;
import app.ui.Drawable2;
import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;
import com.orhanobut.dialogplus.DialogPlus;
import ed.DialogBackClickListener;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import imaging.ImageCallback;
import phone.PhoneNumberViews;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MakePaymentFragment extends Fragment {

    /**
     * Static, so it is shared by every instance; onCreateView replaces it, and
     * refreshPayOtherVisibility reads it without needing an instance.
     */
    public static AppPrefs prefs;
    public static MakePaymentActivity activity;
    public static Context appContext;
    /**
     * Static handle to the "pay for another number" switch, assigned in onCreateView;
     * refreshPayOtherVisibility returns early while it is null.
     */
    public static LinearLayout switchLayout;
    /**
     * When true, refreshPayOtherVisibility never makes switchLayout visible, though it can still
     * hide it.
     */
    public static boolean payOtherHidden;

    public ImageView dailyCheck, weeklyCheck, monthlyCheck;
    public CountryCodePicker countryCodePicker;
    public CountryCodePicker defaultCountryPicker;

    public EditText amountEditText;
    public EditText phoneEditText;
    public EditText defaultPhoneEditText;
    public RelativeLayout btnDaily, btnWeekly, btnMonthly,
            changeNumberView, defaultNumberView, btnOpen,
            btnAirtel, btnTigo, btnPayOpen, btnPayAirtel, btnPayTigo,
            btnMyNumber, btnOtherNumber, otherNumberView,
            paybillView, directPayView;
    public RelativeLayout btnPay30Days;
    public FirmaTextView choosePlan;

    public RelativeLayout sliderMarkerView;

    public FirebaseRemoteConfig remoteConfig;

    public FirmaTextView defaultNumber, phoneNumberText,
            dailyHeader, weeklyHeader, monthlyHeader, dailyPaid, weeklyPaid, monthlyPaid;

    public FirmaTextView paymentOptionHeader;
    public FirmaTextView paymentProvidersHeader;
    public ImageView myNumberDivider, otherNumberDivider;

    public FirmaTextView weeklyCurrencyText, monthlyCurrencyText, myNumberText, otherNumberText;

    public View rootView;
    public FirmaTextView dailyAmount, weeklyAmount, monthlyAmount, dailyAmountCurrency;

    public int dailyAmountInt, weeklyAmountInt, monthlyAmountInt;
    public LinearLayout paymentButtons, sliderView, buttonRipView;

    /**
     * Number of days sent, as a string, to LoanFlowController.initiatePayment;
     * updateSliderVisibility replaces the default 3 with sliderDefaultDays.
     */
    public int selectedDays = 3;
    /**
     * Set from the "show_slider" config key in applySliderConfig; the slider shows only when this
     * is true and the asset type id is 4.
     */
    public boolean sliderAvailable = false;
    public int sliderDefaultDays = 3;
    /**
     * Becomes the SeekBar maximum in updateSliderVisibility, so with 7 the slider covers 0 to 7
     * days.
     */
    public int sliderMaxDays = 7;
    public int tempUnlockMaxCount = 3;

    public SeekBar seekBar;
    public MaterialRippleLayout openRips, airtelRips, tigoRips, ussdOpenRips, ussdAirtelRips, ussdTigoRips;
    /**
     * Each flag shows or hides its matching USSD button in updatePaymentOptions; when all three
     * are false the payment option header is hidden.
     */
    public boolean ussdOpenEnabled, ussdAirtelEnabled, ussdTigoEnabled;

    /**
     * ussdPhoneNumber is written by showUssdDialog and read by dialPhoneNumber, so a dial after
     * the permission grant reuses the number from the last USSD dialog.
     */
    public String sliderText = "", ussdPhoneNumber = "";

    public DaysSeekListener seekBarListener;

    /**
     * directPayEnabled picks direct-pay buttons over the paybill view; the three *Available flags
     * gate each provider button in updatePaymentOptions.
     */
    public boolean directPayEnabled, openAvailable, airtelAvailable, tigoAvailable;

    /**
     * providerId and providerName are cleared and refilled by every findProvider call;
     * showProcessingDialog uses both without looking them up again.
     */
    public String fromNumber = "", loanNumber = "", paymentProvider = "open", providerId = "", providerName = "";
    public String currency = "BRL";
    /**
     * Sent both as the numeric "value" and as the string "amount" in logged events, for example
     * 500 and "500".
     */
    public int amount = 0;
    public String paymentDaysOption = "daily";
    public AssetObject asset;

    public boolean payFromOtherNumber = false;
    /**
     * Raw default 20; positionSliderTooltip replaces it with 20 dp in pixels once the slider
     * reaches its maximum.
     */
    public int arrowOffset = 20;
    public RelativeLayout defaultNumberEditView;
    public RelativeLayout btnChangeNumber;
    public boolean planSelected = false;

    /**
     * A stored "PayOtherConfig" of 0, or no stored value since the default is 0, hides the switch.
     * Any other value shows it unless payOtherHidden is true, and in that case the visibility is
     * left as it was.
     */
    public static void refreshPayOtherVisibility() {
        if (prefs == null || switchLayout == null)
            return;
        // The store's target must be a SharedPreferences, otherwise this cast throws
        // ClassCastException.
        int type = ((SharedPreferences) prefs.store.target).getInt("PayOtherConfig", 0);
        if (type == 0) {
            switchLayout.setVisibility(View.GONE);
        } else {
            if (!payOtherHidden)
                switchLayout.setVisibility(View.VISIBLE);
        }
    }

    public MakePaymentFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        rootView = inflater.inflate(LayoutRes.fragment_make_payment, container, false);
        // The host must be a MakePaymentActivity, or this cast throws; the static copy lets the
        // dialogs and dialer use it later.
        activity = (MakePaymentActivity) getActivity();
        appContext = activity.getApplicationContext();
        // onCreateView runs on the main thread, so this Handler is bound to the main Looper;
        // PhoneTextWatcher receives it below.
        final Handler myHandler = new Handler();
        // A new AppPrefs on every view creation replaces the static one, so
        // refreshPayOtherVisibility reads through the latest instance.
        prefs = new AppPrefs(appContext);

        btnDaily = rootView.findViewById(IdRes.btnDaily);
        btnWeekly = rootView.findViewById(IdRes.btnWeekly);
        btnMonthly = rootView.findViewById(IdRes.btnMonthly);
        dailyCheck = rootView.findViewById(IdRes.dailyCheck);
        weeklyCheck = rootView.findViewById(IdRes.weeklyCheck);
        monthlyCheck = rootView.findViewById(IdRes.monthlyCheck);
        countryCodePicker = rootView.findViewById(IdRes.ccp);
        phoneEditText = rootView.findViewById(IdRes.phoneNumberEditText);
        switchLayout = rootView.findViewById(IdRes.switchView);
        btnOpen = rootView.findViewById(IdRes.btnOpen);
        btnAirtel = rootView.findViewById(IdRes.btnAirtel);
        btnTigo = rootView.findViewById(IdRes.btnTigo);
        phoneNumberText = rootView.findViewById(IdRes.phoneNumberText);
        phoneNumberText.setText(prefs.getPhoneNumber());
        PhoneNumberViews.bind(phoneNumberText, prefs.getPhoneNumber());
        paymentButtons = rootView.findViewById(IdRes.paymentButtons);
        paybillView = rootView.findViewById(IdRes.paybillView);
        directPayView = rootView.findViewById(IdRes.directPayView);
        openRips = rootView.findViewById(IdRes.openRips);
        airtelRips = rootView.findViewById(IdRes.airtelRips);
        tigoRips = rootView.findViewById(IdRes.tigoRips);
        ussdOpenRips = rootView.findViewById(IdRes.ussdOpenRips);
        ussdAirtelRips = rootView.findViewById(IdRes.ussdAirtelRips);
        ussdTigoRips = rootView.findViewById(IdRes.ussdTigoRips);
        phoneNumberText = rootView.findViewById(IdRes.phoneNumberText);
        // The second lookup overrides the earlier text, so the view ends up showing the stored
        // number with a "+" prefix.
        phoneNumberText.setText("+" + prefs.getPhoneNumber());
        paymentProvidersHeader = rootView.findViewById(IdRes.paymentProvidersH);
        paymentOptionHeader = rootView.findViewById(IdRes.paymentOptionH);
        btnOpen = rootView.findViewById(IdRes.btnOpen);
        btnAirtel = rootView.findViewById(IdRes.btnAirtel);
        btnTigo = rootView.findViewById(IdRes.btnTigo);
        btnPayOpen = rootView.findViewById(IdRes.btnPayOpen);
        btnPayAirtel = rootView.findViewById(IdRes.btnPayAirtel);
        btnPayTigo = rootView.findViewById(IdRes.btnPayTigo);
        btnOpen.setOnClickListener(new PaymentClickListener2(this, 7));
        btnAirtel.setOnClickListener(new PaymentClickListener2(this, 10));
        btnTigo.setOnClickListener(new PaymentClickListener2(this, 12));
        seekBar = rootView.findViewById(IdRes.seekBar);
        sliderMarkerView = rootView.findViewById(IdRes.rlMarker);
        btnPay30Days = rootView.findViewById(IdRes.btnPay30Days);
        choosePlan = rootView.findViewById(IdRes.choosePlan);
        sliderView = rootView.findViewById(IdRes.sliderView);
        buttonRipView = rootView.findViewById(IdRes.buttonRipView);

        // Registering the edit text lets the picker read and validate the carrier part typed
        // there; the default country is set by ISO name code.
        countryCodePicker.registerCarrierNumberEditText(phoneEditText);
        countryCodePicker.setDefaultCountryUsingNameCode("KE");

        countryCodePicker.setPhoneNumberValidityChangeListener(new ActivationCallback(this, 22));

        fromNumber = prefs.getPhoneNumber();
        // asset must be non-null here, because its getters are called straight away; the later
        // null checks on asset come after these calls.
        asset = prefs.getCurrentAsset();
        loanNumber = asset.getLoanNumber();
        currency = asset.getCurrencyCode();

        dailyHeader = rootView.findViewById(IdRes.dailyH);
        weeklyHeader = rootView.findViewById(IdRes.weeklyH);
        monthlyHeader = rootView.findViewById(IdRes.monthlyH);
        dailyAmountCurrency = rootView.findViewById(IdRes.dailyAmountCurrency);
        weeklyCurrencyText = rootView.findViewById(IdRes.weeklyAmountCurrency);
        monthlyCurrencyText = rootView.findViewById(IdRes.monthlyAmountCurrency);
        myNumberText = rootView.findViewById(IdRes.myNumberText);
        otherNumberText = rootView.findViewById(IdRes.otherNumberText);
        dailyAmount = rootView.findViewById(IdRes.dailyAmount);
        weeklyAmount = rootView.findViewById(IdRes.weeklyAmount);
        monthlyAmount = rootView.findViewById(IdRes.monthlyAmount);
        dailyPaid = rootView.findViewById(IdRes.dailyPaid);
        weeklyPaid = rootView.findViewById(IdRes.weeklyPaid);
        monthlyPaid = rootView.findViewById(IdRes.monthlyPaid);
        amountEditText = rootView.findViewById(IdRes.amountEditText);
        // The watcher is given the exact EditText it listens to, so it can edit that field's text
        // from inside its callbacks.
        PinTextWatcher textWatcher = new PinTextWatcher();
        textWatcher.editText = amountEditText;
        amountEditText.addTextChangedListener(textWatcher);
        btnMyNumber = rootView.findViewById(IdRes.btnMyNumber);
        btnOtherNumber = rootView.findViewById(IdRes.btnOtherNumber);
        myNumberDivider = rootView.findViewById(IdRes.myNumberDiv);
        otherNumberDivider = rootView.findViewById(IdRes.otherNumberDiv);
        otherNumberView = rootView.findViewById(IdRes.otherNumberView);

        seekBarListener = new DaysSeekListener(this, 1);

        seekBar.setOnSeekBarChangeListener(seekBarListener);

        amountEditText.addTextChangedListener(new PhoneTextWatcher(this, myHandler, 0));

        // The runnable runs on a plain background thread, not the main thread; a second one with
        // code 0 starts further down.
        new Thread(new DeferredInitRunnable(this, 1)).start();
        btnPayOpen.setOnClickListener(new PaymentClickListener2(this, 13));
        btnPayAirtel.setOnClickListener(new PaymentClickListener2(this, 14));
        btnPayTigo.setOnClickListener(new PaymentClickListener2(this, 0));
        btnMyNumber.setOnClickListener(new PaymentClickListener2(this, 1));
        btnOtherNumber.setOnClickListener(new PaymentClickListener2(this, 2));
        // Runs after switchLayout and prefs are assigned above, so the early null return is not
        // taken here.
        refreshPayOtherVisibility();
        btnDaily.setOnClickListener(new PaymentClickListener2(this, 6));
        btnWeekly.setOnClickListener(new PaymentClickListener2(this, 8));
        btnMonthly.setOnClickListener(new PaymentClickListener2(this, 9));
        btnPay30Days.setOnClickListener(new PaymentClickListener2(this, 3));

        changeNumberView = rootView.findViewById(IdRes.changeNumberView);
        defaultNumberView = rootView.findViewById(IdRes.defaultNumberView);
        defaultNumberEditView = rootView.findViewById(IdRes.defaultNumberEditView);
        btnChangeNumber = rootView.findViewById(IdRes.btnChangeNumber);

        defaultNumber = rootView.findViewById(IdRes.defaultNumber);
        defaultCountryPicker = rootView.findViewById(IdRes.ccd);
        defaultPhoneEditText = rootView.findViewById(IdRes.defaultPhoneNumberEditText);

        defaultCountryPicker.registerCarrierNumberEditText(defaultPhoneEditText);
        defaultCountryPicker.setDefaultCountryUsingNameCode("KE");

        defaultCountryPicker.setPhoneNumberValidityChangeListener(new ImageCallback(this));

        fromNumber = prefs.getPhoneNumber();
        // setFullNumber splits the stored full number between the picker's country code and the
        // registered defaultPhoneEditText.
        defaultCountryPicker.setFullNumber(fromNumber);

        String tmpText = defaultPhoneEditText.getText().toString();
        // Adds a leading 0 to a non-empty carrier part, so "712345678" becomes "0712345678", ten
        // characters, which matches the length filters set next.
        if (!tmpText.isEmpty() && !tmpText.startsWith("0")) {
            tmpText = "0" + tmpText;
            defaultPhoneEditText.setText(tmpText);
        }

        // Both number fields accept at most 10 characters; the filters are installed after the
        // prefixed text above has been set.
        defaultPhoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        // vehicle label: make, first model word and any storage size ("GB") parts
        String deviceLabel = asset.getVehicleMakeName() + " " + asset.getVehicleModelName();
        // Label is make plus the first model word plus any of words two or three that contain
        // "GB". Model "X1 Pro 128GB" with make "M" gives "M X1 128GB", and "X1 4GB 64GB" gives "M
        // X1 4GB 64GB". An empty model splits into one empty word, so the fallback "M " stays.
        String[] modelWords = asset.getVehicleModelName().split(" ");
        if (modelWords.length > 0 && modelWords[0].length() > 0) {

            deviceLabel = asset.getVehicleMakeName() + " " + modelWords[0];
            if (modelWords.length > 1 && modelWords[1].contains("GB")) {
                deviceLabel += " " + modelWords[1];
            }
            if (modelWords.length > 2 && modelWords[2].contains("GB")) {
                deviceLabel += " " + modelWords[2];
            }
        }
        defaultNumber.setText(deviceLabel);

        btnChangeNumber.setOnClickListener(new PaymentClickListener2(this, 4));

        new Thread(new DeferredInitRunnable(this, 0)).start();

        // The type id is compared as the text "4". Any other type, or a null asset, hides the
        // slider and shows the fixed plan buttons instead.
        if (asset != null && ("" + asset.getAssetTypeId()).equals("4")) {
            updateSliderVisibility();
        } else {
            sliderView.setVisibility(View.GONE);
            buttonRipView.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // 123 is the request code dialPhoneNumber passes when asking for CALL_PHONE; other codes
        // are ignored. A grant calls dialPhoneNumber again, and this time it passes the permission
        // check.
        switch (requestCode) {
            case 123: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialPhoneNumber();
                } else {
                    // permission denied: tell the user
                    Toast.makeText(activity, appContext.getResources().getString(StringIds.permallow), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Without CALL_PHONE this only requests it and returns; the dial then waits for the result
     * handled in onRequestPermissionsResult.
     */
    public final void dialPhoneNumber() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE},
                    123);
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL opens the dialer with the number prefilled and does not place the call.
            // Uri.encode escapes characters reserved in URIs, such as '#', so they survive
            // Uri.parse.
            intent.setData(Uri.parse("tel:" + Uri.encode(ussdPhoneNumber)));
            startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the bottom "processing" dialog and starts the payment. Callers must set amount,
     * fromNumber, loanNumber, currency, selectedDays, providerId and providerName first, because
     * all are read from fields here.
     */
    public final void showProcessingDialog() {
        View dialogView = activity.getLayoutInflater().inflate(LayoutRes.dialog_content_process_payment, null);
        DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(activity);
        dialogBuilder.setContentHolder(new ViewHolder(dialogView));
        dialogBuilder.setGravity(android.view.Gravity.BOTTOM);
        dialogBuilder.setContentBackgroundResource(ColorRes.transparent);
        DialogPlus dialog = dialogBuilder.create();
        View paymentView = dialog.getHolderView();
        RelativeLayout loadingLayout = paymentView.findViewById(IdRes.loadingItems);
        TextView payAmount = paymentView.findViewById(IdRes.payAmount);
        TextView payCurrency = paymentView.findViewById(IdRes.payCurrency);
        TextView payFromNumber = paymentView.findViewById(IdRes.fromNumber);

        String curr = asset.getCurrencyCode().equals("KES") ? "R$." : asset.getCurrencyCode();
        payCurrency.setText(curr);
        payAmount.setText(GeneralCommands.formatAmount("" + amount));
        payFromNumber.setText(fromNumber);
        PhoneNumberViews.bind(payFromNumber, fromNumber);

        RelativeLayout iconView = paymentView.findViewById(IdRes.iconView);
        ImageView payIcon = paymentView.findViewById(IdRes.payIcon);

        // The provider is matched by a case-insensitive substring of providerName, in the order
        // open, airtel, tigo, so a name containing two of these takes the first.
        if (providerName.toLowerCase().contains("open")) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setBackgroundResource(Drawable2.rounded_list_transparent_green_stroke);
            payIcon.setImageResource(DrawableRes.ics_pay_open_pay);
        } else if (providerName.toLowerCase().contains("airtel")) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setBackgroundResource(Drawable2.rounded_list_transparent_orange_stroke);
            payIcon.setImageResource(DrawableRes.ics_rect_airtel);
        } else if (providerName.toLowerCase().contains("tigo")) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setBackgroundResource(Drawable2.rounded_list_transparent_white_stroke);
            payIcon.setImageResource(DrawableRes.ics_mixx_payment_trans);
        } else {
            iconView.setVisibility(View.GONE);
        }
        iconView.setVisibility(View.GONE);

        RelativeLayout buttonBack = paymentView.findViewById(IdRes.btnBack);
        // Call when user clicks on Cancel Button
        buttonBack.setOnClickListener(new DialogBackClickListener(11, dialog));

        // hide the keyboard before the dialog is shown
        try {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoanFlowController controller = new LoanFlowController();
        // The controller gets the dialog's loading layout, so its progress shows inside this
        // dialog.
        controller.init(activity, loadingLayout);

        // A failed put is only printed, so the logged event may lack fields, but the payment below
        // still starts.
        JSONObject paymentObject = new JSONObject();
        try {
            paymentObject.put("loanNumber", loanNumber);
            paymentObject.put("currency", currency);
            paymentObject.put("value", amount);
            paymentObject.put("amount", "" + amount);
            paymentObject.put("paymentProvider", paymentProvider);
            paymentObject.put("fromNumberValue", fromNumber);
            paymentObject.put("paymentDaysOption", paymentDaysOption);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        GeneralCommands.logEvent(activity, "add_to_cart", "add_to_cart", paymentObject);

        // selectedDays goes as text, for example "3"; providerId is whatever the last findProvider
        // call left, or "" if none matched.
        controller.initiatePayment(loanNumber, currency, amount, providerId, fromNumber, "" + selectedDays, dialog);
        controller.paymentFailureCallback = new CallbackDispatcher(dialog, 11);
        // The dialog opens after initiatePayment has been called and the failure callback has been
        // attached.
        dialog.show();
    }

    /**
     * Shows instructions for paying through a provider's USSD menu. The number is stored for
     * dialPhoneNumber, and the submit button gets listener code 11. The loanNumber parameter is
     * used only when asset is null; the asset's own loan number replaces it otherwise.
     */
    public final void showUssdDialog(String ussdType, String ussdPhoneNumber, String loanNumber, String amount) {
        View dialogView = activity.getLayoutInflater().inflate(LayoutRes.dialog_content_payment_ussd, null);
        this.ussdPhoneNumber = ussdPhoneNumber;
        DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(activity);
        dialogBuilder.setContentHolder(new ViewHolder(dialogView));
        dialogBuilder.setGravity(android.view.Gravity.BOTTOM);

        dialogBuilder.setContentBackgroundResource(ColorRes.black);
        DialogPlus dialog = dialogBuilder.create();
        View paymentView = dialog.getHolderView();
        View buttonSubmit = paymentView.findViewById(IdRes.btnSubmit);
        View iconView = paymentView.findViewById(IdRes.iconView);
        ImageView payIcon = paymentView.findViewById(IdRes.payIcon);
        TextView paymentTitleView = paymentView.findViewById(IdRes.paymentTitle);
        TextView paymentTextView = paymentView.findViewById(IdRes.paymentText);

        RelativeLayout buttonBack = paymentView.findViewById(IdRes.btnBack);
        // Call when user clicks on Cancel Button
        buttonBack.setOnClickListener(new DialogBackClickListener(12, dialog));

        String loanNumberStr = loanNumber;
        if (asset != null) {
            loanNumberStr = asset.getLoanNumber();
            // For asset type 4 the phone number stored in prefs is used as the account reference
            // instead of a loan number.
            if (asset.getAssetTypeId() == 4) {
                loanNumberStr = prefs.getPhoneNumber();
            }
        }
        // "tigo" and "airtel" get their own branch; any other value, including "open", takes the
        // last branch.
        if (ussdType.equals("tigo")) {
            iconView.setBackgroundResource(DrawableRes.rounded_list_transparent_white_stroke);
            payIcon.setImageResource(DrawableRes.ics_mixx_payment_trans);
            paymentTitleView.setText(appContext.getResources().getString(StringIds.howtopayviatigo));
            paymentTitleView.setTextColor(appContext.getResources().getColor(ColorRes.theme_color));
            // The format arguments are, in order, the dial number, a fixed literal, the account
            // reference and the caller's amount string; the logged event below uses the int field
            // this.amount instead.
            paymentTextView.setText(Html.fromHtml(appContext.getResources().getString(StringIds.paytigo, this.ussdPhoneNumber, "650880", loanNumberStr, amount)));
            JSONObject paymentObject = new JSONObject();
            try {
                paymentObject.put("loanNumber", loanNumberStr);
                paymentObject.put("currency", currency);
                paymentObject.put("value", this.amount);
                paymentObject.put("amount", "" + this.amount);
                paymentObject.put("paymentProvider", paymentProvider);
                paymentObject.put("fromNumberValue", fromNumber);
                paymentObject.put("paymentDaysOption", paymentDaysOption);
                paymentObject.put("pay_option", "tigo");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GeneralCommands.logEvent(activity, "click_pay_tigo", "click_pay_tigo", paymentObject);
        } else if (ussdType.equals("airtel")) {
            iconView.setBackgroundResource(DrawableRes.rounded_list_transparent_orange_stroke);
            payIcon.setImageResource(DrawableRes.ics_rect_airtel);
            paymentTitleView.setText(appContext.getResources().getString(StringIds.howtopayviaairtel));
            paymentTitleView.setTextColor(appContext.getResources().getColor(ColorRes.theme_orange));
            paymentTextView.setText(Html.fromHtml(appContext.getResources().getString(StringIds.payairtel, this.ussdPhoneNumber, "650880", loanNumberStr, amount)));
            JSONObject paymentObject = new JSONObject();
            try {
                paymentObject.put("loanNumber", loanNumberStr);
                paymentObject.put("currency", currency);
                paymentObject.put("value", this.amount);
                paymentObject.put("amount", "" + this.amount);
                paymentObject.put("paymentProvider", paymentProvider);
                paymentObject.put("fromNumberValue", fromNumber);
                paymentObject.put("paymentDaysOption", paymentDaysOption);
                paymentObject.put("pay_option", "airtel");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GeneralCommands.logEvent(activity, "click_pay_airtel", "click_pay_airtel", paymentObject);
        } else {
            iconView.setBackgroundResource(DrawableRes.rounded_list_transparent_green_stroke);
            payIcon.setImageResource(DrawableRes.ics_pay_open_pay);
            paymentTitleView.setText(appContext.getResources().getString(StringIds.howtopayviaopen));
            paymentTitleView.setTextColor(appContext.getResources().getColor(ColorRes.theme_green));
            paymentTextView.setText(Html.fromHtml(appContext.getResources().getString(StringIds.payopen, this.ussdPhoneNumber, "650880", loanNumberStr, amount)));
            JSONObject paymentObject = new JSONObject();
            try {
                // This branch logs the asset's loan number rather than loanNumberStr, so asset
                // must be non-null here; for type 4 the logged value differs from the displayed
                // one.
                paymentObject.put("loanNumber", asset.getLoanNumber());
                paymentObject.put("currency", currency);
                paymentObject.put("value", this.amount);
                paymentObject.put("amount", "" + this.amount);
                paymentObject.put("paymentProvider", paymentProvider);
                paymentObject.put("fromNumberValue", fromNumber);
                paymentObject.put("paymentDaysOption", paymentDaysOption);
                paymentObject.put("pay_option", "open");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GeneralCommands.logEvent(activity, "click_pay_open", "click_pay_open", paymentObject);
        }

        buttonSubmit.setOnClickListener(new PaymentClickListener2(this, 11));
        dialog.show();

    }

    /**
     * Only a "tanzania" object in config is read; without it the options stay empty and nothing
     * changes. For {"tanzania":{"show_slider":true,"slider_default":5}} the slider is enabled with
     * 5 days. A missing key throws JSONException to the caller, possibly after sliderAvailable has
     * already changed.
     */
    public final void applySliderConfig(JSONObject config) throws JSONException {
        JSONObject paymentOptions = new JSONObject();
        if (config.has("tanzania")) {
            paymentOptions = config.getJSONObject("tanzania");
        }
        if (paymentOptions.length() > 0) {

            sliderAvailable = paymentOptions.getBoolean("show_slider");
            sliderDefaultDays = paymentOptions.getInt("slider_default");
            updateSliderVisibility();

        }

    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * In direct-pay mode each provider button is shown only when its flag is set and findProvider
     * finds a match; buttons are never hidden here. The weight sum equals the number shown, so
     * open plus tigo gives 2 and each takes half the row. A sum of 0 makes LinearLayout fall back
     * to the sum of its children's weights.
     */
    public final void updatePaymentOptions() {
        if (directPayEnabled) {
            paybillView.setVisibility(View.GONE);
            directPayView.setVisibility(View.VISIBLE);
            int paymentWeight = 0;
            // Each findProvider call overwrites providerId and providerName, so after this method
            // they hold the result of the last call actually made; the && skips the call when the
            // flag is false.
            if (openAvailable && !StringUtils.isEmpty(findProvider("open"))) {
                openRips.setVisibility(View.VISIBLE);
                paymentWeight += 1;
            }
            if (airtelAvailable && !StringUtils.isEmpty(findProvider("airtel"))) {
                paymentWeight += 1;
                airtelRips.setVisibility(View.VISIBLE);
            }
            if (tigoAvailable && !StringUtils.isEmpty(findProvider("tigo"))) {
                paymentWeight += 1;
                tigoRips.setVisibility(View.VISIBLE);
            }
            paymentButtons.setWeightSum(paymentWeight);
            if (ussdOpenEnabled) {
                ussdOpenRips.setVisibility(View.VISIBLE);
            } else {
                ussdOpenRips.setVisibility(View.GONE);
            }
            if (ussdAirtelEnabled) {
                ussdAirtelRips.setVisibility(View.VISIBLE);
            } else {
                ussdAirtelRips.setVisibility(View.GONE);
            }
            if (ussdTigoEnabled) {
                ussdTigoRips.setVisibility(View.VISIBLE);
            } else {
                ussdTigoRips.setVisibility(View.GONE);
            }
            if (!ussdTigoEnabled && !ussdAirtelEnabled && !ussdOpenEnabled) {
                paymentOptionHeader.setVisibility(View.GONE);
            } else {
                paymentOptionHeader.setVisibility(View.VISIBLE);
            }
        } else {
            paybillView.setVisibility(View.VISIBLE);
            directPayView.setVisibility(View.GONE);

        }
    }



    /**
     * Both fields are reset first, so an unmatched type returns "" and clears any earlier match.
     * The first provider whose name contains the type, ignoring case, wins: "open" matches "Open
     * Money". prefs.getProviders() must be non-null for the loop.
     */
    public final String findProvider(String providerType) {
        providerId = "";
        providerName = "";
        ArrayList<ProvidersItem> providersItems = prefs.getProviders();
        for (ProvidersItem providersItem : providersItems) {
            if (providersItem.getProviderName().toLowerCase().contains(providerType.toLowerCase())) {
                providerId = providersItem.getProviderId();
                providerName = providersItem.getProviderName();
                break;
            }
        }

        if (providersItems.size() > 0) {
            paymentProvidersHeader.setVisibility(View.GONE);
        } else {
            paymentProvidersHeader.setVisibility(View.GONE);
        }
        return providerId;
    }



    /**
     * Progress 0 and 1 use the singular string, and anything above 1 the plural, so 1 gives "1
     * day" and 2 gives "2 days", assuming the resources read that way.
     */
    public final void showSliderDays(int progress) {
        String days = appContext.getResources().getString(StringIds.day);
        if (progress > 1) {
            days = appContext.getResources().getString(StringIds.days);
        }
        if (sliderMarkerView != null && seekBar != null) {
            positionSliderTooltip(seekBar, sliderMarkerView, progress + " " + days);
        }
    }

    /**
     * setProgress runs before setMax. A default of 10 is first kept under the old maximum, then
     * clamped to 7 by setMax, while selectedDays and the tooltip text stay at 10.
     */
    public final void updateSliderVisibility() {
        if (sliderAvailable && asset != null && ("" + asset.getAssetTypeId()).equals("4")) {
            sliderView.setVisibility(View.VISIBLE);
            buttonRipView.setVisibility(View.GONE);
            // selectedDays takes the configured default and is not clamped to sliderMaxDays or
            // tempUnlockMaxCount.
            selectedDays = sliderDefaultDays;
            if (seekBar != null && sliderMarkerView != null) {
                seekBar.setProgress(selectedDays);
                seekBar.setMax(sliderMaxDays);
                choosePlan.setText(appContext.getResources().getString(StringIds.slidetoselect));
                String daysText = appContext.getResources().getString(StringIds.day);
                if (sliderDefaultDays > 1) {
                    daysText = appContext.getResources().getString(StringIds.days);
                }
                positionSliderTooltip(seekBar, sliderMarkerView, sliderDefaultDays + " " + daysText);
            }
        } else {
            // The fallback restores the fixed plan buttons and the "choose payment plan" text;
            // sliderDefaultDays is left unchanged.
            sliderView.setVisibility(View.GONE);
            choosePlan.setText(appContext.getResources().getString(StringIds.choosepaymentplan));
            buttonRipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Thumb x is paddingLeft + progress * (width - paddings) / max in integer math. Width 700 with
     * 20 px paddings gives 660; progress 3 of 7 gives 1980 / 7 = 282, so x = 302. At 480 dpi the
     * ratio is 3.0, adding 30 px for a position of 332. getWidth returns 0 until layout, and max
     * must be above 0.
     */
    public final void positionSliderTooltip(SeekBar seekBar, View tooltipRoot, String progressText) {
        FirmaTextView tvProgress = tooltipRoot.findViewById(IdRes.tvProgress);
        View vArrow = tooltipRoot.findViewById(IdRes.vArrow);

        int seekBarWidth = seekBar.getWidth();
        int availableSpace = seekBarWidth - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        int x = seekBar.getPaddingLeft() + (seekBar.getProgress() * availableSpace / seekBar.getMax());

        float densityRatio = activity.getResources().getDisplayMetrics().densityDpi / 160f;
        int positionRight = Math.round(10 * densityRatio);
        int position = x + positionRight;

        // Only reaching the maximum changes arrowOffset; this method does not reset it when
        // progress moves back below the maximum.
        if (seekBar.getProgress() == seekBar.getMax()) {
            arrowOffset = Math.round(20 * densityRatio);
        }

        tvProgress.setText(progressText);
        // Posting puts the runnable on the text view's message queue, so it runs after the new
        // text has been set, with the computed position, arrow and seek bar.
        tvProgress.post(new androidx.fragment.app.SliderTooltipRunnable(this, vArrow, position, tvProgress, seekBar, 1));
    }

}
