/*
 * Registers a new device: phone entry, choosing the SMS channel, the one-time code (a wrong one
 * first, then a resend) and a new PIN, ending on the main screen with the customer's loan.
 * Screens.follow moves from each activity to the one it starts. fragment, type and setPin fill the
 * forms held by each screen's fragment tagged fragment. The correct code is read from the server
 * with lastOtp, so the test relies on the server's record of the last code sent to PHONE.
 */
package com.weltalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import app.ui.IdRes;
import app.ui2.ChangePasswordFragment;
import app.ui2.KnoxFragment;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Registering this device: phone, code channel, the code the lender sent, a new PIN. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RegisterTest {
  /**
   * The number must match the customer the server knows, whose name and loan total are checked at
   * the end.
   */
  static final String PHONE = "5511987654321";
  @Rule public Screens lender = new Screens();

  @Test public void newDeviceRegistersAndReachesMain() {
    Activity activate = Robolectric.buildActivity(ActivateAccountActivity.class).setup().get();
    activate.findViewById(IdRes.btnSubmit).performClick();
    // Submitting with an empty number shows this toast and stays on the screen.
    assertEquals("Enter a valid phone number", ShadowToast.getTextOfLatestToast());
    ((EditText) activate.findViewById(IdRes.phoneNumberEditText)).setText(PHONE);
    activate.findViewById(IdRes.btnSubmit).performClick();

    Activity choose = Screens.follow(activate);
    assertEquals(ChooseOTPActivity.class, choose.getClass());
    choose.findViewById(IdRes.smsContent).performClick();
    choose.findViewById(IdRes.btnContinue).performClick();

    Activity otp = Screens.follow(choose);
    KnoxFragment code = (KnoxFragment) fragment(otp);
    // The wrong code is the sent code plus one, kept to five digits: 12345 gives 12346, and 99999
    // wraps to 0, formatted as 00000, so the entry always differs from the real code.
    type(code, String.format("%05d", (Integer.parseInt(lender.server.lastOtp(PHONE)) + 1) % 100000));
    code.nextButton.performClick();
    Screens.await(code.wrongView::isShown);
    // A wrong code starts no activity.
    assertEquals(null, shadowOf(otp).peekNextStartedActivity());

    // Once the countdown is over, Resend asks for a new code and counts down again.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    assertFalse(code.resendKnoxView.isShown());
    code.resendButton.performClick();
    // Waits until the server has recorded a second code request, the first having come from
    // activation.
    Screens.await(() -> lender.server.requests().stream().filter(r -> r.startsWith("POST /v1/otp/request")).count() == 2);
    assertTrue(Screens.text(code.resendKnoxView).contains("Request a new code on this device in"));
    // lastOtp now returns the resent code.
    type(code, lender.server.lastOtp(PHONE));
    code.nextButton.performClick();

    Activity pin = Screens.follow(otp);
    assertEquals(ChangePasswordActivity.class, pin.getClass());
    setPin((ChangePasswordFragment) fragment(pin), "5678");
    Activity main = Screens.follow(pin);
    assertEquals(MainActivity.class, main.getClass());
    Screens.awaitLoan(main);
    String shown = Screens.text(main.getWindow().getDecorView());
    assertTrue(shown, shown.contains("Ana") && shown.contains("BRL 780"));
  }

  static Object fragment(Activity screen) {
    return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("fragment");
  }

  static void type(KnoxFragment code, String digits) {
    EditText[] boxes = {code.codeEditText1, code.codeEditText2, code.codeEditText3, code.codeEditText4, code.codeEditText5};
    // Each of the five boxes gets one character, so digits needs at least five characters or
    // substring throws.
    for (int i = 0; i < 5; i++) boxes[i].setText(digits.substring(i, i + 1));
  }

  /** Types the new PIN in both rows and saves it. */
  static void setPin(ChangePasswordFragment form, String digits) {
    // The same four digits go into the PIN row and the confirm row; digits needs at least four
    // characters.
    for (int i = 0; i < 4; i++) form.codeFields[i].setText(digits.substring(i, i + 1));
    for (int i = 0; i < 4; i++) form.codeConfirmFields[i].setText(digits.substring(i, i + 1));
    form.registerButton.performClick();
  }
}
