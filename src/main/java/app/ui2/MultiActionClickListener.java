/*
 * Routes clicks from many screens through one listener, where the action number chosen at
 * construction selects both the behaviour and the type target must have. Actions 0, 5, 6, 7, 9 and
 * 11 only pop the back stack of the target's activity. The others open an activity with a
 * start_from extra, check a form field before acting, or start a network request. Request actions
 * build a LoanFlowController, init it with an activity and a loading view, show progress, and post
 * a JSON body with a device id and bearer token. The response goes to an ApiCallback with a
 * numeric tag. Many actions read static fields on fragment and activity classes instead of the
 * target, so those statics must be set before a click.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.loan.ApiCallback;
import app.loan.LoanFlowController;
import app.loan.RetrofitHolder;
import app.ui.AnimRes;
import app.ui.StringRes;

import com.weltalin.app.ChooseOTPActivity;
import com.weltalin.app.GeneralCommands;
import com.weltalin.app.LanguageActivity;
import com.weltalin.app.MainActivity;
import com.weltalin.app.ResetPasswordActivity;
import com.weltalin.app.SignInActivity;
import com.weltalin.app.prefs.AppPrefs;

import java.util.ArrayList;

import app.util.StringUtils;

import app.api.ApiService;

import app.navigation.ActivityTransitions;

import app.callbacks.ResultCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type of target depends on action. Each case casts it to one type, and a mismatched pair
 * fails with ClassCastException on click.
 */
public final class MultiActionClickListener implements View.OnClickListener {
   /**
    * Null only works for actions 3, 12 and 13, the only cases that never cast it.
    */
   public final Object target;
   /**
    * A value outside 0 to 14 matches no case, and the click does nothing.
    */
   public final int action;
   public MultiActionClickListener(Object target,int action){
      this.action = action;
      this.target = target;
   }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0: {
                // The back-stack actions differ only in this cast. popBackStack is asynchronous,
                // so the pop runs after this handler returns.
                DeviceStolenFragment targ = (DeviceStolenFragment)target;
                FragmentActivity activity = targ.requireActivity();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                fragmentManager.popBackStack();
            } break;
            case 1: {
                // The loan number comes from the current asset in the static prefs, not from the
                // target, and only the target's loadingView is used.
                String loanNumber = DocumentsFragment.prefs.getCurrentAsset().getLoanNumber();
                
                LoanFlowController flowController = new LoanFlowController();
                flowController.init(DocumentsFragment.documentsActivity, ((DocumentsFragment)target).loadingView);
                flowController.downloadLoanAgreement(loanNumber, true, false);
            } break;
            case 2: {
                FeedbackFragment targ = (FeedbackFragment)target;
                // An empty comment shows a toast and a field error and sends nothing. Any single
                // character passes.
                if(targ.commentField.getText().length() < 1){
                    String pleaseType = FeedbackFragment.appContext.getResources().getString(StringRes.pleasetype);
                    Toast.makeText(FeedbackFragment.appContext, pleaseType, Toast.LENGTH_SHORT).show();
                    targ.commentField.setError(pleaseType);
                }else{
                    // This object only feeds the analytics event. The request body below uses
                    // different keys, category and feedback, for the same two values.
                    JSONObject params = new JSONObject();
                    try {
                        params.put("selectedOption", targ.selectedCategory);
                        params.put("comment", targ.commentField.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    GeneralCommands.logEvent(FeedbackFragment.activity, "click_submit_feedback", "click_submit_feedback", params);
                    targ.commentField.setError(null);
                    
                    LoanFlowController flowController = new LoanFlowController();
                    flowController.init(FeedbackFragment.activity, targ.loadingItems);
                    String category = targ.selectedCategory;
                    String comment = targ.commentField.getText().toString();
                    flowController.showProgress(LoanFlowController.context.getResources().getString(StringRes.submittingfeedback));
                    // args carries only the category. It and requestJson go to ApiCallback with
                    // tag 12 for this request.
                    ArrayList<Object> args = new ArrayList<>();
                    args.add(category);
                    JSONObject requestJson = new JSONObject();
                    try {
                        requestJson.put("category", category);
                        requestJson.put("feedback", comment);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ApiService api = RetrofitHolder.getRetrofit().create(ApiService.class);
                    RequestBody body = RequestBody.create(
                       MediaType.get("application/json; charset=utf-8"),
                       requestJson.toString()
                    );
                    // The bearer token and device id come from LoanFlowController.prefs, a static
                    // on that class, which must be set before this runs.
                    String authorization = "Bearer " +LoanFlowController.prefs.getAccessToken();
                    api.submitFeedback(LoanFlowController.prefs.getDeviceId(), authorization, body).enqueue(new ApiCallback(flowController, args, requestJson, 12));
                    // The flow's feedbackCallback is assigned after the request is queued, with
                    // ResultCallback tag 22.
                    flowController.feedbackCallback = new ResultCallback(22);
                }
            } break;
            case 3: {
                Intent mainIntent = new Intent(MainActivity.appContext, MainActivity.class);
                mainIntent.putExtra("start_from", "user_accounts");
                GeneralCommands.openActivity(MainActivity.appContext, mainIntent, true);
            } break;
            case 4: {
                LoginFragment targ = (LoginFragment)target;
                EditText[] arr = targ.codeEditTexts;
                // The capacity of 4 is only a hint. The PIN is all boxes joined, and empty boxes
                // add nothing, so boxes "1", "", "3", "4" submit "134".
                StringBuilder sb = new StringBuilder(4);
                for (EditText editText : arr) {
                    String val = editText.getText().toString();
                    sb.append(val);
                }
                String pin = sb.toString();
                targ.submitPin(pin);
            } break;
            case 5: {
                PhoneUnlockFragment targ = (PhoneUnlockFragment)target;
                FragmentActivity activity = targ.requireActivity();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                fragmentManager.popBackStack();
            } break;
            case 6: {
               RecoveryProcessFragment targ = (RecoveryProcessFragment)target;
                FragmentActivity activity = targ.requireActivity();
               FragmentManager fragmentManager = activity.getSupportFragmentManager();
               fragmentManager.popBackStack();
            } break;
            case 7: {
                ReplacementFragment targ = (ReplacementFragment)target;
                FragmentActivity activity = targ.requireActivity();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                fragmentManager.popBackStack();
            } break;
            case 8: {
                ResetPasswordFragment rfp = (ResetPasswordFragment)target;
                // Only emptiness is checked, so any non-empty text counts as a phone number.
                if(rfp.phoneField.getText().toString().length() < 1){
                    rfp.phoneField.setError(null);
                    String errorMessage = ResetPasswordFragment.appContext.getResources().getString(StringRes.entervalidphonenumber);
                    rfp.phoneField.setError(errorMessage);
                   Toast.makeText(ResetPasswordFragment.appContext, errorMessage, Toast.LENGTH_SHORT).show();
                }else{
                    GeneralCommands.logEvent(StringUtils.context, "click_reset_password", "click_reset_password");
                    AppPrefs prefs = ResetPasswordFragment.prefs;
                    // All whitespace is stripped before saving, so "12 34 56" is stored as
                    // "123456".
                    String phone = rfp.phoneField.getText().toString().replaceAll("\\s+","");
                    prefs.setPhoneNumber(phone);
                    // The ID number is stored as typed under UserIDNumber, with no emptiness
                    // check.
                    prefs.store.putStringPref("UserIDNumber", rfp.idNumberField.getText().toString());
                    ResetPasswordActivity activity = ResetPasswordFragment.activity;
                    // If no view has focus, getCurrentFocus returns null and the exception is
                    // caught, so the OTP screen still opens.
                    try {
                       InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        View v = activity.getCurrentFocus();
                        IBinder token = v.getWindowToken();
                      imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent chooseOtpIntent = new Intent(ResetPasswordFragment.activity, ChooseOTPActivity.class);
                    chooseOtpIntent.putExtra("start_from", "splash");
                    GeneralCommands.openActivity(ResetPasswordFragment.activity, chooseOtpIntent, true);
                }
            } break;
            case 9: {
                ReturnsFragment rf = (ReturnsFragment)target;
                FragmentActivity activity = rf.requireActivity();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                fragmentManager.popBackStack();
            } break;
            case 10: {
                SelectCountryFragment targ = (SelectCountryFragment)target;
                // When isFirstVisit is false, the click only shows the select-country toast. When
                // it is true, the click opens sign-in with a right-to-left slide.
                if(!targ.isFirstVisit){
                    String selectcountry = SelectCountryFragment.appContext.getResources().getString(StringRes.selectcountry);
                    Toast.makeText(SelectCountryFragment.appContext, selectcountry, Toast.LENGTH_SHORT).show();
                }else{
                   Intent signInIntent = new Intent(SelectCountryFragment.selectCountryActivity, SignInActivity.class);
                   signInIntent.putExtra("start_from", "signin");
                   int inId = AnimRes.slide_in_from_right;
                   int outId = AnimRes.slide_out_to_left;
                   ActivityTransitions.startActivity(SelectCountryFragment.selectCountryActivity, inId, outId, signInIntent);
                }
            } break;
            case 11: {
                ServiceCenterFragment fragment = (ServiceCenterFragment)target;
                FragmentActivity activity = fragment.requireActivity();
                FragmentManager fragMgr = activity.getSupportFragmentManager();
                fragMgr.popBackStack();
            } break;
            case 12: {
               Intent languageIntent = new Intent(SettingsFragment.appContext, LanguageActivity.class);
               languageIntent.putExtra("start_from", "user_accounts");
               GeneralCommands.openActivity(SettingsFragment.appContext, languageIntent, true);
            } break;
            case 13: {
                // Any exception from the static viewPager, such as when it is null, is printed,
                // and MainActivity is still opened.
                try {
                    MainActivity.viewPager.setCurrentItem(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent mainIntent = new Intent(PaymentDetailsFragment.activity, MainActivity.class);
                mainIntent.putExtra("start_from", "user_accounts");
                GeneralCommands.openActivity(PaymentDetailsFragment.activity, mainIntent, true);
            } break;
            case 14: {
                // For action 14 the target is the error text itself, so it must be a String. The
                // message is the apperror string, then ": ", then that text.
                String errorText = (String) target;
                String appError = LoanFlowController.context.getResources().getString(StringRes.apperror);
                String message = appError + ": " + errorText;
                GeneralCommands.logEvent(LoanFlowController.activity, "click_error_page_whatsapp_button", "click_error_page_whatsapp_button");
                LoanFlowController.shareViaWhatsApp(message);
            }  break;
        }
    }
}
