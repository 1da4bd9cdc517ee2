/*
 * Drives the payment tab of a signed-in main screen against the lender's test server. It covers
 * the weekly amount, the USSD dial path, number and amount validation, the error past the limit of
 * payments from another number, and a make-payment screen surviving recreation. openPaymentTab,
 * lastReference and shown are package helpers that PaymentDetailsTest also uses: the first waits
 * for providers and the loan before pressing the weekly button, the second reads the server's
 * payment history directly, and the third finds the last shown view with an id, dialogs included.
 * The requests recorded by the server show what the app sent.
 */
package com.weltalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.weltalin.app.prefs.AppPrefs;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Making a payment on the main screen's payment tab, as the stand-in's customer Ana. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaymentTest {
  @Rule public Screens lender = new Screens();

  /**
   * The dashboard's weekly pay button shows the phone's weekly amount; the USSD choice shows the
   * account and dials its code; a too-short number is refused; paying from Ana's own number makes
   * a payment on the stand-in and opens its details.
   */
  @Test public void weeklyPlanPaidFromOwnNumber() throws Exception {
    lender.signIn();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    MainActivity main = openPaymentTab();
    // The weekly amount of 60.0 is the same amount the details screen shows and the payment
    // request posts.
    assertEquals("60.0", ((TextView) shown(main, R.id.amountEditText)).getText().toString());

    shown(main, R.id.btnOpen).performClick();
    assertTrue(((TextView) shown(main, R.id.paymentText)).getText().toString().contains("*150*00#"));
    assertTrue(((TextView) shown(main, R.id.paymentText)).getText().toString().contains("account 5511987654321"));
    shown(main, R.id.btnSubmit).performClick();
    Intent dial = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    // The scheme-specific part of the dial URI is the USSD code itself, with its star and hash
    // signs, matching the code shown on screen.
    assertEquals("*150*00#", dial.getData().getSchemeSpecificPart());
    shown(main, R.id.btnBack).performClick();
    // Back closes the USSD panel, and the wait ends once no submit button is shown.
    Screens.await(() -> shown(main, R.id.btnSubmit) == null);

    shown(main, R.id.btnChangeNumber).performClick();
    EditText number = (EditText) shown(main, R.id.defaultPhoneNumberEditText);
    String own = number.getText().toString();
    // 123 is too short. The toast, together with the absence of any payment POST among the
    // recorded requests, shows the check runs before any request is sent.
    number.setText("123");
    shown(main, R.id.btnPayOpen).performClick();
    assertEquals(main.getString(R.string.entervalidphonenumber), ShadowToast.getTextOfLatestToast());
    assertFalse(lender.server.requests().toString().contains("POST /v1/payments"));

    number.setText(own);
    shown(main, R.id.btnPayOpen).performClick();
    shown(main, R.id.btnDone).performClick();
    PaymentDetailsActivity details = (PaymentDetailsActivity) Screens.follow(main);
    // The last recorded request is the payment POST, whose JSON body starts with the loan number,
    // the currency and an amount of 60.
    String request = lender.server.requests().get(lender.server.requests().size() - 1);
    assertTrue(request, request.startsWith("POST /v1/payments {\"loanNumber\":\"LN10001\",\"currency\":\"BRL\",\"amount\":60,"));
    assertEquals(lastReference(lender), details.paymentRef);
  }

  /** Past the lender's limit of payments from another number, the payment error says so. */
  @Test public void paymentFromAnotherNumberPastTheLimitSaysSo() throws Exception {
    lender.signIn();
    // The server's loan is set to allow 3 payments from another number, so this payment from a
    // different number is past the limit.
    lender.server.updateLoan("LN10001", "paymentsFromAnotherNumber", "3");
    MainActivity main = openPaymentTab();
    shown(main, R.id.btnChangeNumber).performClick();
    ((EditText) shown(main, R.id.defaultPhoneNumberEditText)).setText("2191234567");
    shown(main, R.id.btnPayBank).performClick();
    // The error only appears after the server answers, so the test waits for its text before
    // asserting.
    Screens.await(() -> Screens.text(main.getWindow().getDecorView()).contains(main.getString(R.string.maxpayforanother)));
    assertTrue(Screens.text(main.getWindow().getDecorView()).contains(main.getString(R.string.maxpayforanother)));
  }

  /** An emptied amount field is refused by the PIX pay button: no confirmation with the earlier amount. */
  @Test public void emptyAmountIsRefused() throws Exception {
    lender.signIn();
    MainActivity main = openPaymentTab();
    ((TextView) shown(main, R.id.amountEditText)).setText("");
    shown(main, R.id.btnPayOpen).performClick();
    assertEquals(main.getString(R.string.enteramount), ShadowToast.getTextOfLatestToast());
    // No deviceDays view is shown, which means the confirmation never opened.
    assertNull(shown(main, R.id.deviceDays));
  }

  /** Turned (made anew from its saved state), the make-payment screen keeps the payer number typed in. */
  @Test public void makePaymentKeepsTypedNumberWhenRecreated() throws Exception {
    lender.signIn();
    // A main screen is built and its loan awaited before the make-payment screen is built.
    Screens.awaitLoan(Robolectric.buildActivity(MainActivity.class).setup().get());
    ActivityController<MakePaymentActivity> pay = Robolectric.buildActivity(MakePaymentActivity.class).setup();
    EditText number = pay.get().findViewById(R.id.phoneNumberEditText);
    number.setText("071");
    String typed = number.getText().toString();
    // recreate goes through saved instance state, and the typed text must come back unchanged.
    pay.recreate();
    assertEquals(typed, ((EditText) pay.get().findViewById(R.id.phoneNumberEditText)).getText().toString());
  }

  /**
   * Ana's main screen after the dashboard's weekly pay button (pressed once the providers and the
   * dashboard's loan have come), once the direct-pay buttons show.
   */
  static MainActivity openPaymentTab() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
    // Waits for the providers in preferences and then for the loan; the weekly button is pressed
    // only after both, and the final wait ends once the direct-pay buttons show.
    Screens.await(() -> !prefs.getProviders().isEmpty());
    Screens.awaitLoan(main);
    shown(main, R.id.btnWeekly).performClick();
    Screens.await(() -> shown(main, R.id.btnPayOpen) != null);
    return main;
  }

  /** The reference of the newest payment the stand-in holds on Ana's loans. */
  static String lastReference(Screens lender) throws Exception {
    // A separate OkHttp client requests page 0 of the server's payment history, using the
    // signed-in device id and token headers.
    okhttp3.Request history = new okhttp3.Request.Builder().url(lender.server.url() + "v1/payments?page=0")
        .header("X-Device-Id", "dev-ana-1").header("Authorization", "Bearer tok-ana-1").build();
    try (okhttp3.Response answer = new okhttp3.OkHttpClient().newCall(history).execute()) {
      // The first entry of transactionList is taken as the newest; an empty list throws here.
      return new JSONObject(answer.body().string()).getJSONArray("transactionList").getJSONObject(0).getString("reference");
    }
  }

  /** The last shown view with the id in the activity's window (a dialog is added last). */
  static View shown(Activity activity, int id) {
    List<View> found = new ArrayList<>();
    collect(activity.getWindow().getDecorView(), id, found);
    // Returns null when nothing matches. With several matches it returns the last one in
    // depth-first order.
    return found.isEmpty() ? null : found.get(found.size() - 1);
  }

  private static void collect(View view, int id, List<View> found) {
    // A hidden view's whole subtree is skipped, so views inside a hidden parent are never found.
    if (!view.isShown()) return;
    if (view.getId() == id) found.add(view);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
    }
  }
}
