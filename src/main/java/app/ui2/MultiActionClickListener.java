package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
 * The type of target depends on i. Each case casts it to one type, and a mismatched pair fails
 * with ClassCastException on click.
 */
public final class MultiActionClickListener implements View.OnClickListener {
   public final Object target;
   public final int i;
   public MultiActionClickListener(Object target,int i){
      this.i = i;
      this.target = target;
   }

    @Override
    public void onClick(View view) {
        switch (this.i) {
            // Index 0, along with 5, 6, 7, 9 and 11, just pops one entry off the activity's back
            // stack.
            case 0: {
                DeviceStolenFragment targ = (DeviceStolenFragment)target;
                FragmentActivity app = targ.requireActivity();
                FragmentManager fragmentManager = app.getSupportFragmentManager();
                fragmentManager.popBackStack();
            } break;
            case 1: {
                // This uses the current loan from DocumentsFragment.prefs, so a current loan must
                // be stored before this runs.
                String loanCalc = DocumentsFragment.prefs.getCurrentAsset().getLoanNumber();
                
                LoanFlowController flowController = new LoanFlowController();
                flowController.init(DocumentsFragment.documentsActivity, ((DocumentsFragment)target).loadingView);
                flowController.downloadLoanAgreement(loanCalc, true, false);
            } break;
            case 2: {
                FeedbackFragment targ = (FeedbackFragment)target;
                // Empty feedback is rejected with both a toast and a field error, and no request
                // is sent.
                if(targ.commentField.getText().length() < 1){
                    Context context = FeedbackFragment.appContext;
                    Resources res = context.getResources();
                    String pleaseType = res.getString(StringRes.pleasetype);
                    Toast.makeText(FeedbackFragment.appContext, pleaseType, Toast.LENGTH_SHORT).show();
                    targ.commentField.setError(pleaseType);
                }else{
                    JSONObject params = new JSONObject();
                    try {
                        params.put("selectedOption", targ.selectedCategory);
                        params.put("comment", targ.commentField.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Analytics gets the category and comment before the request, so it is logged
                    // whether or not the submission succeeds.
                    GeneralCommands.logEvent(FeedbackFragment.activity, "click_submit_feedback", "click_submit_feedback", params);
                    targ.commentField.setError(null);
                    
                    LoanFlowController flowController = new LoanFlowController();
                    flowController.init(FeedbackFragment.activity, targ.loadingItems);
                    String category = targ.selectedCategory;
                    String comment = targ.commentField.getText().toString();
                    Context context = LoanFlowController.context;
                    Resources res = context.getResources();
                    String submittingfeedback = res.getString(StringRes.submittingfeedback);
                    flowController.showProgress(submittingfeedback);
                    // Only the category goes into args. The comment travels in the body.
                    ArrayList<Object> args = new ArrayList<>();
                    args.add(category);
                    JSONObject body2 = new JSONObject();
                    try {
                        body2.put("category", category);
                        body2.put("feedback", comment);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ApiService api = RetrofitHolder.getRetrofit().create(ApiService.class);
                    MediaType.Companion companion = MediaType.Companion;
                    RequestBody body = RequestBody.create(
                       companion.get("application/json; charset=utf-8"),
                       body2.toString()
                    );
                    String ts = "Bearer " +LoanFlowController.prefs.getAccessToken();
                    // Tag 12 selects ApiCallback's feedback handling, and ResultCallback 22 is set
                    // on the controller afterwards.
                    api.submitFeedback(LoanFlowController.prefs.getDeviceId(), ts, body).enqueue(new ApiCallback(flowController, args, body2, 12));
                    flowController.feedbackCallback = new ResultCallback(22);
                }
            } break;
            case 3: {
                Intent mailClient = new Intent(MainActivity.appContext, MainActivity.class);
                mailClient.putExtra("start_from", "user_accounts");
                GeneralCommands.openActivity(MainActivity.appContext, mailClient, true);
            } break;
            case 4: {
                LoginFragment targ = (LoginFragment)target;
                EditText[] arr = targ.codeEditTexts;
                // Four is only the starting capacity. The PIN is every box in array order, so its
                // length follows codeEditTexts.
                int i = 4;
                StringBuilder sb = new StringBuilder(i);
                for (EditText editText : arr) {
                    String val = editText.getText().toString();
                    sb.append(val);
                }
                String pin = sb.toString();
                targ.submitPin(pin);
            } break;
            case 5: {
                PhoneUnlockFragment targ = (PhoneUnlockFragment)target;
                FragmentActivity app = targ.requireActivity();
                FragmentManager fragmentManager = app.getSupportFragmentManager();
                fragmentManager.popBackStack();
            } break;
            case 6: {
               RecoveryProcessFragment targ = (RecoveryProcessFragment)target;
                FragmentActivity app = targ.requireActivity();
               FragmentManager fragmentManager = app.getSupportFragmentManager();
               fragmentManager.popBackStack();
            } break;
            case 7: {
                ReplacementFragment targ = (ReplacementFragment)target;
                FragmentActivity app = targ.requireActivity();
                FragmentManager fragmentManager = app.getSupportFragmentManager();
                fragmentManager.popBackStack();
            } break;
            case 8: {
                ResetPasswordFragment rfp = (ResetPasswordFragment)target;
                // An empty phone shows the error on the field and as a toast. The existing error
                // is cleared first so the new one is set afresh.
                if(rfp.phoneField.getText().toString().length() < 1){
                    rfp.phoneField.setError(null);
                    String second = ResetPasswordFragment.appContext.getResources().getString(StringRes.entervalidphonenumber);
                    rfp.phoneField.setError(second);
                    Context ctx = ResetPasswordFragment.appContext;
                   Toast.makeText(ctx, second, Toast.LENGTH_SHORT).show();
                }else{
                    Context ctx = StringUtils.context;
                    GeneralCommands.logEvent(ctx, "click_reset_password", "click_reset_password");
                    AppPrefs prefs = ResetPasswordFragment.prefs;
                    // All whitespace is stripped before the phone is stored, so "0712 345 678" is
                    // saved as "0712345678".
                    String phone = rfp.phoneField.getText().toString().replaceAll("\\s+","");
                    prefs.setPhoneNumber(phone);
                    // The ID number is written straight to the store under "UserIDNumber", unlike
                    // the phone, which goes through a setter.
                    prefs.store.putStringPref("UserIDNumber", rfp.idNumberField.getText().toString());
                    ResetPasswordActivity activity = ResetPasswordFragment.activity;
                    // If no view has focus, getCurrentFocus returns null and the exception is
                    // caught, so the OTP screen still opens. Flag 2 is HIDE_NOT_ALWAYS.
                    try {
                       InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        View v = activity.getCurrentFocus();
                        IBinder token = v.getWindowToken();
                      imm.hideSoftInputFromWindow(token, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent mailClient = new Intent(ResetPasswordFragment.activity, ChooseOTPActivity.class);
                    mailClient.putExtra("start_from", "splash");
                    GeneralCommands.openActivity(ResetPasswordFragment.activity, mailClient, true);
                }
            } break;
            case 9: {
                ReturnsFragment rf = (ReturnsFragment)target;
                FragmentActivity app = rf.requireActivity();
                FragmentManager fragmentManager = app.getSupportFragmentManager();
                fragmentManager.popBackStack();
            } break;
            case 10: {
                SelectCountryFragment targ = (SelectCountryFragment)target;
                // The sign-in screen opens only when isFirstVisit is true. Otherwise the user gets
                // the select-country toast.
                if(!targ.isFirstVisit){
                    Context ctx = SelectCountryFragment.appContext;
                    Resources res = ctx.getResources();
                    String selectcountry = res.getString(StringRes.selectcountry);
                    Context context = SelectCountryFragment.appContext;
                    Toast.makeText(context, selectcountry, Toast.LENGTH_SHORT).show();
                }else{
                   Intent mailClient = new Intent(SelectCountryFragment.selectCountryActivity, SignInActivity.class);
                   mailClient.putExtra("start_from", "signin");
                   int inId = AnimRes.slide_in_from_right;
                   int outId = AnimRes.slide_out_to_left;
                   ActivityTransitions.startActivity(SelectCountryFragment.selectCountryActivity, inId, outId, mailClient);
                }
            } break;
            case 11: {
                ServiceCenterFragment fragment = (ServiceCenterFragment)target;
                FragmentActivity app = fragment.requireActivity();
                FragmentManager fragMgr = app.getSupportFragmentManager();
                fragMgr.popBackStack();
            } break;
            case 12: {
                Context ctx = SettingsFragment.appContext;
               Intent seeDocuments = new Intent(ctx, LanguageActivity.class);
               seeDocuments.putExtra("start_from", "user_accounts");
               Context context = SettingsFragment.appContext;
               GeneralCommands.openActivity(context, seeDocuments, true);
            } break;
            case 13: {
                // The pager reset is guarded, so a failure there does not stop the relaunch of
                // MainActivity.
                try {
                    MainActivity.viewPager.setCurrentItem(0);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                Intent mailClient = new Intent(PaymentDetailsFragment.activity, MainActivity.class);
                mailClient.putExtra("start_from", "user_accounts");
                GeneralCommands.openActivity(PaymentDetailsFragment.activity, mailClient, true);
            } break;
            case 14: {
                // For index 14, target is the error text itself, and it is appended after the
                // localized app-error prefix.
                String ts = (String) target;
                Context ctx = LoanFlowController.context;
                String appError = ctx.getResources().getString(StringRes.apperror);
                String message = appError + ": " + ts;
                GeneralCommands.logEvent(LoanFlowController.activity, "click_error_page_whatsapp_button", "click_error_page_whatsapp_button");
                LoanFlowController.shareViaWhatsApp(message);
            }  break;
        }
    }
}
