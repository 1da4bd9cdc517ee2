/*
 * Robolectric tests of the login screen on a device whose prefs already hold an id, token, phone
 * number and PIN, set by the @Before method. The first test enters PINs through enter(), which
 * clears the code boxes, types one digit per box and presses login. The second walks the
 * forgot-PIN chain of activities with Screens.follow. The third calls normalizePhoneNumber
 * directly.
 */
package com.weltalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import app.loan.LoanFlowController;
import app.ui.IdRes;
import app.ui2.ChangePasswordFragment;
import app.ui2.KnoxFragment;
import app.ui2.LoginFragment;
import com.weltalin.app.prefs.AppPrefs;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Logging in with phone and PIN on a registered device, and resetting the PIN. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest {
  /**
   * Taken from RegisterTest so both tests use the same phone number.
   */
  static final String PHONE = RegisterTest.PHONE;
  @Rule public Screens lender = new Screens();

  /** The prefs of Ana's registered device (dev-ana-1), before any login. */
  @Before public void registeredDevice() {
    AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
    prefs.setDeviceId("dev-ana-1");
    prefs.setAccessToken("tok-ana-1");
    prefs.setPhoneNumber(PHONE);
    prefs.setPin("1234");
  }

  @Test public void phoneAndPinReachMain() {
    Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    LoginFragment form = (LoginFragment) RegisterTest.fragment(login);
    form.phoneNumberEditText.setText(PHONE);
    // Three digits fail the length check with a toast.
    enter(form, "123");
    assertEquals("Enter your 4-digit PIN", ShadowToast.getTextOfLatestToast());
    // A four-digit PIN that differs from the stored one is rejected on the device: the
    // wrong-credentials view shows and no login request is sent.
    enter(form, "9999");
    assertTrue(form.wrongCredentialsView.isShown());
    assertFalse(lender.server.requests().toString().contains("/v1/login"));
    // A PIN that this device holds but the lender refuses: its message shows and no main screen opens.
    new AppPrefs(RuntimeEnvironment.getApplication()).setPin("9999");
    // The stored PIN now matches, so this entry passes the local check and is sent to the server,
    // which refuses it.
    enter(form, "9999");
    Screens.await(() -> Screens.text(login.getWindow().getDecorView()).contains("Wrong phone number or PIN"));
    assertTrue(Screens.text(login.getWindow().getDecorView()).contains("Wrong phone number or PIN"));
    assertEquals(login, Screens.next(login, 0));
    // The right PIN is stored back before it is typed, because the local check compares against
    // the stored value.
    new AppPrefs(RuntimeEnvironment.getApplication()).setPin("1234");
    enter(form, "1234");
    Activity main = Screens.follow(login);
    assertEquals(MainActivity.class, main.getClass());
    Screens.awaitLoan(main);
    String shown = Screens.text(main.getWindow().getDecorView());
    // The message argument prints the whole screen text if either the name or the balance is
    // missing.
    assertTrue(shown, shown.contains("Ana") && shown.contains("BRL 780"));
  }

  @Test public void forgotPinLeadsToNewPinThatLogsIn() {
    Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    login.findViewById(IdRes.btnForgotPassword).performClick();
    Activity reset = Screens.follow(login);
    assertEquals(ResetPasswordActivity.class, reset.getClass());
    ((EditText) reset.findViewById(IdRes.phoneNumberEditText)).setText(PHONE);
    // Each Screens.follow returns the activity the previous click started: reset, choose, code
    // entry, new PIN, then main.
    reset.findViewById(IdRes.btnResetPassword).performClick();
    Activity choose = Screens.follow(reset);
    choose.findViewById(IdRes.btnContinue).performClick();
    Activity otp = Screens.follow(choose);
    KnoxFragment code = (KnoxFragment) RegisterTest.fragment(otp);
    // The code is taken from what the server recorded for this phone, so the test needs no fixed
    // code.
    RegisterTest.type(code, lender.server.lastOtp(PHONE));
    code.nextButton.performClick();
    Activity pin = Screens.follow(otp);
    RegisterTest.setPin((ChangePasswordFragment) RegisterTest.fragment(pin), "2468");
    Activity main = Screens.follow(pin);
    assertEquals(MainActivity.class, main.getClass());
    // Setting the new PIN is followed by a login post carrying it, so the user ends up logged in.
    assertTrue(lender.server.requests().contains("POST /v1/login {\"phoneNumber\":\"" + PHONE + "\",\"pin\":\"2468\"}"));
  }

  /** A country code is taken off only beyond a local number's 11 digits: area code 55 stays. */
  @Test public void phoneNumbersGetTheCountryCodeOnce() {
    assertEquals(PHONE, LoanFlowController.normalizePhoneNumber("+55 (11) 98765-4321"));
    // Worked cases: the first input has 13 digits once symbols are dropped and already starts with
    // 55, so it is kept. The second has 11 digits, a local number, so 55 is put in front even
    // though its area code is also 55.
    assertEquals("5555987654321", LoanFlowController.normalizePhoneNumber("(55) 98765-4321"));
  }

  private static void enter(LoginFragment form, String pin) {
    // All boxes are cleared first, so a shorter PIN leaves no digit from the last attempt.
    for (EditText box : form.codeEditTexts) box.setText("");
    // One character per box; a PIN longer than the box array throws
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < pin.length(); i++) form.codeEditTexts[i].setText(pin.substring(i, i + 1));
    form.loginButton.performClick();
  }
}
