/*
 * Robolectric tests of fingerprint login. sensor() sets the shadow biometric manager's answers,
 * touchSensor() waits for a biometric prompt and completes it successfully, and fingerprintOn()
 * reads the stored preference. The first test turns fingerprint on from the drawer and expects a
 * fresh login screen to log in without a typed PIN. The second covers the set-fingerprint screen
 * when nothing is enrolled.
 */
package com.weltalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.provider.Settings;
import androidx.appcompat.widget.SwitchCompat;
import com.weltalin.app.prefs.AppPrefs;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FingerprintTest {
  @Rule public Screens lender = new Screens();

  /** The device's sensor: a fingerprint enrolled (canAuthenticate 0) or none (11). */
  private static void sensor(boolean enrolled) {
    ShadowBiometricManager shadow = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
    shadow.setCanAuthenticate(enrolled);
    shadow.setAuthenticatorType(enrolled ? 15 : 11);
  }

  private static boolean fingerprintOn() {
    return new AppPrefs(RuntimeEnvironment.getApplication()).store.getBooleanPref("UserFingerprintEnabled");
  }

  private static void touchSensor() {
    // The prompt appears asynchronously, so the test waits for it before authenticating.
    Screens.await(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
    ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
  }

  /** Drawer switch on -> prompt succeeds -> pref set; the next login screen logs in by fingerprint alone. */
  @Test public void switchOnThenLoginByFingerprint() throws Exception {
    lender.signIn();
    sensor(true);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.btnFingeprint).performClick();
    touchSensor();
    // The pref is written in the prompt's success path, so the test waits for it before asserting.
    Screens.await(FingerprintTest::fingerprintOn);
    assertTrue(fingerprintOn());
    assertTrue(((SwitchCompat) main.findViewById(R.id.switchFingerprint)).isChecked());

    Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    // No PIN is typed: with the pref on, the new login screen must raise the prompt by itself.
    touchSensor();
    Screens.await(login::isFinishing);
    assertEquals(MainActivity.class, Screens.next(login, 1).getClass());
    // Counting exact request strings checks that the fingerprint login sends the stored phone
    // number and PIN as an ordinary login post. The total of two includes any login sent before
    // this screen.
    assertEquals(2, lender.server.requests().stream().filter(r -> r.equals("POST /v1/login {\"phoneNumber\":\"5511987654321\",\"pin\":\"1234\"}")).count());
  }

  /** Set-fingerprint screen: Confirm with none enrolled says so and opens enrolment; Skip logs in. */
  @Test public void setFingerprintNoneEnrolledThenSkip() throws Exception {
    lender.signIn();
    sensor(false);
    Activity screen = Robolectric.buildActivity(SetFingerPrintActivity.class).setup().get();
    screen.findViewById(R.id.btnConfirm).performClick();
    // One Confirm click with nothing enrolled both shows the not-set-up toast and starts the
    // system enrolment settings.
    assertEquals(screen.getString(R.string.fingeprintnotsetup), ShadowToast.getTextOfLatestToast());
    Intent enroll = shadowOf(screen).getNextStartedActivity();
    assertEquals(Settings.ACTION_BIOMETRIC_ENROLL, enroll.getAction());

    screen.findViewById(R.id.btnSkip).performClick();
    // Skip finishes the screen and hands over to MainActivity.
    Screens.await(screen::isFinishing);
    assertEquals(MainActivity.class, Screens.next(screen, 1).getClass());
  }
}
