/*
 * Runs a payment screen: onCreateView reads the current asset, its loan number, currency and
 * daily, weekly and monthly rates from AppPrefs, binds views, wires numbered click listeners and
 * starts two background InitRunnable threads. The user picks a period with plan buttons or with a
 * seek bar counted in days. refreshPlanSelection turns that period into amount and daysMultiplier;
 * it runs on every resume and after parseSliderConfig. Payment then goes through bottom DialogPlus
 * sheets: a summary, a processing sheet that passes the payment to LoanFlowController, or a USSD
 * instruction sheet. The static prefs, mainActivity, appContext and switchView fields are replaced
 * by each onCreateView and read by the static updateSwitchVisibility.
 */
package app.ui2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.text.HtmlCompat;
import android.text.Html;
import android.text.InputFilter;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.SliderTooltipRunnable;

import com.hbb20.CountryCodePicker;
import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;
import com.weltalin.app.R;
import com.weltalin.app.font.FirmaTextView;
import com.weltalin.app.objects.AssetObject;
import com.weltalin.app.objects.ProvidersItem;
import com.weltalin.app.prefs.AppPrefs;
import com.balysv.materialripple.MaterialRippleLayout;

import app.ui.DialogActionClickListener;
import app.ui.MultiActionClickListener;
import app.loan.LoanFlowController;

import com.orhanobut.dialogplus.DialogPlus;
import ed.DialogBackClickListener;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;

import phone.PhoneNumberViews;
import app.util.StringUtils;
import imaging.ImageCallback;
import activation.ActivationCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentFragment extends Fragment {

    /**
     * Static, so all instances share one value and the static updateSwitchVisibility can reach it;
     * each onCreateView overwrites it.
     */
    public static AppPrefs prefs;
    public static MainActivity mainActivity;
    public static Context appContext;
    /**
     * Hidden by updateSwitchVisibility when the stored PayOtherConfig value is 0; while
     * switchHidden is true it is never made visible there.
     */
    public static LinearLayout switchView;
    public static ArrayAdapter adapter;
    public static boolean switchHidden;

    public View rootView;

    public CountryCodePicker paymentCountryPicker;
    public CountryCodePicker defaultCountryPicker;


    public SeekBar seekBar;
    public RelativeLayout rlMarker;
    public AssetObject asset;

    /**
     * Parsed from the asset's amount strings in onCreateView; a value whose parse fails keeps its
     * earlier value, which is 0 on a fresh instance.
     */
    public double monthlyRate;
    public double weeklyRate;
    public double dailyRate;
    public double amount = 0;
    /**
     * Days the payment covers: 1, 7 or 30 for a preselected plan, sliderDefault otherwise. It is
     * sent as a string to initiatePayment, so 7 arrives as "7.0".
     */
    public double daysMultiplier = 1.0;

    public String assetTypeName = "";
    public String fromNumber = "";
    /**
     * Copied into every analytics payload built in this class.
     */
    public String paymentDaysOption = "daily";

    /**
     * These four flags are read only by updateButtonVisibility in this class.
     */
    public boolean directPayMode;
    public boolean bankEnabled;
    public boolean airtelEnabled;
    public boolean storeEnabled;

    /**
     * Each flag shows or hides one USSD option row; with all three false, updateButtonVisibility
     * also hides the option header.
     */
    public boolean ussdOpenEnabled;
    public boolean ussdBankEnabled;
    public boolean ussdAirtelEnabled;

    /**
     * Set from toNumber by showUssdDialog and read by dialLoanNumber to build the tel: URI.
     */
    public String ussdPhoneNumber = "";

    public RelativeLayout paybillView;
    public RelativeLayout directPayView;

    public LinearLayout paymentButtons;

    public MaterialRippleLayout openRips;
    public MaterialRippleLayout airtelRips;
    public MaterialRippleLayout bankRips;

    public MaterialRippleLayout ussdOpenRips;
    public MaterialRippleLayout ussdAirtelRips;
    public MaterialRippleLayout ussdBankRips;

    public FirmaTextView phoneNumberText;
    public FirmaTextView paymentProvidersHeader;
    public FirmaTextView paymentOptionHeader;

    public RelativeLayout btnBank;
    public RelativeLayout btnAirtel;
    public RelativeLayout btnOpen;
    public RelativeLayout btnPayBank;
    public RelativeLayout btnPayAirtel;
    public RelativeLayout btnPayOpen;

    /**
     * showSlider and sliderDefault can be replaced by parseSliderConfig; sliderMax becomes the
     * seek bar's maximum in refreshPlanSelection.
     */
    public boolean showSlider = true;
    public int sliderDefault = 7;
    public String pendingText = "";
    public int sliderMax = 7;


    public RelativeLayout btnDaily;
    public RelativeLayout btnWeekly;
    public RelativeLayout btnMonthly;
    public ImageView dailyCheck;
    public ImageView weeklyCheck;
    public ImageView monthlyCheck;

    public FirmaTextView dailyAmountText;
    public FirmaTextView weeklyAmountText;
    public FirmaTextView monthlyAmountText;

    public FirmaTextView dailyPaidText;
    public FirmaTextView weeklyPaidText;
    public FirmaTextView monthlyPaidText;

    public RelativeLayout loanCompleteView;
    public LinearLayout activeLoanView;
    public FirmaTextView loanCongratsText;
    public ImageView loanCongratsImage;

    public FirmaTextView dailyHeader;
    public FirmaTextView weeklyHeader;
    public FirmaTextView monthlyHeader;

    public EditText amountEditText;

    public RelativeLayout btnMyNumber;
    public RelativeLayout btnOtherNumber;
    public ImageView myNumberDivider;
    public ImageView otherNumberDivider;
    public RelativeLayout otherNumberView;
    public FirmaTextView myNumberText;
    public FirmaTextView otherNumberText;
    public FirmaTextView dailyCurrency;
    public FirmaTextView weeklyCurrency;
    public FirmaTextView monthlyCurrency;
    public EditText phoneNumberEditText;
    public EditText defaultPhoneNumberEditText;
    public RelativeLayout btnChangeNumber;

    public RelativeLayout changeNumberView;
    public RelativeLayout defaultNumberView;
    public RelativeLayout defaultNumberEditView;
    public FirmaTextView defaultNumberText;

    public RelativeLayout assetRips;
    public RelativeLayout btnBack;
    public String loanNumber = "";
    public String paymentProvider = "safaricom";
    /**
     * Both are cleared and refilled by every findProviderId call, so they hold the last lookup's
     * result, which showProcessPaymentDialog then uses.
     */
    public String providerId = "";
    public String providerName = "";
    /**
     * Replaced with the asset's currency in onCreateView; it keeps this default when the asset is
     * null, because the lookup throws before reaching it.
     */
    public String currencyCode = "BRL";
    /**
     * Set to 20 dp in pixels when the thumb reaches the maximum; this class does not reset it when
     * the thumb moves back.
     */
    public int sliderPadding = 0;

    public boolean payFromOtherNumber = false;
    public boolean sliderReady = false;
    /** Set while the 30-day toggle is on (PaymentClickListener 5, SeekBarListener). */
    public boolean pay30DaysSelected = false;
    /** The remote-config "has_slider" JSON, kept by the config listeners before parsing. */
    public String sliderConfig = "";

    public RelativeLayout btnPay30Days;
    public LinearLayout sliderView;
    public LinearLayout buttonRipView;

    public FirmaTextView choosePlan;

    public SeekBarListener sliderListener;

    public boolean pendingSliderRefresh = false;

    public FirebaseRemoteConfig remoteConfig;

    public Spinner assetSpinner;

    /**
     * Filled by getAssetTypeNames with the list returned by prefs.getAssets().
     */
    public ArrayList assetTypes;




    /**
     * Works out the thumb's x position in pixels and sets the tooltip label. The usable track is
     * the width minus both paddings. The position is progress times track divided by max, plus the
     * left padding, plus 10 dp converted with densityDpi / 160. Multiplying before dividing keeps
     * integer precision. Example: width 1000, paddings 40 and 40, so the track is 920; progress 3
     * of 7 gives 3*920/7 = 394, plus 40 is 434; at 480 dpi (ratio 3) the offset is 30, so 464. A
     * max of 0 would make the division throw ArithmeticException.
     */
    public final void updateSliderLabel(SeekBar seekBar, View circleView,
                                   String strProgressValue) {

        FirmaTextView textView = circleView.findViewById(R.id.tvProgress);
        View line = circleView.findViewById(R.id.vArrow);

        int totalProgressLength = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();

        int thumbStart = seekBar.getPaddingLeft();

        int progressThumbPosition = seekBar.getProgress() * totalProgressLength / seekBar.getMax() + thumbStart;

        float densityRatio;
        int offset = 10;

        densityRatio = mainActivity.getResources().getDisplayMetrics().densityDpi / 160f;

        offset = Math.round(densityRatio * offset);

        // The dp offset moves the anchor right of the thumb's left edge; without it the arrow
        // would point at the thumb's start, not its body.
        progressThumbPosition = offset + progressThumbPosition;

        if(seekBar.getProgress()==seekBar.getMax()){
            // at maximum adjust to keep tooltip within bounds.
            sliderPadding = Math.round(densityRatio * 20);
        }


        textView.setText(strProgressValue);

        // Posted to the label's view so SliderTooltipRunnable runs in a later UI-thread pass,
        // after the new text has been set, and gets the arrow view and the computed position.
        textView.post(new SliderTooltipRunnable(this, line, progressThumbPosition, textView, seekBar, 2));
    }


    /**
     * Shows a black bottom sheet that summarises the pending payment: user name, currency and
     * amount, whole day count and the asset description from describeAsset. Done and Back get the
     * dialog instance; the numeric codes choose what those listener classes do.
     */
    public final void showStoreCategoriesDialog(){
        mainActivity.hideKeyboard();

        View dialogContent = mainActivity.getLayoutInflater().inflate(R.layout.dialog_content_store_categories,null);

        DialogPlusBuilder builder = DialogPlus.newDialog(mainActivity);
        builder.setContentHolder(new ViewHolder(dialogContent));
        builder.setGravity(android.view.Gravity.BOTTOM);
        builder.setContentBackgroundResource(R.color.black);
        final DialogPlus dialog = builder.create();

        View dialogScopeView = dialog.getHolderView();

        RelativeLayout btnBack = dialogScopeView.findViewById(R.id.btnBack);
        RelativeLayout btnDone = dialogScopeView.findViewById(R.id.btnDone);

        FirmaTextView instructions = dialogScopeView.findViewById(R.id.instructionsText);
        // The string resource is parsed as legacy HTML, and LinkMovementMethod makes its anchors
        // tappable; without it the links would render but not respond.
        instructions.setText(HtmlCompat.fromHtml(getString(R.string.paymentdescription2), HtmlCompat.FROM_HTML_MODE_LEGACY));
        instructions.setMovementMethod(LinkMovementMethod.getInstance());
        instructions.setLinksClickable(true);
        String colorGreen = "#9CC652";
        instructions.setLinkTextColor(Color.parseColor(colorGreen));

        FirmaTextView userName = dialogScopeView.findViewById(R.id.userName);
        FirmaTextView deviceName = dialogScopeView.findViewById(R.id.deviceName);
        FirmaTextView amount = dialogScopeView.findViewById(R.id.amount);
        FirmaTextView days = dialogScopeView.findViewById(R.id.deviceDays);

        userName.setText(prefs.getUserName());
        amount.setText(asset.getCurrencyCode() + " " + this.amount);

        String day;

         // Truncates daysMultiplier to two decimals and writes it back to the shared field, so a
         // later showProcessPaymentDialog sends the truncated value. Example: 7.999 becomes 7.99
         // and is shown as "7".
         daysMultiplier = BigDecimal.valueOf(daysMultiplier).setScale(2, RoundingMode.DOWN).doubleValue();

        // The plural label is chosen only above 1, so exactly 1 and anything lower take the
        // singular form.
        if (daysMultiplier > 1) {
            day = getString(R.string.days);
        } else {
            day = getString(R.string.day);
        }
        days.setText((int) daysMultiplier + " " + day);

        deviceName.setText(describeAsset(asset));



        btnDone.setOnClickListener(new MultiActionClickListener(7, this, dialog));



        btnBack.setOnClickListener(new DialogBackClickListener(15, dialog));

        dialog.show();
    }


    /**
     * Opens a transparent bottom sheet with the amount, currency and source number. It picks a
     * provider icon from providerName, logs an add_to_cart event and asks LoanFlowController to
     * start the payment, with the sheet's loading view as its progress area. providerId and
     * providerName come from whichever findProviderId call ran last.
     */
    public final void showProcessPaymentDialog() {

        View dialogContent = mainActivity.getLayoutInflater().inflate(R.layout.dialog_content_process_payment, null);

        DialogPlusBuilder builder = DialogPlus.newDialog(mainActivity);
        builder.setContentHolder(new ViewHolder(dialogContent));
        builder.setGravity(android.view.Gravity.BOTTOM);
        builder.setContentBackgroundResource(R.color.transparent);
        final DialogPlus dialog = builder.create();

        View dialogScopeView = dialog.getHolderView();

        RelativeLayout loadingView = dialogScopeView.findViewById(R.id.loadingItems);

        TextView payAmount = dialogScopeView.findViewById(R.id.payAmount);
        TextView payCurrency = dialogScopeView.findViewById(R.id.payCurrency);
        TextView fromNumberView = dialogScopeView.findViewById(R.id.fromNumber);

        payCurrency.setText(asset.getCurrencyCode().equals("KES") ? "R$." : asset.getCurrencyCode());
        // The amount goes through a string to GeneralCommands.formatAmount, so 17.5 is passed as
        // "17.5".
        payAmount.setText(GeneralCommands.formatAmount(amount + ""));
        fromNumberView.setText(fromNumber);

        PhoneNumberViews.bind(fromNumberView, fromNumber);

        mainActivity.hideKeyboard();



        RelativeLayout back = dialogScopeView.findViewById(R.id.btnBack);
        back.setOnClickListener(new DialogBackClickListener(16, dialog));

        //set payment features
        RelativeLayout iconView = dialogScopeView.findViewById(R.id.iconView);
        ImageView payImage = dialogScopeView.findViewById(R.id.payIcon);
        // The branches are tested in order and the first matching substring wins. Matching ignores
        // case because providerName is lowercased and every literal is lowercase. A name that
        // matches none of them hides the icon container.
        if (providerName.toLowerCase().contains("store")) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setBackgroundResource(R.drawable.rounded_list_transparent_green_stroke);
            payImage.setImageResource(R.drawable.ics_pay_open_pay);
        }else if (providerName.toLowerCase().contains("airtel")) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setBackgroundResource(R.drawable.rounded_list_transparent_orange_stroke);
            payImage.setImageResource(R.drawable.ics_rect_airtel);
        }else if (providerName.toLowerCase().contains("bbva")) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setBackgroundResource(R.drawable.rounded_list_transparent_white_stroke);
            payImage.setImageResource(R.drawable.ics_mixx_payment_trans);
        }else if (providerName.toLowerCase().contains("bank")) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setBackgroundResource(R.drawable.rounded_list_transparent_white_stroke);
            payImage.setImageResource(R.drawable.ics_mixx_payment_trans);
        }else {
            iconView.setVisibility(View.GONE);
        }

        LoanFlowController controller = new LoanFlowController();

        // The controller gets the activity and the loading view before initiatePayment, so it has
        // somewhere to show progress when the request starts.
        controller.init(mainActivity, loadingView);



        // JSONObject.put with a double throws for NaN or infinite values. The exception is only
        // printed, so the event still goes out with the keys added before the failure.
        JSONObject json = new JSONObject();

        try {
            json.put("loanNumber",loanNumber);
            json.put("currency", currencyCode);
            json.put("value",amount);
            json.put("amount",amount+"");
            json.put("paymentProvider",paymentProvider);
            json.put("fromNumberValue",fromNumber);
            json.put("paymentDaysOption",paymentDaysOption);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GeneralCommands.logEvent(mainActivity,"add_to_cart","add_to_cart",json);

        // The controller receives providerId, not the paymentProvider string that the analytics
        // payload carries, plus the dialog so it can act on the sheet.
        controller.initiatePayment(loanNumber,currencyCode,amount,providerId,fromNumber,daysMultiplier+"", dialog);


        // Payment failures reach a CallbackDispatcher that holds the same dialog instance, with
        // action code 11.
        controller.paymentFailureCallback = new CallbackDispatcher(dialog,11);

        dialog.show();
    }



    /**
     * Shows instructions for paying by USSD. toNumber is stored for dialLoanNumber. The loanNumber
     * argument is replaced by the asset's loan number, or by the user's phone number when the
     * asset type id is 4. payAction chooses one of three looks and messages, and any value other
     * than the first two literals falls to the last branch. Each branch logs its own click event,
     * and Submit passes toNumber to MultiActionClickListener.
     */
    public final void showUssdDialog(final String payAction, final String toNumber, String loanNumber, final String amount){

        JSONObject eventParams = new JSONObject();

        View dialogContent = mainActivity.getLayoutInflater().inflate(R.layout.dialog_content_payment_ussd,null);

        ussdPhoneNumber = toNumber;

        DialogPlusBuilder builder = DialogPlus.newDialog(mainActivity);
        builder.setContentHolder(new ViewHolder(dialogContent));
        builder.setGravity(android.view.Gravity.BOTTOM);
        builder.setContentBackgroundResource(R.color.black);
        final DialogPlus dialog = builder.create();

        View dialogScopeView = dialog.getHolderView();

        RelativeLayout btnSubmit = dialogScopeView.findViewById(R.id.btnSubmit);
        RelativeLayout iconView = dialogScopeView.findViewById(R.id.iconView);
        ImageView payImage = dialogScopeView.findViewById(R.id.payIcon);
        FirmaTextView paymentTitle = dialogScopeView.findViewById(R.id.paymentTitle);
        FirmaTextView paymentTextView = dialogScopeView.findViewById(R.id.paymentText);

        RelativeLayout back = dialogScopeView.findViewById(R.id.btnBack);
        back.setOnClickListener(new DialogBackClickListener(17, dialog));

        // With a null asset the loanNumber argument is used unchanged in the message and the
        // events.
        if (asset != null){
            loanNumber = asset.getLoanNumber();
            if (asset.getAssetTypeId() == 4){
                loanNumber = prefs.getPhoneNumber();
            }
        }


        if (payAction.equals("bank")){
            iconView.setBackgroundResource(R.drawable.rounded_list_transparent_white_stroke);
            payImage.setImageResource(R.drawable.ics_mixx_payment_trans);
            paymentTitle.setText(appContext.getResources().getString(R.string.howtopayviatigo));
            paymentTitle.setTextColor(appContext.getResources().getColor(R.color.theme_color));
            // The four format arguments fill the resource's placeholders in order: the USSD
            // number, a fixed literal, the loan number and the amount string passed in.
            paymentTextView.setText(Html.fromHtml(appContext.getResources().getString(R.string.paytigo,ussdPhoneNumber,"650880",loanNumber, amount)));

            try {
                eventParams.put("loanNumber", loanNumber);

                eventParams.put("currency", currencyCode);
                // The event's value comes from the amount field, not the amount string parameter,
                // so the two can differ if the caller formatted its argument differently.
                eventParams.put("value", this.amount);
                eventParams.put("amount", this.amount + "");
                eventParams.put("paymentProvider", paymentProvider);
                eventParams.put("fromNumberValue", fromNumber);
                eventParams.put("paymentDaysOption", paymentDaysOption);
                eventParams.put("pay_option", "bank");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            GeneralCommands.logEvent(mainActivity, "click_pay_bank", "click_pay_bank", eventParams);

        }else if (payAction.equals("airtel")){
            iconView.setBackgroundResource(R.drawable.rounded_list_transparent_orange_stroke);
            payImage.setImageResource(R.drawable.ics_rect_airtel);
            paymentTitle.setText(appContext.getResources().getString(R.string.howtopayviaairtel));
            paymentTitle.setTextColor(appContext.getResources().getColor(R.color.theme_orange));
            paymentTextView.setText(Html.fromHtml(appContext.getResources().getString(R.string.payairtel,ussdPhoneNumber,"650880",loanNumber, amount)));


            try {
                eventParams.put("loanNumber", loanNumber);

                eventParams.put("currency", currencyCode);
                eventParams.put("value", this.amount);
                eventParams.put("amount", this.amount + "");
                eventParams.put("paymentProvider", paymentProvider);
                eventParams.put("fromNumberValue", fromNumber);
                eventParams.put("paymentDaysOption", paymentDaysOption);
                eventParams.put("pay_option", "airtel");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            GeneralCommands.logEvent(mainActivity, "click_pay_airtel", "click_pay_airtel", eventParams);


        }else{
            iconView.setBackgroundResource(R.drawable.rounded_list_transparent_green_stroke);
            payImage.setImageResource(R.drawable.ics_pay_open_pay);
            paymentTitle.setText(appContext.getResources().getString(R.string.howtopayviaopen));
            paymentTitle.setTextColor(appContext.getResources().getColor(R.color.theme_green));
            paymentTextView.setText(Html.fromHtml(appContext.getResources().getString(R.string.payopen, ussdPhoneNumber, "650880", loanNumber, amount)));


            try {
                // This branch reads the loan number from the asset directly, so for type 4 assets
                // the event carries the loan number rather than the phone number. Without an
                // asset it carries the loan number passed in.
                eventParams.put("loanNumber", asset != null ? asset.getLoanNumber() : loanNumber);

                eventParams.put("currency", currencyCode);
                eventParams.put("value", this.amount);
                eventParams.put("amount", this.amount + "");
                eventParams.put("paymentProvider", paymentProvider);
                eventParams.put("fromNumberValue", fromNumber);
                eventParams.put("paymentDaysOption", paymentDaysOption);
                eventParams.put("pay_option", "store");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            GeneralCommands.logEvent(mainActivity, "click_pay_store", "click_pay_store", eventParams);


        }


        // Submit receives toNumber rather than ussdPhoneNumber, although both hold the same value
        // at this point.
        btnSubmit.setOnClickListener(new MultiActionClickListener(8, this
                , toNumber));

            dialog.show();



    }

    /**
     * Reads the nested "brazil" object from the slider remote-config JSON. With no such key the
     * object stays empty, its length is 0, and showSlider, sliderDefault and the layout are left
     * alone. If the object exists but lacks "show_slider" or "slider_default", getBoolean or
     * getInt throws JSONException to the caller before refreshPlanSelection runs. If "show_slider"
     * is read but "slider_default" is missing, showSlider has already changed.
     */
    public final void parseSliderConfig(JSONObject response) throws JSONException {
        JSONObject configObject = new JSONObject();
        if (response.has("brazil"))
            configObject = response.getJSONObject("brazil");
        if ((configObject).length() > 0) {

            showSlider = configObject.getBoolean("show_slider");
            sliderDefault = configObject.getInt("slider_default");

            refreshPlanSelection();

        }

    }


    /**
     * Builds the tooltip text for a slider value and hands it to updateSliderLabel. Nothing is
     * drawn until both the marker and the seek bar have been bound.
     */
    public final void updateDayLabel(double progressValue){

        // Math.round rounds halves up, so 2.5 days becomes 3 and 2.4 becomes 2.
        double roundedValue = Math.round(progressValue);

        try {
            roundedValue = Integer.parseInt(String.valueOf(roundedValue));
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();

        }

        String day = appContext.getResources().getString(R.string.day);
        // Only values above 1 switch to the plural label; 1, 0 and negatives keep the singular
        // one.
        if (roundedValue == 1) {
        } else if (roundedValue > 1) {
            day = appContext.getResources().getString(R.string.days);
        }

        if (rlMarker != null)
            if (seekBar != null)
                updateSliderLabel(seekBar, rlMarker, (int) roundedValue + " " + day);


    }


    /**
     * Calls findProviderId once per enabled direct-pay option, in PIX, airtel, bank order.
     * Afterwards providerId and providerName hold the last lookup made, not necessarily the one
     * the user will pick.
     */
    public final void updateButtonVisibility(){
        // In direct-pay mode each enabled provider button is shown only if a matching provider
        // exists. Buttons are only ever made visible here; one already visible keeps that state
        // even when its lookup now fails.
        if (directPayMode) {
            paybillView.setVisibility(View.GONE);
            directPayView.setVisibility(View.VISIBLE);

            int visibleCount = 0;

            if (storeEnabled){
                if (!StringUtils.isEmpty(findProviderId("PIX"))){
                    openRips.setVisibility(View.VISIBLE);
                    visibleCount += 1;
                }
            }
            if (airtelEnabled){
                if (!StringUtils.isEmpty(findProviderId("airtel"))){
                    airtelRips.setVisibility(View.VISIBLE);
                    visibleCount += 1;
                }
            }
            if (bankEnabled){
                if (!StringUtils.isEmpty(findProviderId("bank"))) {
                    bankRips.setVisibility(View.VISIBLE);
                    visibleCount += 1;

                }
            }
            // The row's total weight equals the number of buttons made visible in this call, so
            // with two found the row's weight sum is 2.
            paymentButtons.setWeightSum(visibleCount);


            if (ussdOpenEnabled){
                ussdOpenRips.setVisibility(View.VISIBLE);
            }else {
                ussdOpenRips.setVisibility(View.GONE);
            }

            if (ussdAirtelEnabled){
                ussdAirtelRips.setVisibility(View.VISIBLE);
            }else{
                ussdAirtelRips.setVisibility(View.GONE);
            }

            if (ussdBankEnabled){
                ussdBankRips.setVisibility(View.VISIBLE);
            }else{
                ussdBankRips.setVisibility(View.GONE);
            }


            // The header is hidden only when all three USSD options are off, so it is never left
            // above an empty row.
            if (!ussdBankEnabled && !ussdAirtelEnabled && !ussdOpenEnabled){
                paymentOptionHeader.setVisibility(View.GONE);
            }else{
                paymentOptionHeader.setVisibility(View.VISIBLE);
            }

        }else{
            // Outside direct-pay mode only the two containers swap; provider lookups and weights
            // are skipped.
            paybillView.setVisibility(View.VISIBLE);
            directPayView.setVisibility(View.GONE);

        }

    }


    /**
     * Sets amount and daysMultiplier from the active report period, or from the slider default
     * when no plan is active. It then picks slider or plan buttons. An unrecognised selectedPlanPeriod
     * leaves amount and daysMultiplier unchanged.
     */
    public final void refreshPlanSelection() {
        // performClick fires the listener registered on that button in onCreateView, so its
        // selection behaviour runs as if the user had tapped it.
        if (MainActivity.planPreselected) {
            if (MainActivity.selectedPlanPeriod.equals("daily")) {
                daysMultiplier = 1;
                amount = dailyRate;
                btnDaily.performClick();
             } else if (MainActivity.selectedPlanPeriod.equals("weekly")) {
                 daysMultiplier = 7;
                amount = weeklyRate;
                btnWeekly.performClick();
            } else if (MainActivity.selectedPlanPeriod.equals("monthly")) {
                 daysMultiplier = 30;
                amount = monthlyRate;
                btnMonthly.performClick();
            }
        } else {


            // Slider path. Example: sliderDefault 7 and dailyRate 3.333 give 23.331, which
            // RoundingMode.DOWN truncates to 23.33. The result is written to the amount field
            // before the thumb moves.
            daysMultiplier = sliderDefault;
            // The max is set before the progress because SeekBar clamps progress to the current
            // max; the other order could cut 7 down to an older, smaller max.
            seekBar.setMax(sliderMax);
            amount = dailyRate * daysMultiplier;
            amount = BigDecimal.valueOf(amount).setScale(2, RoundingMode.DOWN).doubleValue();
            amountEditText.setText(amount+"");
            // A change in progress calls the registered SeekBarListener, so setting the thumb here
            // also drives that listener.
            seekBar.setProgress((int) daysMultiplier);

        }

        // The slider is shown only when showSlider is on and the asset type id is 4 or 0. Every
        // other case, including a null asset, shows the plan buttons with the plan heading.
        if (showSlider) {

            if (asset != null) {
                if ((asset.getAssetTypeId() + "").equals("4") || (asset.getAssetTypeId() + "").equals("0")) {

                    sliderView.setVisibility(View.VISIBLE);
                    buttonRipView.setVisibility(View.GONE);
                    if (choosePlan!= null)
                        choosePlan.setText(appContext.getResources().getString(R.string.slidetoselect));

                } else {
                    sliderView.setVisibility(View.GONE);
                    choosePlan.setText(appContext.getResources().getString(R.string.choosepaymentplan));
                    buttonRipView.setVisibility(View.VISIBLE);
                }
            } else {
                sliderView.setVisibility(View.GONE);
                choosePlan.setText(appContext.getResources().getString(R.string.choosepaymentplan));

                buttonRipView.setVisibility(View.VISIBLE);

            }

        } else {
            sliderView.setVisibility(View.GONE);
            choosePlan.setText(appContext.getResources().getString(R.string.choosepaymentplan));

            buttonRipView.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Builds a short device label. A null asset or an empty model name gives the user's phone
     * number. Otherwise it joins the make, the first word of the model, and the second or third
     * word when that word contains "GB". Example: make "Acme" with model "X1 128GB Blue" gives
     * "Acme X1 128GB". If the model starts with a space, the first token is empty and the label
     * stays make plus the full model.
     */
    public final String describeAsset(AssetObject asset){

        if (asset == null) return prefs.getPhoneNumber();

        String device = "";

        device = asset.getVehicleMakeName() + ' ' + asset.getVehicleModelName();

        if (StringUtils.isEmpty(asset.getVehicleModelName())){
            device = prefs.getPhoneNumber();
        }else {
            String[] modelType = asset.getVehicleModelName().split(" ");
            if (modelType.length > 0 && modelType[0].length() > 0) {
                device = asset.getVehicleMakeName() + ' ' + modelType[0];
                if (modelType.length > 1) {
                    if (modelType[1].contains("GB")) {
                        device += ' ' + modelType[1];
                    }
                }
                if (modelType.length > 2) {
                    if (modelType[2].contains("GB")) {
                        device += ' ' + modelType[2];
                    }
                }
            }
        }

        return device;
    }


    /**
     * Static, so it can run without an instance, but it does nothing until onCreateView has set
     * prefs and switchView. It reads the int PayOtherConfig straight from the SharedPreferences
     * behind AppPrefs; a missing key reads as 0 and hides the switch. A non-zero value shows it
     * unless switchHidden is set, in which case its visibility is left as it was.
     */
    public static void updateSwitchVisibility() {

        if(prefs != null && switchView != null) {
            int value = ((SharedPreferences) prefs.store.target).getInt("PayOtherConfig", 0);
            if (value == 0)
                switchView.setVisibility(View.GONE);
            else {
                if (!switchHidden)
                    switchView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Replaces assetTypes with the stored asset list and returns each asset's type name in the
     * same order, so index i in the result matches index i in assetTypes. Each element is cast to
     * AssetObject, so any other type throws ClassCastException.
     */
    public final ArrayList getAssetTypeNames(){
        assetTypes = prefs.getAssets();

        ArrayList assetTypeNames = new ArrayList();
        for (Object assetType : assetTypes) {
            assetTypeNames.add(((AssetObject)assetType).getAssetTypeName());
        }
        return assetTypeNames;
    }


    /**
     * Finds the first provider whose method contains name, ignoring case, and stores its id and
     * name in the shared fields. No match leaves both empty, and the empty id is returned. As a
     * side effect, the providers header is shown whenever the list is non-empty, whether or not
     * anything matched.
     */
    public final String findProviderId(String name){
        providerId = "";
        providerName = "";
        ArrayList<ProvidersItem> providers = prefs.getProviders();

        for (ProvidersItem provider : providers) {
            if (provider.getMethod().toLowerCase().contains(name.toLowerCase())) {
                providerId = provider.getProviderId();
                providerName = provider.getProviderName();
                break;
            }

        }

        if (providers.size()>0)
            paymentProvidersHeader.setVisibility(View.VISIBLE);
        else
            paymentProvidersHeader.setVisibility(View.GONE);

        return  providerId;

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_payment, container, false);

        mainActivity = (MainActivity) getActivity();

        appContext = mainActivity.getApplicationContext();

        prefs = new AppPrefs(appContext);

        btnBack = rootView.findViewById(R.id.btnBack);
        btnDaily = rootView.findViewById(R.id.btnDaily);
        btnWeekly = rootView.findViewById(R.id.btnWeekly);
        btnMonthly = rootView.findViewById(R.id.btnMonthly);

        dailyCheck = rootView.findViewById(R.id.dailyCheck);
        weeklyCheck = rootView.findViewById(R.id.weeklyCheck);
        monthlyCheck = rootView.findViewById(R.id.monthlyCheck);

        loanCompleteView = rootView.findViewById(R.id.loanCompleteView);
        activeLoanView = rootView.findViewById(R.id.activeLoanView);
        loanCongratsText = rootView.findViewById(R.id.loanCongratsText);
        loanCongratsImage = rootView.findViewById(R.id.loanCongratsImage);
        loanCongratsImage.setImageResource(R.drawable.ics_congrats);

        paymentButtons = rootView.findViewById(R.id.paymentButtons);

        paybillView = rootView.findViewById(R.id.paybillView);
        directPayView = rootView.findViewById(R.id.directPayView);

        openRips = rootView.findViewById(R.id.openRips);
        airtelRips = rootView.findViewById(R.id.airtelRips);
        bankRips = rootView.findViewById(R.id.bankRips);

        ussdOpenRips = rootView.findViewById(R.id.ussdOpenRips);
        ussdAirtelRips = rootView.findViewById(R.id.ussdAirtelRips);
        ussdBankRips = rootView.findViewById(R.id.ussdBankRips);

        assetTypeName = "";

        phoneNumberText = rootView.findViewById(R.id.phoneNumberText);
        // The phone number is shown with a leading "+" and then passed to PhoneNumberViews.bind
        // with the raw stored value.
        phoneNumberText.setText("+" +prefs.getPhoneNumber());
        PhoneNumberViews.bind(phoneNumberText,prefs.getPhoneNumber());

        btnOpen = rootView.findViewById(R.id.btnOpen);
        btnAirtel = rootView.findViewById(R.id.btnAirtel);
        btnBank = rootView.findViewById(R.id.btnBank);

        btnPayOpen = rootView.findViewById(R.id.btnPayOpen);
        btnPayAirtel = rootView.findViewById(R.id.btnPayAirtel);
        btnPayBank = rootView.findViewById(R.id.btnPayBank);

        paymentProvidersHeader = rootView.findViewById(R.id.paymentProvidersH);
        paymentOptionHeader = rootView.findViewById(R.id.paymentOptionH);

        btnBack.setOnClickListener(new DialogActionClickListener(19));

        btnOpen.setOnClickListener(new PaymentClickListener(this, 9));

        btnAirtel.setOnClickListener(new PaymentClickListener(this, 10 ));

        btnBank.setOnClickListener(new PaymentClickListener(this, 11));




        dailyHeader = rootView.findViewById(R.id.dailyH);
        weeklyHeader = rootView.findViewById(R.id.weeklyH);
        monthlyHeader = rootView.findViewById(R.id.monthlyH);


        dailyCurrency = rootView.findViewById(R.id.dailyAmountCurrency);
        weeklyCurrency = rootView.findViewById(R.id.weeklyAmountCurrency);
        monthlyCurrency = rootView.findViewById(R.id.monthlyAmountCurrency);


        myNumberText = rootView.findViewById(R.id.myNumberText);
        otherNumberText = rootView.findViewById(R.id.otherNumberText);

        assetRips = rootView.findViewById(R.id.assetRips);

        switchView = rootView.findViewById(R.id.switchView);

        seekBar = rootView.findViewById(R.id.seekBar);
        rlMarker = rootView.findViewById(R.id.rlMarker);
        btnPay30Days = rootView.findViewById(R.id.btnPay30Days);
        choosePlan = rootView.findViewById(R.id.choosePlan);

        sliderView = rootView.findViewById(R.id.sliderView);
        buttonRipView = rootView.findViewById(R.id.buttonRipView);

        paymentCountryPicker = (CountryCodePicker) rootView.findViewById(R.id.ccp);
        phoneNumberEditText = rootView.findViewById(R.id.phoneNumberEditText);
        // Registering the edit text lets the picker judge its number's validity, and it reports
        // changes to ActivationCallback with code 24.
        paymentCountryPicker.registerCarrierNumberEditText(phoneNumberEditText);
        paymentCountryPicker.setDefaultCountryUsingNameCode("KE");
        paymentCountryPicker.setPhoneNumberValidityChangeListener(new ActivationCallback(this, 24));

        fromNumber = prefs.getPhoneNumber();
        asset = prefs.getCurrentAsset();

        try {
            loanNumber = asset.getLoanNumber();

            currencyCode = asset.getCurrencyCode();

            assetTypeName = "";
            if (asset != null)
            assetTypeName = asset.getAssetTypeName();
            dailyRate = Double.parseDouble(asset.getDailyAmount());
            weeklyRate = Double.parseDouble(asset.getWeeklyAmount());
            monthlyRate = Double.parseDouble(asset.getMonthlyAmount());
        } catch (Exception e) {
        }



        dailyAmountText = rootView.findViewById(R.id.dailyAmount);
        weeklyAmountText = rootView.findViewById(R.id.weeklyAmount);
        monthlyAmountText = rootView.findViewById(R.id.monthlyAmount);

        dailyPaidText = rootView.findViewById(R.id.dailyPaid);
        weeklyPaidText = rootView.findViewById(R.id.weeklyPaid);
        monthlyPaidText = rootView.findViewById(R.id.monthlyPaid);

        amountEditText = rootView.findViewById(R.id.amountEditText);

        btnMyNumber = rootView.findViewById(R.id.btnMyNumber);
        btnOtherNumber = rootView.findViewById(R.id.btnOtherNumber);

        myNumberDivider = rootView.findViewById(R.id.myNumberDiv);
        otherNumberDivider = rootView.findViewById(R.id.otherNumberDiv);
        otherNumberView = rootView.findViewById(R.id.otherNumberView);

        //set initial view
        fromNumber = prefs.getPhoneNumber();


        changeNumberView = rootView.findViewById(R.id.changeNumberView);
        defaultNumberView = rootView.findViewById(R.id.defaultNumberView);
        defaultNumberEditView = rootView.findViewById(R.id.defaultNumberEditView);
        btnChangeNumber = rootView.findViewById(R.id.btnChangeNumber);

        defaultNumberText = rootView.findViewById(R.id.defaultNumber);

        defaultCountryPicker = (CountryCodePicker) rootView.findViewById(R.id.ccd);
        defaultPhoneNumberEditText = rootView.findViewById(R.id.defaultPhoneNumberEditText);

        defaultCountryPicker.registerCarrierNumberEditText(defaultPhoneNumberEditText);
        defaultCountryPicker.setDefaultCountryUsingNameCode("KE");
        defaultCountryPicker.setPhoneNumberValidityChangeListener(new ImageCallback(this));

        fromNumber = prefs.getPhoneNumber();

        // setFullNumber splits the stored number into the picker's country code and the registered
        // edit text. A local part without a leading zero then gets one, so "123456789" becomes
        // "0123456789".
        defaultCountryPicker.setFullNumber(fromNumber);

        if (!defaultPhoneNumberEditText.getText().toString().isEmpty()) {
            if (!defaultPhoneNumberEditText.getText().toString().startsWith("0")) {
                defaultPhoneNumberEditText.setText("0" + defaultPhoneNumberEditText.getText().toString());
            }
        }

        // Both number fields accept at most 10 characters from typed input.
        phoneNumberEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        defaultPhoneNumberEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});


        defaultNumberText.setText(describeAsset(asset));



        // The slider listener is attached before refreshPlanSelection runs in onResume, so the
        // first programmatic setProgress reaches it.
        sliderListener = new SeekBarListener(this,1);
        seekBar.setOnSeekBarChangeListener(sliderListener);

        // Created on the thread running onCreateView, the main thread, so work posted by the
        // amount watcher through it runs on the UI thread.
        final Handler handler = new Handler();

        amountEditText.addTextChangedListener(new PhoneTextWatcher(this, handler,1));

        btnChangeNumber.setOnClickListener(new PaymentClickListener(this, 12));

        // Both InitRunnable threads run alongside the rest of onCreateView and each other, with
        // nothing here that orders them.
        new Thread(new InitRunnable(this,0)).start();


        btnPayAirtel.setOnClickListener(new PaymentClickListener(this,0));
        btnPayBank.setOnClickListener(new PaymentClickListener(this,1));
        btnPayOpen.setOnClickListener(new PaymentClickListener(this,2));

        btnMyNumber.setOnClickListener(new PaymentClickListener(this,3));
        btnOtherNumber.setOnClickListener(new PaymentClickListener(this,4));


        updateSwitchVisibility();



        btnDaily.setOnClickListener(new PaymentClickListener(this,6));

        btnWeekly.setOnClickListener(new PaymentClickListener(this,7));

        btnMonthly.setOnClickListener(new PaymentClickListener(this,8));

        btnPay30Days.setOnClickListener(new PaymentClickListener(this,5));

        new Thread(new InitRunnable(this,1)).start();


        // For asset type 4 the current layout is kept; otherwise the plan buttons are forced on.
        // onResume runs refreshPlanSelection afterwards and applies its own rule.
        if (asset != null && (asset.getAssetTypeId() + "").equals("4")) {

        } else {
            sliderView.setVisibility(View.GONE);
            buttonRipView.setVisibility(View.VISIBLE);
        }


            return rootView;
    }


    @Override
    public final void onPause() {
        super.onPause();
        // Clears the preselection, so the next refreshPlanSelection uses the slider default unless
        // something sets the flag again.
        MainActivity.planPreselected = false;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Request code 123 pairs this handler with the request in dialLoanNumber; other codes fall
        // through and are ignored.
        switch (requestCode) {

            case 123: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Calls dialLoanNumber again, which now passes its permission check and opens
                    // the dialer.
                    dialLoanNumber();

                } else {
                    Toast.makeText(mainActivity, appContext.getResources().getString(R.string.permallow), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        GeneralCommands.logEvent(mainActivity,"view_page","view_page");
        refreshPlanSelection();
    }

    /**
     * Opens the dialer with ussdPhoneNumber. Without the CALL_PHONE grant it only requests the
     * permission under code 123 and returns; onRequestPermissionsResult calls back here when it is
     * granted.
     */
    public final void  dialLoanNumber(){


        if (ContextCompat.checkSelfPermission(mainActivity,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(mainActivity,
                    new String[]{Manifest.permission.CALL_PHONE},
                    123);
        }else {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Uri.encode percent-encodes any '#' or '*' in the number; an unencoded '#' would
                // start a URI fragment and cut off the rest of the number.
                intent.setData(Uri.parse("tel:" + Uri.encode(ussdPhoneNumber)));
                startActivity(intent);
            } catch (SecurityException s) {
                s.printStackTrace();
            }
        }


    }

}
