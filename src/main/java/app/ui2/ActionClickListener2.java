/*
 * Turns home-screen taps into the right response, using an action code fixed when each listener is
 * built. onClick switches on that code to one of several tasks. It can log an analytics event and
 * open the documents or upgrade screen, or store the current asset and a plan period and then move
 * the main pager. It can also highlight one of five device-category buttons and load its chips,
 * ask for a temporary unlock, show a carousel dialog, refresh the loan, or download a loan
 * agreement. All branches act on the host fragment's views and fields and on the static state in
 * HomeFragment and MainActivity.
 */
package app.ui2;

import app.ui.DrawableRes;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.orhanobut.dialogplus.DialogPlus;
import ed.DialogBackClickListener;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import app.loan.LoanFlowController;
import app.ui.ColorRes;
import app.ui.Drawable2;
import app.ui.IdRes;
import app.ui.LayoutRes;

import com.weltalin.app.DocumentsActivity;
import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;
import com.weltalin.app.UpgradeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click listener whose behaviour is fixed by the action code and host passed to the constructor,
 * so each button gets its own instance; the clicked View itself is never read.
 */
public final class ActionClickListener2 implements  View.OnClickListener {
        /**
         * Selects the switch branch in onClick: codes 0 to 14 have their own branches, and any
         * other value, negative included, runs the default loan-agreement download.
         */
        public final int action;
        /**
         * Fragment whose asset, buttons, icons, asset lists, carousel views and loading overlay
         * the branches read and write; every branch except the device-category ones (2, 10, 11,
         * 12, 13) and 8 and 9 reads host.assetObject.
         */
        public final HomeFragment host;

        /**
         * Stores both values without checking them, so an unknown code is only noticed at click
         * time, when it falls through to default.
         */
        public ActionClickListener2(HomeFragment host, int action) {
            this.action = action;
            this.host = host;
        }

        @Override
        public final void onClick(View view) {
            // The branches share no state between clicks; each click rebuilds its payload,
            // controller or dialog from scratch.
            switch (action) {
                case 0:
                    // Payload keys are the asset's loan number, type name and type id; if a put
                    // throws JSONException it is printed and the event is still logged with
                    // whatever keys were added before the failure.
                    JSONObject payload_download_statement = new JSONObject();
                    try {
                        payload_download_statement.put("assetLoanNumber", host.assetObject.getLoanNumber());
                        payload_download_statement.put("assetName", host.assetObject.getAssetTypeName());
                        payload_download_statement.put("assetTypeId", host.assetObject.getAssetTypeId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The same string is passed as both the event name and the second argument, as
                    // in most branches here.
                    GeneralCommands.logEvent(HomeFragment.mainActivity, "click_download_statement", "click_download_statement", payload_download_statement);
                    Intent loan_rep_intent = new Intent(HomeFragment.mainActivity, DocumentsActivity.class);
                    // The "start_from" extra with value "user_accounts" goes to the launched
                    // activity; case 1 passes the same value.
                    loan_rep_intent.putExtra("start_from", "user_accounts");
                    // Logging happens before the activity is opened, so the click is recorded even
                    // if opening fails.
                    GeneralCommands.openActivity(HomeFragment.mainActivity, loan_rep_intent, false);
                    break;

                case 1:
                    JSONObject payload_check_progress = new JSONObject();
                    try {
                        payload_check_progress.put("assetLoanNumber", host.assetObject.getLoanNumber());
                        payload_check_progress.put("assetName", host.assetObject.getAssetTypeName());
                        payload_check_progress.put("assetTypeId", host.assetObject.getAssetTypeId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Same three-key payload as case 0, sent under its own event name before
                    // UpgradeActivity is launched.
                    GeneralCommands.logEvent(HomeFragment.mainActivity, "click_check_progress", "click_check_progress", payload_check_progress);

                    // launch progress checking activity
                    Intent upgrade_report_intent = new Intent(HomeFragment.mainActivity, UpgradeActivity.class);
                    upgrade_report_intent.putExtra("start_from", "user_accounts");
                    GeneralCommands.openActivity(HomeFragment.mainActivity, upgrade_report_intent, false);
                    break;

                case 2:
                    // Selected category gets the green-stroke background and its icon tinted theme
                    // green; SRC_IN keeps the icon's alpha shape and replaces its colour with the
                    // tint.
                    host.simuButton.setBackgroundResource(Drawable2.rounded_circle_transparent_black_small_green_stroke);
                    host.simuIcon.setColorFilter(
                            ContextCompat.getColor(HomeFragment.mainActivity, ColorRes.theme_green),
                            PorterDuff.Mode.SRC_IN);
                    // The other four category buttons are reset to the plain background with white
                    // icons, so exactly one of the five looks selected after any category click.
                    host.bodaButton.setBackgroundResource(Drawable2.rounded_circle_transparent_black_small);
                    host.bodaIcon.setColorFilter(
                            ContextCompat.getColor(HomeFragment.mainActivity, ColorRes.white),
                            PorterDuff.Mode.SRC_IN);
                    host.tvButton.setBackgroundResource(Drawable2.rounded_circle_transparent_black_small);
                    host.tvIcon.setColorFilter(
                            ContextCompat.getColor(HomeFragment.mainActivity, ColorRes.white),
                            PorterDuff.Mode.SRC_IN);
                    host.tukTukButton.setBackgroundResource(Drawable2.rounded_circle_transparent_black_small);
                    host.tukTukIcon.setColorFilter(
                            ContextCompat.getColor(HomeFragment.mainActivity, ColorRes.white),
                            PorterDuff.Mode.SRC_IN);
                    host.gariButton.setBackgroundResource(Drawable2.rounded_circle_transparent_black_small);
                    host.gariIcon.setColorFilter(
                            ContextCompat.getColor(HomeFragment.mainActivity, ColorRes.white),
                            PorterDuff.Mode.SRC_IN);
                    // Category clicks log no payload, using the three-argument logEvent.
                    GeneralCommands.logEvent(HomeFragment.mainActivity, "click_button_simu", "click_button_simu");
                    // Fills the chips for this category from host.simuAssets, keyed "simu"; cases
                    // 10 to 13 do the same with their own key and list.
                    host.addDeviceChips("simu", host.simuAssets);
                    break;

                // Cases 3 and 4 match step for step, both preselecting "daily", and differ only in
                // the logged event name.
                case 3:
                    // save the current asset to prefs
                    HomeFragment.prefs.setCurrentAsset(host.assetObject);
                    // log the click event
                    JSONObject payload_pay_loan_asset = new JSONObject();
                    try {
                        payload_pay_loan_asset.put("assetLoanNumber", host.assetObject.getLoanNumber());
                        payload_pay_loan_asset.put("assetName", host.assetObject.getAssetTypeName());
                        payload_pay_loan_asset.put("assetTypeId", host.assetObject.getAssetTypeId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    GeneralCommands.logEvent(HomeFragment.mainActivity, "click_pay_loan_asset", "click_pay_loan_asset", payload_pay_loan_asset);

                    // Both static fields are set before the page change so they already hold the
                    // plan choice when the pager moves.
                    MainActivity.planPreselected = true;
                    MainActivity.selectedPlanPeriod = "daily";

                    // ViewPager indices start at 0, so 2 is the third page.
                    MainActivity.viewPager.setCurrentItem(2);
                    break;

                case 4:
                    // save the current asset to prefs
                    HomeFragment.prefs.setCurrentAsset(host.assetObject);
                    // log the click event
                    JSONObject payload_pay_daily = new JSONObject();
                    try {
                        payload_pay_daily.put("assetLoanNumber", host.assetObject.getLoanNumber());
                        payload_pay_daily.put("assetName", host.assetObject.getAssetTypeName());
                        payload_pay_daily.put("assetTypeId", host.assetObject.getAssetTypeId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    GeneralCommands.logEvent(HomeFragment.mainActivity, "click_home_page_daily", "click_home_page_daily", payload_pay_daily);

                    MainActivity.planPreselected = true;
                    MainActivity.selectedPlanPeriod = "daily";

                    MainActivity.viewPager.setCurrentItem(2);
                    break;

                case 5:
                    // save the current asset to prefs
                    HomeFragment.prefs.setCurrentAsset(host.assetObject);
                    // log the click event
                    JSONObject payload_pay_weekly = new JSONObject();
                    try {
                        payload_pay_weekly.put("assetLoanNumber", host.assetObject.getLoanNumber());
                        payload_pay_weekly.put("assetName", host.assetObject.getAssetTypeName());
                        payload_pay_weekly.put("assetTypeId", host.assetObject.getAssetTypeId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    GeneralCommands.logEvent(HomeFragment.mainActivity, "click_home_page_weekly", "click_home_page_weekly", payload_pay_weekly);

                    MainActivity.planPreselected = true;
                    // Same as case 3 except the preselected period is "weekly".
                    MainActivity.selectedPlanPeriod = "weekly";

                    MainActivity.viewPager.setCurrentItem(2);
                    break;

                case 6:
                    // save the current asset to prefs
                    HomeFragment.prefs.setCurrentAsset(host.assetObject);
                    // log the click event
                    JSONObject payload_pay_monthly = new JSONObject();
                    try {
                        payload_pay_monthly.put("assetLoanNumber", host.assetObject.getLoanNumber());
                        payload_pay_monthly.put("assetName", host.assetObject.getAssetTypeName());
                        payload_pay_monthly.put("assetTypeId", host.assetObject.getAssetTypeId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Event name and second argument differ here ("click_home_page_monthly" vs
                    // "click_pay_monthly"), unlike the other pay branches.
                    GeneralCommands.logEvent(HomeFragment.mainActivity, "click_home_page_monthly", "click_pay_monthly", payload_pay_monthly);

                    MainActivity.planPreselected = true;
                    // Same flow as cases 3 to 5 with period "monthly".
                    MainActivity.selectedPlanPeriod = "monthly";

                    MainActivity.viewPager.setCurrentItem(2);
                    break;

                case 7:
                    JSONObject payload_temp_unlocked = new JSONObject();
                    try {
                        // Unlike the pay and statement branches, this payload has a single key
                        // named "loanNumber".
                        payload_temp_unlocked.put("loanNumber", host.assetObject.getLoanNumber());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    GeneralCommands.logEvent(HomeFragment.mainActivity, "click_temporary_unlock", "click_temporary_unlock", payload_temp_unlocked);

                    // A new controller is created on every click and bound to the main activity
                    // and this fragment's loading overlay.
                    LoanFlowController unlock_controller = new LoanFlowController();
                    // init runs before any request, handing the controller the main activity and
                    // host.loadingItems.
                    unlock_controller.init(HomeFragment.mainActivity, host.loadingItems);
                    // The unlock request is issued with the loan number read from
                    // host.assetObject, not from prefs.
                    unlock_controller.requestUnlock(host.assetObject.getLoanNumber());
                    // clear unlock count when limit exceeds
                    if (((SharedPreferences) HomeFragment.prefs.store.target).getInt("TemporaryUnlockCount", 0) > HomeFragment.prefs.getMaxUnlockCount()) {
                        // The test is strictly greater: with a max of 3, a stored count of 3 is
                        // left alone and a count of 4 is reset to 0; a missing key reads as 0 and
                        // is never reset.
                        HomeFragment.prefs.store.putIntPref(0, "TemporaryUnlockCount");
                    }
                    // The callback is assigned after requestUnlock has already been called,
                    // wrapping this listener with code 0.
                    unlock_controller.unlockCallback = new CallbackAdapter(this, 0);

                    break;
                // Cases 8 and 9 build the same centred dialog on a black background from
                // dialog_content_pay_carousel; they differ in the back-button code, the carousel
                // field they fill and the data they fetch.
                case 8:
                    // Inflated with a null parent because DialogPlus takes the view through
                    // ViewHolder and attaches it itself.
                    View mainPreviewView = HomeFragment.mainActivity.getLayoutInflater().inflate(LayoutRes.dialog_content_pay_carousel, null);
                    DialogPlusBuilder mainDialogBuilder = DialogPlus.newDialog(HomeFragment.mainActivity);
                    mainDialogBuilder.setContentHolder(new ViewHolder(mainPreviewView));
                    mainDialogBuilder.setGravity(android.view.Gravity.CENTER);
                    mainDialogBuilder.setContentBackgroundResource(ColorRes.black);
                    DialogPlus mainDialog = mainDialogBuilder.create();

                    // hook up back button click
                    View mainDialogView = mainDialog.getHolderView();
                    // The back button is looked up in the holder view from getHolderView(), which
                    // contains the inflated content once create() has run.
                    RelativeLayout mainBackButton = mainDialogView.findViewById(IdRes.btnBack);
                    // The back handler gets code 10 and this dialog; case 9 passes 9.
                    mainBackButton.setOnClickListener(new DialogBackClickListener(10, mainDialog));

                    host.mainCarouselView = null;
                    // The carousel is looked up in this dialog's freshly inflated content, so each
                    // click replaces the host's reference with a new view.
                    host.mainCarouselView = mainPreviewView.findViewById(IdRes.previewImagesView);
                    // Any exception from fetching loan data or setting up the carousel is
                    // swallowed, and the dialog is still shown below, possibly with an empty or
                    // partly set-up carousel.
                    try {
                        host.fetchLoanData();
                        // set main carousel preview images
                        host.mainViewListener = new PreviewPageFactory(host, 1);

                        // One page per entry in host.slideSubtitleIds, e.g. three subtitle ids
                        // give three pages; the page count is set before the view listener.
                        host.mainCarouselView.setPageCount(host.slideSubtitleIds.length);
                        host.mainCarouselView.setViewListener(host.mainViewListener);
                    }
                    catch (Exception ignored) {
                    }

                    // Shown whether or not the try block finished.
                    mainDialog.show();


                    break;

                case 9:
                    View sidePreviewView = HomeFragment.mainActivity.getLayoutInflater().inflate(LayoutRes.dialog_content_pay_carousel, null);
                    DialogPlusBuilder sideDialogBuilder = DialogPlus.newDialog(HomeFragment.mainActivity);
                    sideDialogBuilder.setContentHolder(new ViewHolder(sidePreviewView));
                    sideDialogBuilder.setGravity(android.view.Gravity.CENTER);
                    sideDialogBuilder.setContentBackgroundResource(ColorRes.black);
                    DialogPlus sideDialog = sideDialogBuilder.create();

                    // hook up back button click
                    View sideDialogView = sideDialog.getHolderView();
                    RelativeLayout sideBackButton = sideDialogView.findViewById(IdRes.btnBack);
                    sideBackButton.setOnClickListener(new DialogBackClickListener(9, sideDialog));

                    // host.sideCarouselView is assigned before fetchPaymentData and initCarousel
                    // run, and it points at this dialog's carousel.
                    host.sideCarouselView = sidePreviewView.findViewById(IdRes.previewImagesView);
                    // As in case 8, failures while fetching payment data or initialising the
                    // carousel are ignored and the dialog is shown anyway.
                    try {
                        host.fetchPaymentData();
                        host.initCarousel();
                    }
                    catch (Exception ignored) {
                    }

                    sideDialog.show();

                    break;

                // Same selection pattern as case 2 with boda highlighted; the four reset buttons
                // here use DrawableRes rather than Drawable2 for the plain background.
                case 10:
                    host.bodaButton.setBackgroundResource(Drawable2.rounded_circle_transparent_black_small_green_stroke);
                    host.bodaIcon.setColorFilter(
                            ContextCompat.getColor(HomeFragment.mainActivity, ColorRes.theme_green),
                            PorterDuff.Mode.SRC_IN);
                    host.simuButton.setBackgroundResource(Drawable2.rounded_circle_transparent_black_small);
                    host.simuIcon.setColorFilter(
                            ContextCompat.getColor(HomeFragment.mainActivity, ColorRes.white),
                            PorterDuff.Mode.SRC_IN);
                    host.tvButton.setBackgroundResource(DrawableRes.rounded_circle_transparent_black_small);
                    host.tvIcon.setColorFilter(
                            ContextCompat.getColor(HomeFragment.mainActivity, ColorRes.white),
                            PorterDuff.Mode.SRC_IN);
                    host.tukTukButton.setBackgroundResource(DrawableRes.rounded_circle_transparent_black_small);
                    host.tukTukIcon.setColorFilter(
                            ContextCompat.getColor(HomeFragment.mainActivity, ColorRes.white),
                            PorterDuff.Mode.SRC_IN);
                    host.gariButton.setBackgroundResource(DrawableRes.rounded_circle_transparent_black_small);
                    host.gariIcon.setColorFilter(
                            ContextCompat.getColor(HomeFragment.mainActivity, ColorRes.white),
                            PorterDuff.Mode.SRC_IN);
                    GeneralCommands.logEvent(HomeFragment.mainActivity, "click_button_boda", "click_button_boda");
                    host.addDeviceChips("boda", host.bodaAssets);
                    break;

                // Highlights tv and resets the other four, then loads chips from host.tvAssets.
                case 11:
                    host.tvButton.setBackgroundResource(Drawable2.rounded_circle_transparent_black_small_green_stroke);
                    host.tvIcon.setColorFilter(
                            ContextCompat.getColor(HomeFragment.mainActivity, ColorRes.theme_green),
                            PorterDuff.Mode.SRC_IN);
                    host.simuButton.setBackgroundResource(DrawableRes.rounded_circle_transparent_black_small);
                    host.simuIcon.setColorFilter(
                            ContextCompat.getColor(HomeFragment.mainActivity, ColorRes.white),
                            PorterDuff.Mode.SRC_IN);
                    host.bodaButton.setBackgroundResource(DrawableRes.rounded_circle_transparent_black_small);
                    host.bodaIcon.setColorFilter(
                            ContextCompat.getColor(HomeFragment.mainActivity, ColorRes.white),
                            PorterDuff.Mode.SRC_IN);
                    host.tukTukButton.setBackgroundResource(DrawableRes.rounded_circle_transparent_black_small);
                    host.tukTukIcon.setColorFilter(
                            ContextCompat.getColor(HomeFragment.mainActivity, ColorRes.white),
                            PorterDuff.Mode.SRC_IN);
                    host.gariButton.setBackgroundResource(DrawableRes.rounded_circle_transparent_black_small);
                    host.gariIcon.setColorFilter(
                            ContextCompat.getColor(HomeFragment.mainActivity, ColorRes.white),
                            PorterDuff.Mode.SRC_IN);
                    GeneralCommands.logEvent(HomeFragment.mainActivity, "click_button_tv", "click_button_tv");
                    host.addDeviceChips("tv", host.tvAssets);
                    break;

                // Highlights tuktuk; the key passed to addDeviceChips is "tuktuk" and the list is
                // host.tuktukAssets.
                case 12:
                    host.tukTukButton.setBackgroundResource(Drawable2.rounded_circle_transparent_black_small_green_stroke);
                    host.tukTukIcon.setColorFilter(
                            ContextCompat.getColor(HomeFragment.mainActivity, ColorRes.theme_green),
                            PorterDuff.Mode.SRC_IN);
                    host.gariButton.setBackgroundResource(DrawableRes.rounded_circle_transparent_black_small);
                    host.gariIcon.setColorFilter(
                            ContextCompat.getColor(HomeFragment.mainActivity, ColorRes.white),
                            PorterDuff.Mode.SRC_IN);
                    host.tvButton.setBackgroundResource(DrawableRes.rounded_circle_transparent_black_small);
                    host.tvIcon.setColorFilter(
                            ContextCompat.getColor(HomeFragment.mainActivity, ColorRes.white),
                            PorterDuff.Mode.SRC_IN);
                    host.simuButton.setBackgroundResource(DrawableRes.rounded_circle_transparent_black_small);
                    host.simuIcon.setColorFilter(
                            ContextCompat.getColor(HomeFragment.mainActivity, ColorRes.white),
                            PorterDuff.Mode.SRC_IN);
                    host.bodaButton.setBackgroundResource(DrawableRes.rounded_circle_transparent_black_small);
                    host.bodaIcon.setColorFilter(
                            ContextCompat.getColor(HomeFragment.mainActivity, ColorRes.white),
                            PorterDuff.Mode.SRC_IN);
                    GeneralCommands.logEvent(HomeFragment.mainActivity, "click_button_tuktuk", "click_button_tuktuk");
                    host.addDeviceChips("tuktuk", host.tuktukAssets);
                    break;

                // Highlights gari and resets the other four, then loads chips from
                // host.gariAssets.
                case 13:
                    host.gariButton.setBackgroundResource(Drawable2.rounded_circle_transparent_black_small_green_stroke);
                    host.gariIcon.setColorFilter(
                            ContextCompat.getColor(HomeFragment.mainActivity, ColorRes.theme_green),
                            PorterDuff.Mode.SRC_IN);
                    host.tukTukButton.setBackgroundResource(DrawableRes.rounded_circle_transparent_black_small);
                    host.tukTukIcon.setColorFilter(
                            ContextCompat.getColor(HomeFragment.mainActivity, ColorRes.white),
                            PorterDuff.Mode.SRC_IN);
                    host.tvButton.setBackgroundResource(DrawableRes.rounded_circle_transparent_black_small);
                    host.tvIcon.setColorFilter(
                            ContextCompat.getColor(HomeFragment.mainActivity, ColorRes.white),
                            PorterDuff.Mode.SRC_IN);
                    host.simuButton.setBackgroundResource(DrawableRes.rounded_circle_transparent_black_small);
                    host.simuIcon.setColorFilter(
                            ContextCompat.getColor(HomeFragment.mainActivity, ColorRes.white),
                            PorterDuff.Mode.SRC_IN);
                    host.bodaButton.setBackgroundResource(DrawableRes.rounded_circle_transparent_black_small);
                    host.bodaIcon.setColorFilter(
                            ContextCompat.getColor(HomeFragment.mainActivity, ColorRes.white),
                            PorterDuff.Mode.SRC_IN);
                    GeneralCommands.logEvent(HomeFragment.mainActivity, "click_button_gari", "click_button_gari");
                    host.addDeviceChips("gari", host.gariAssets);
                    break;

                // Logs the loan number under "loanNumber" and hands the host to
                // HomeFragment.refreshInBackground.
                case 14:
                    JSONObject payload_refresh = new JSONObject();
                    try {
                        payload_refresh.put("loanNumber", host.assetObject.getLoanNumber());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    GeneralCommands.logEvent(HomeFragment.mainActivity, "click_refresh_loan", "click_refresh_loan", payload_refresh);
                    HomeFragment.refreshInBackground(host);
                    break;

                // Reached for every code outside 0 to 14; it logs the same event name as case 0
                // but then downloads the loan agreement instead of opening DocumentsActivity.
                default:
                    JSONObject payload = new JSONObject();
                    try {
                        payload.put("assetLoanNumber", host.assetObject.getLoanNumber());
                        payload.put("assetName", host.assetObject.getAssetTypeName());
                        payload.put("assetTypeId", host.assetObject.getAssetTypeId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    GeneralCommands.logEvent(HomeFragment.mainActivity, "click_download_statement", "click_download_statement", payload);

                    // The loan number comes from the asset stored in prefs, not from
                    // host.assetObject used in the logged payload, so the two can differ if prefs
                    // hold another asset.
                    String loanNumber = HomeFragment.prefs.getCurrentAsset().getLoanNumber();

                    // A fresh controller is bound to the activity and loading overlay before the
                    // download request, as in case 7.
                    LoanFlowController loan_rep_controller = new LoanFlowController();
                    loan_rep_controller.init(HomeFragment.mainActivity, host.loadingItems);
                    // The two boolean flags are passed as true and false.
                    loan_rep_controller.downloadLoanAgreement(loanNumber, true, false);
                    break;

            }

        }
    }
