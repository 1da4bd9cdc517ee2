/*
 * Maps an integer fixed at construction to one screen action that runs on click. The actions are:
 * confirm and service-down dialogs built with DialogPlus, copying payment references to the
 * clipboard with a toast, finishing or paging screens, opening data-usage settings with a
 * network-settings fallback, switching to English, starting login, registration, reset and
 * document screens, recording terms consent, and a share through LoanFlowController. No case reads
 * the clicked view. Each action reaches its activity, context and preferences through static
 * fields of other classes, so those fields must hold live objects before a matching click arrives.
 * Value 28 and any unmatched value run the same share action.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.weltalin.app.ActivateAccountActivity;
import com.weltalin.app.Common;
import com.weltalin.app.DocumentsActivity;
import com.weltalin.app.GeneralCommands;
import com.weltalin.app.LoginActivity;
import com.weltalin.app.MainActivity;
import com.weltalin.app.R;
import com.weltalin.app.ResetPasswordActivity;
import com.weltalin.app.font.FirmaTextView;
import com.weltalin.app.objects.AssetObject;
import com.weltalin.app.objects.ServiceDownObject;

import app.util.StringUtils;
import com.orhanobut.dialogplus.DialogPlus;
import ed.DialogBackClickListener;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import app.navigation.ActivityTransitions;
import app.ui2.SignInFragment;
import app.ui2.HomeFragment;
import app.ui2.PaymentDetailsFragment;
import app.ui2.RestartAppClickListener;
import app.ui2.LanguageFragment;
import app.ui2.TermsFragment;
import app.ui2.HowToPayFragment;
import app.ui2.ActivationFragment;
import app.ui2.LoginFragment;
import app.ui2.LoansFragment;
import app.ui2.NotificationsFragment;
import app.ui2.ScrollContentFragment;
import app.ui2.PaymentDetailsFragment2;
import app.ui2.ChatFragment;

import app.loan.LoanFlowController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click listener that runs one of several actions chosen by an integer
 * identifier; the actions work on static screen state only.
 */
public final class DialogActionClickListener implements View.OnClickListener {

    /**
     * Selects the switch case in onClick. Values 0 to 27 each have their own case, and 28 or any
     * other value falls to the share action.
     */
    public final int action;

    public DialogActionClickListener(int action) {
        this.action = action;
    }

    public DialogActionClickListener(Object owner, int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                //logout confirm dialog
                GeneralCommands generalCommands = new GeneralCommands(MainActivity.activity);

                // The question comes from MainActivity's context, but the dialog is inflated and
                // shown through GeneralCommands.activity, so both static fields must be set when
                // case 0 runs.
                String question = MainActivity.appContext.getResources().getString(R.string.confirmlogout);

                //dialog
                LayoutInflater inflaterConfirm = GeneralCommands.activity.getLayoutInflater();
                // The layout is inflated with no parent because it is handed to DialogPlus through
                // a ViewHolder; the annotation only silences lint's warning about the null root.
                @SuppressLint("InflateParams")
                View confirmDialogLayout = inflaterConfirm.inflate(R.layout.dialog_content_confirm, null);

                ViewHolder dialogContentHolderConfirm = new ViewHolder(confirmDialogLayout);

                final DialogPlusBuilder confirmBuilder = DialogPlus.newDialog(GeneralCommands.activity);
                confirmBuilder.setContentHolder(dialogContentHolderConfirm);
                confirmBuilder.setGravity(android.view.Gravity.CENTER);
                // A transparent container background leaves the inflated layout's own drawing as
                // the only visible dialog frame.
                confirmBuilder.setContentBackgroundResource(R.color.transparent);

                final DialogPlus popDialogConfirm = confirmBuilder.create();

                //dialog initialize
                View viewConfirm = popDialogConfirm.getHolderView();

                // Lookups go through the dialog's holder view, which is the content inflated
                // above, so these ids must exist in dialog_content_confirm.
                FirmaTextView confirmText = viewConfirm.findViewById(R.id.confirmText);

                confirmText.setText(question);

                // All cases of the switch share one scope, so this variable is declared here and
                // reassigned in case 1; a later case cannot declare another variable named
                // progress.
                RelativeLayout progress = viewConfirm.findViewById(R.id.loadingItems);

                //button
                RelativeLayout btnYes = viewConfirm.findViewById(R.id.btnYes);
                // The yes listener is built with id 0, which casts extra to DialogPlus, so the
                // dialog must be passed as the third argument.
                btnYes.setOnClickListener(new MultiActionClickListener(0, generalCommands, popDialogConfirm));

                // The No button gets the same dialog instance as the Yes button, so either button
                // acts on this one dialog.
                RelativeLayout btnNo = viewConfirm.findViewById(R.id.btnNo);
                btnNo.setOnClickListener(new DialogBackClickListener(1, popDialogConfirm));

                // Show is called only after both buttons have listeners, so no click can reach an
                // unwired button.
                popDialogConfirm.show();
                break;
            case 1:
                //service down dialog
                LayoutInflater inflaterService = MainActivity.activity.getLayoutInflater();
                @SuppressLint("InflateParams")
                View serviceDialogLayout = inflaterService.inflate(R.layout.dialog_content_service_down, null);

                ViewHolder serviceDownHolder = new ViewHolder(serviceDialogLayout);

                // Unlike case 0, this dialog is built on MainActivity.activity.
                final DialogPlusBuilder serviceBuilder = DialogPlus.newDialog(MainActivity.activity);
                serviceBuilder.setContentHolder(serviceDownHolder);
                serviceBuilder.setGravity(android.view.Gravity.CENTER);
                serviceBuilder.setContentBackgroundResource(R.color.transparent);

                final DialogPlus popDialogService = serviceBuilder.create();

                //dialog initialize
                View serviceView = popDialogService.getHolderView();

                // This reuses the progress variable declared in case 0, because the cases share
                // one scope.
                progress = serviceView.findViewById(R.id.loadingItems);
                RelativeLayout closeLayout = serviceView.findViewById(R.id.btnClose);
                RelativeLayout backLayout = serviceView.findViewById(R.id.btnBack);
                FirmaTextView titleTextView = serviceView.findViewById(R.id.titleText);
                FirmaTextView titleDescription = serviceView.findViewById(R.id.titleDescription);

                // These resource strings are the defaults, kept unless the service-down object
                // supplies both a title and a description.
                String title = MainActivity.appContext.getResources().getString(R.string.serviceinterruption);
                String description = MainActivity.appContext.getResources().getString(R.string.servicedowndescription);

                ImageView titleImage = serviceView.findViewById(R.id.titleImage);

                MainActivity.session.getServiceDownObject();
                // The result is dereferenced without a null check, so the session must already
                // hold a service-down object when case 1 runs.
                ServiceDownObject serviceDownObject = MainActivity.session.getServiceDownObject();

                // The category is lowercased and tested by substring in a fixed order, and the
                // first match picks the icon. For example, "SERVER_DOWN_PAYMENT" becomes
                // "server_down_payment" and gets the service-down icon, not the payment one. A
                // category that matches nothing keeps the image set in the layout.
                if (serviceDownObject.getCategory() != null) {
                    if (serviceDownObject.getCategory().toLowerCase().contains("server_down")) {
                        titleImage.setImageResource(R.drawable.ics_icon_service_down);
                    } else if (serviceDownObject.getCategory().toLowerCase().contains("intermittent")) {
                        titleImage.setImageResource(R.drawable.ics_icon_service_intermittent);
                    } else if (serviceDownObject.getCategory().toLowerCase().contains("payment")) {
                        titleImage.setImageResource(R.drawable.ics_icon_service_payment);
                    } else if (serviceDownObject.getCategory().toLowerCase().contains("timestamp")) {
                        titleImage.setImageResource(R.drawable.ics_icon_service_intermittent);
                    }
                }

                //server supplied texts replace the defaults
                if (serviceDownObject.getTitle() != null && serviceDownObject.getTitle_description() != null) {
                    title = serviceDownObject.getTitle();
                    description = serviceDownObject.getTitle_description();
                }

                // Both fields are replaced only together. If the server sent just a title, both
                // defaults are shown, never a mix.
                MainActivity.setHtmlText(titleDescription, description);
                MainActivity.setHtmlText(titleTextView, title);

                // These properties go to both listeners below; the current asset is dereferenced
                // directly, so it must be set in the session.
                JSONObject properties = new JSONObject();
                AssetObject asset = MainActivity.session.getCurrentAsset();
                try {
                    // Gson turns the device objects into JSON text, so currentDevice and
                    // upgradeOptions are stored as string values, not as nested JSON objects.
                    Gson gson = new Gson();
                    //add more details
                    properties.put("assetLoanNumber", asset.getLoanNumber());
                    properties.put("assetName", asset.getAssetTypeName());
                    properties.put("assetTypeId", asset.getAssetTypeId());

                    // Upgrade details are added only when the upgrade object and its device list
                    // both exist; the current device itself is not checked for null.
                    if (asset.getDeviceUpgradeObject() != null && asset.getDeviceUpgradeObject().getUpgradeDevices() != null) {
                        //add current device
                        properties.put("currentDevice", gson.toJson(asset.getDeviceUpgradeObject().getCurrentDevice()));
                        properties.put("upgradeOptions", gson.toJson(asset.getDeviceUpgradeObject().getUpgradeDevices()));
                    }
                } catch (JSONException e) {
                    // A JSONException stops the remaining puts, so the listeners receive whatever
                    // keys were added before it.
                    e.printStackTrace();
                }

                //back
                backLayout.setOnClickListener(new ServiceDownListener(properties, popDialogService, 0));
                //close
                closeLayout.setOnClickListener(new ServiceDownListener(properties, popDialogService, 1));

                // Back uses mode 0 and close uses mode 1; both share the same properties object
                // and dialog, and the dialog is shown only after both are wired.
                popDialogService.show();
                break;
            case 2:
                //copy paybill number
                ClipboardManager clipboard = (ClipboardManager) ScrollContentFragment.paymentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Cases 2 to 4 read different fields of ScrollContentFragment.paymentActivity but
                // otherwise follow the same steps; this one copies the clabe field.
                String paybillNumber = ScrollContentFragment.paymentActivity.clabe;

                String copiedPaybill = ScrollContentFragment.appContext.getResources().getString(R.string.copied, paybillNumber);

                // The value serves as both the clip label and its text.
                ClipData clip = ClipData.newPlainText(paybillNumber, paybillNumber);
                clipboard.setPrimaryClip(clip);

                // The toast shows the formatted copied message followed by the raw value. For a
                // value of 12345, it reads getString(copied, "12345") + " 12345".
                Toast.makeText(ScrollContentFragment.paymentActivity, copiedPaybill + " " + paybillNumber, Toast.LENGTH_SHORT).show();
                break;
            case 3:
                //copy mobile paybill
                ClipboardManager clipboardMpesa = (ClipboardManager) ScrollContentFragment.paymentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // This copies paymentRef from the same activity, using the same clip and toast
                // format as case 2.
                String mobilePaybill = ScrollContentFragment.paymentActivity.paymentRef;

                String copiedMobilePaybill = ScrollContentFragment.appContext.getResources().getString(R.string.copied, mobilePaybill);

                ClipData clipMPesa = ClipData.newPlainText(mobilePaybill, mobilePaybill);
                clipboardMpesa.setPrimaryClip(clipMPesa);

                Toast.makeText(ScrollContentFragment.paymentActivity, copiedMobilePaybill + " " + mobilePaybill, Toast.LENGTH_SHORT).show();
                break;
            case 4:
                //copy acct number
                ClipboardManager clipboardAcct = (ClipboardManager) ScrollContentFragment.paymentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // This copies agreementNumber from the same activity, using the same clip and
                // toast format as case 2.
                String acctNumber = ScrollContentFragment.paymentActivity.agreementNumber;

                String copiedAcct = ScrollContentFragment.appContext.getResources().getString(R.string.copied, acctNumber);

                ClipData clipAcct = ClipData.newPlainText(acctNumber, acctNumber);
                clipboardAcct.setPrimaryClip(clipAcct);

                Toast.makeText(ScrollContentFragment.paymentActivity, copiedAcct + " " + acctNumber, Toast.LENGTH_SHORT).show();
                break;
            case 5:
                //copy mobile paybill
                ClipboardManager clipboardPaymentRef = (ClipboardManager) PaymentDetailsFragment2.paymentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // This case reads PaymentDetailsFragment2's activity and context instead of
                // ScrollContentFragment's.
                String paymentRef = PaymentDetailsFragment2.paymentActivity.paymentRef;
                // The copied reference is also written to the debug log under the tag ZeCopy.
                Log.d("ZeCopy", "ZeCopy: " + paymentRef);

                String copiedPaymentRef = PaymentDetailsFragment2.appContext.getResources().getString(R.string.copied, paymentRef);

                ClipData clipPaymentRef = ClipData.newPlainText(paymentRef, paymentRef);
                clipboardPaymentRef.setPrimaryClip(clipPaymentRef);

                Toast.makeText(PaymentDetailsFragment2.paymentActivity, copiedPaymentRef + " " + paymentRef, Toast.LENGTH_SHORT).show();
                break;
            case 6:
                //back
                ChatFragment.chatActivity.finish();
                break;
            case 7:
                //close activity and show the fourth page
                ChatFragment.chatActivity.finish();

                try {
                    // The chat activity is finished first. The pager then moves with smooth
                    // scrolling to index 3, the fourth page, and any exception is printed and
                    // ignored, so the finish has already taken effect either way.
                    MainActivity.viewPager.setCurrentItem(3, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 8:
                //back
                HowToPayFragment.activity.finish();
                break;
            case 9:
                // Cases 9, 10 and 17 follow the same steps, differing only in which activity logs,
                // resolves and starts the intent.
                GeneralCommands.logEvent(LoansFragment.mainActivity, "click_turn_on_data", "click_turn_on_data");
                // Create intent for mobile data settings
                Intent intentData = new Intent();
                // The intent is identified only by this action string, so the device must have an
                // activity registered for it.
                intentData.setAction("android.settings.DATA_USAGE_SETTINGS");

                // Verify that the device can handle this intent
                if (intentData.resolveActivity(LoansFragment.mainActivity.getPackageManager()) != null) {
                    try {
                        // NEW_TASK lets the settings screen open in its own task.
                        intentData.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LoansFragment.mainActivity.startActivity(intentData);
                    } catch (Exception e) {
                        // A handler that resolves but still fails to start also falls back to the
                        // network settings.
                        Log.e("Error", "Failed to open Data Usage settings: " + e.getMessage());
                        //no option so open network settings
                        LoansFragment.openNetworkSettings(LoansFragment.mainActivity);
                    }
                } else {
                    Log.e("Error", "No Activity found to handle Data Usage settings intent");
                    //no option so open network settings
                    LoansFragment.openNetworkSettings(LoansFragment.mainActivity);
                }

                break;
            case 10:
                // This is the same flow as case 9, with HomeFragment's activity and fallback.
                GeneralCommands.logEvent(HomeFragment.mainActivity, "click_turn_on_data", "click_turn_on_data");
                // Create intent for mobile data settings
                Intent intentDataHome = new Intent();
                intentDataHome.setAction("android.settings.DATA_USAGE_SETTINGS");

                // Verify that the device can handle this intent
                if (intentDataHome.resolveActivity(HomeFragment.mainActivity.getPackageManager()) != null) {
                    try {
                        intentDataHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        HomeFragment.mainActivity.startActivity(intentDataHome);
                    } catch (Exception e) {
                        Log.e("Error", "Failed to open Data Usage settings: " + e.getMessage());
                        //no option so open network settings
                        HomeFragment.openNetworkSettings(HomeFragment.mainActivity);
                    }
                } else {
                    Log.e("Error", "No Activity found to handle Data Usage settings intent");
                    //no option so open network settings
                    HomeFragment.openNetworkSettings(HomeFragment.mainActivity);
                }

                break;
            case 11:
                HomeFragment.mainActivity.toggleDrawer();
                break;
            case 12:
                //on click notifications
                GeneralCommands.logEvent(HomeFragment.mainActivity, "click_go_to_notifications", "click_go_to_notifications");
                // Index 3 matches case 7's target page, but here the move uses the default
                // animation and has no exception guard.
                MainActivity.viewPager.setCurrentItem(3);
                break;
            case 13:
                // Case 13 switches the app to English.
                GeneralCommands.logEvent(LanguageFragment.activity, "click_language_english", "click_language_english");

                //set english
                Common.setLocale(LanguageFragment.activity, "en");

                //shared preferences
                LanguageFragment.prefs.store.putStringPref("Language", "en");

                //check language
                if (!LanguageFragment.prefs.getLanguage().equals("en")) {
                    //set en locale
                    Common.setLocale(LanguageFragment.activity, "en");
                }

                // The title and button text come from getEnglishString, while the language name is
                // read from the context's current resources.
                String changedLang = LanguageFragment.getEnglishString(LanguageFragment.appContext, R.string.languagechanged);
                String done = LanguageFragment.getEnglishString(LanguageFragment.appContext, R.string.done);
                String lang = LanguageFragment.appContext.getResources().getString(R.string.english);

                androidx.appcompat.app.AlertDialog.Builder builderLang = new androidx.appcompat.app.AlertDialog.Builder(LanguageFragment.activity);

                builderLang.setTitle(changedLang);
                builderLang.setMessage(lang);

                // The listener receives the same title and message strings that the dialog shows.
                builderLang.setPositiveButton(done, new RestartAppClickListener(changedLang, lang));
                // The dialog cannot be cancelled, so the Done button is the only way out of it.
                builderLang.setCancelable(false);

                builderLang.create().show();
                break;
            case 14:
                GeneralCommands.logEvent(LanguageFragment.activity, "click_language_kiswahili", "click_language_kiswahili");
                break;
            case 15:
                // The event is logged through StringUtils.context, while the reset screen is
                // started from LoginFragment.loginActivity.
                GeneralCommands.logEvent(StringUtils.context, "click_forgot_pin", "click_forgot_pin");

                //when user forgotten password
                Intent passReset = new Intent(LoginFragment.loginActivity, ResetPasswordActivity.class);
                // The start_from extra of "splash" is passed to the reset screen, as it is to the
                // login and registration screens below.
                passReset.putExtra("start_from", "splash");
                ActivityTransitions.startActivity(LoginFragment.loginActivity, R.anim.slide_in_from_right, R.anim.slide_out_to_left, passReset);
                break;
            case 16:
                //reg
                Intent registerIntent = new Intent(LoginFragment.loginActivity, ActivateAccountActivity.class);
                registerIntent.putExtra("start_from", "splash");
                // Unlike case 21, which opens the same registration screen through
                // ActivityTransitions, this case goes through GeneralCommands.openActivity with
                // true.
                GeneralCommands.openActivity(LoginFragment.loginActivity, registerIntent, true);
                break;
            case 17:
                // This is the same data-settings flow as case 9, run on LoginFragment's activity.
                GeneralCommands.logEvent(LoginFragment.loginActivity, "click_turn_on_data", "click_turn_on_data");
                // Create intent for mobile data settings
                Intent intentDataSplash = new Intent();
                intentDataSplash.setAction("android.settings.DATA_USAGE_SETTINGS");

                // Verify that the device can handle this intent
                if (intentDataSplash.resolveActivity(LoginFragment.loginActivity.getPackageManager()) != null) {
                    try {
                        intentDataSplash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LoginFragment.loginActivity.startActivity(intentDataSplash);
                    } catch (Exception e) {
                        Log.e("Error", "Failed to open Data Usage settings: " + e.getMessage());
                        //no option so open network settings
                        LoginFragment.openNetworkSettings(LoginFragment.loginActivity);
                    }
                } else {
                    Log.e("Error", "No Activity found to handle Data Usage settings intent");
                    //no option so open network settings
                    LoginFragment.openNetworkSettings(LoginFragment.loginActivity);
                }

                break;
            case 18:
                //back
                NotificationsFragment.mainActivity.handleBackPress();
                break;
            case 19:
                // The pager moves to index 1, the second page.
                MainActivity.viewPager.setCurrentItem(1);
                break;
            case 20:
                //login
                Intent loginIntent = new Intent(SignInFragment.activity, LoginActivity.class);
                loginIntent.putExtra("start_from", "splash");
                // The login screen opens with slide-in-from-right and slide-out-to-left
                // animations.
                ActivityTransitions.startActivity(SignInFragment.activity, R.anim.slide_in_from_right, R.anim.slide_out_to_left, loginIntent);
                break;
            case 21:
                //reg
                Intent registerIntentLogin = new Intent(SignInFragment.activity, ActivateAccountActivity.class);
                registerIntentLogin.putExtra("start_from", "splash");
                ActivityTransitions.startActivity(SignInFragment.activity, R.anim.slide_in_from_right, R.anim.slide_out_to_left, registerIntentLogin);
                break;
            case 22:
                //login
                Intent loginIntentToggle = new Intent(SignInFragment.activity, LoginActivity.class);
                loginIntentToggle.putExtra("start_from", "splash");
                ActivityTransitions.startActivity(SignInFragment.activity, R.anim.slide_in_from_right, R.anim.slide_out_to_left, loginIntentToggle);
                break;
            case 23:
                //copy mobile paybill
                ClipboardManager clipboardMpesaPayment = (ClipboardManager) PaymentDetailsFragment.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Unlike cases 2 to 5, this case reads PaymentDetailsFragment's activity.
                String mobilePaybillPayment = PaymentDetailsFragment.activity.paymentRef;
                Log.d("ZeCopy", "ZeCopy: " + mobilePaybillPayment);

                String copiedMobilePaybillMessage = PaymentDetailsFragment.appContext.getResources().getString(R.string.copied, mobilePaybillPayment);

                ClipData clipMPesaPayment = ClipData.newPlainText(mobilePaybillPayment, mobilePaybillPayment);
                clipboardMpesaPayment.setPrimaryClip(clipMPesaPayment);

                // Unlike cases 2 to 5, the toast shows only the formatted message, without the raw
                // value appended.
                Toast.makeText(PaymentDetailsFragment.activity, copiedMobilePaybillMessage, Toast.LENGTH_SHORT).show();
                break;
            case 24:
                //accept terms
                TermsFragment.prefs.store.putBooleanPref("IsAgreedToTerms", true);

                GeneralCommands.logEvent(TermsFragment.activity, "click_accept_terms", "click_accept_terms");

                Toast.makeText(TermsFragment.appContext, TermsFragment.appContext.getResources().getString(R.string.accepted), Toast.LENGTH_SHORT).show();

                //close
                TermsFragment.activity.finish();
                break;
            case 25:
                GeneralCommands.logEvent(TermsFragment.activity, "click_decline_terms", "click_decline_terms");

                //decline all
                TermsFragment.prefs.store.putBooleanPref("IsAgreedToTerms", false);

                Toast.makeText(TermsFragment.appContext, TermsFragment.appContext.getResources().getString(R.string.declined), Toast.LENGTH_SHORT).show();

                //close
                TermsFragment.activity.finish();
                break;
            case 26:
                GeneralCommands.logEvent(ActivationFragment.mainActivity, "click_download_statement_on_transactions_page", "click_download_statement_on_transactions_page");
                Intent documentsIntent = new Intent(ActivationFragment.mainActivity, DocumentsActivity.class);
                // The documents screen gets start_from set to user_accounts, and it opens with
                // false as the openActivity flag, unlike cases 16 and 0 of the other listener.
                documentsIntent.putExtra("start_from", "user_accounts");
                GeneralCommands.openActivity(ActivationFragment.mainActivity, documentsIntent, false);
                break;
            case 27:
                // The pager moves to index 0, the first page.
                MainActivity.viewPager.setCurrentItem(0);
                break;
            case 28:
                LoanFlowController.shareViaWhatsApp(LoanFlowController.context.getResources().getString(R.string.unabletodownloadloanagreement));
                break;
            default:
                // Any action value without its own case shares the same message as case 28.
                LoanFlowController.shareViaWhatsApp(LoanFlowController.context.getResources().getString(R.string.unabletodownloadloanagreement));
                break;
        }
    }
}
