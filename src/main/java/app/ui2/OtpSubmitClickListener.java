/*
 * Handles clicks on KnoxFragment's OTP screen. For action 0 it checks the five code boxes in order
 * and stops at the first empty one with a toast. Once all are filled it joins them, upper-cases
 * the result, and posts it to the verify-OTP endpoint through a LoanFlowController that uses the
 * fragment's loading view. The response goes to an ApiCallback tagged 3, and the flow's
 * otpConfirmCallback is set to a CallbackAdapter tagged 3 that wraps this listener. KnoxFragment's
 * static otpActivity, appContext and prefs must be set before any click.
 */
package app.ui2;

import app.ui.StringIds;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.api.ApiService;
import app.loan.ApiCallback;
import app.loan.LoanFlowController;
import app.loan.RetrofitHolder;
import app.ui.StringRes;

import com.weltalin.app.ChooseOTPActivity;
import com.weltalin.app.GeneralCommands;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The action picks what a click does. 0 checks and submits the five-box OTP, and any other value
 * opens ChooseOTPActivity.
 */
public final class OtpSubmitClickListener implements View.OnClickListener {
   public final KnoxFragment fragment;
   public final int action;
   
   public OtpSubmitClickListener(KnoxFragment fragment, int action){
      this.action = action;
      this.fragment = fragment;
   }
   
   @Override
   public final void onClick(View view){
      switch (this.action) {
         case 0: {
            // length() counts the characters in a box, so one character passes each check.
            if (this.fragment.codeEditText1.length() < 1) {
               String message = KnoxFragment.appContext.getResources().getString(StringRes.enterthecodereceived);
               // The wrong-code hint shows alongside the toast.
               this.fragment.wrongView.setVisibility(View.VISIBLE);
               Toast.makeText(KnoxFragment.appContext, message, Toast.LENGTH_SHORT).show();
            } else if (this.fragment.codeEditText2.length() < 1) {
               // Only the box just before the empty one has its error cleared, and errors on
               // earlier boxes are left as they are.
               this.fragment.codeEditText1.setError(null);
               String message = KnoxFragment.appContext.getResources().getString(StringIds.enterthecodereceived);
               this.fragment.wrongView.setVisibility(View.VISIBLE);
               Toast.makeText(KnoxFragment.appContext, message, Toast.LENGTH_SHORT).show();
            } else if (this.fragment.codeEditText3.length() < 1) {
               this.fragment.codeEditText2.setError(null);
               String message = KnoxFragment.appContext.getResources().getString(StringIds.enterthecodereceived);
               this.fragment.wrongView.setVisibility(View.VISIBLE);
               Toast.makeText(KnoxFragment.appContext, message, Toast.LENGTH_SHORT).show();
            }else if (this.fragment.codeEditText4.length() < 1) {
               this.fragment.codeEditText3.setError(null);
               String message = KnoxFragment.appContext.getResources().getString(StringIds.enterthecodereceived);
               this.fragment.wrongView.setVisibility(View.VISIBLE);
               Toast.makeText(KnoxFragment.appContext, message, Toast.LENGTH_SHORT).show();
            }else if (this.fragment.codeEditText5.length() < 1) {
               this.fragment.codeEditText4.setError(null);
               String message = KnoxFragment.appContext.getResources().getString(StringIds.enterthecodereceived);
               this.fragment.wrongView.setVisibility(View.VISIBLE);
               Toast.makeText(KnoxFragment.appContext, message, Toast.LENGTH_SHORT).show();
            } else {
               // All five boxes are filled, so the hint is hidden.
               this.fragment.wrongView.setVisibility(View.GONE);
               KnoxFragment.otpActivity.hideKeyboard();
               String otpCode = this.fragment.codeEditText1.getText().toString() +
                       this.fragment.codeEditText2.getText().toString() +
                       this.fragment.codeEditText3.getText().toString() +
                       this.fragment.codeEditText4.getText().toString() +
                       this.fragment.codeEditText5.getText().toString();
               // Upper-casing normalises the code, so boxes a, b, 1, 2, c give AB12C.
               otpCode = otpCode.toUpperCase();
                       
               LoanFlowController flow = new LoanFlowController();
               flow.init(KnoxFragment.otpActivity, this.fragment.loadingView);
               
               String phone = KnoxFragment.prefs.getPhoneNumber();
               String confirming = LoanFlowController.context.getResources().getString(StringRes.confirmingotp);

               flow.showProgress(confirming);
               ArrayList<Object> args = new ArrayList<>();
               // args holds the phone number and then the code, in that order, for ApiCallback.
               // Only the code goes into the request body.
               args.add(phone);
               args.add(otpCode);
               
               JSONObject requestJson = new JSONObject();
               try {
                  requestJson.put("otp", otpCode);
               } catch (JSONException e) {
                  e.printStackTrace();
               }
               ApiService api = RetrofitHolder.getRetrofit().create(ApiService.class);
               RequestBody body = RequestBody.create(
                  MediaType.get("application/json; charset=utf-8"),
                  requestJson.toString()
               );
               // The header and device id come from LoanFlowController.prefs, not
               // KnoxFragment.prefs.
               String authorization = "Bearer " +LoanFlowController.prefs.getAccessToken();
               api.verifyOtp(LoanFlowController.prefs.getDeviceId(), authorization, body).enqueue(new ApiCallback(flow, args, requestJson, 3));
               flow.otpConfirmCallback = new CallbackAdapter(this, 3);
            }
         } break;
         default: {
            GeneralCommands.logEvent(KnoxFragment.otpActivity, "click_request_knox_otp_dialog", "click_request_knox_otp_dialog");
            Intent chooseOtpIntent = new Intent(KnoxFragment.otpActivity, ChooseOTPActivity.class);
            // This is the same start_from value the reset-password action in
            // MultiActionClickListener sends to ChooseOTPActivity.
            chooseOtpIntent.putExtra("start_from", "splash");
            GeneralCommands.openActivity(KnoxFragment.otpActivity, chooseOtpIntent, true);
         }
      }
   }
}
