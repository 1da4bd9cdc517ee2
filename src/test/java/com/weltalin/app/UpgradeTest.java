/*
 * Robolectric tests of the upgrade screen opened from the home tab's check-progress button, driven
 * by loan data that the tests edit on LenderServer. The first test gives the loan an upgrade offer
 * with a current device and two upgrade devices. It checks progress at half paid, a device's
 * details, Back returning to the options, and, once the balance is zero, the WhatsApp request
 * link. The second test shows that, without an offer, the upgrade screen finishes itself and opens
 * LevelUpActivity.
 */
package com.weltalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import app.ui2.CallbackAdapter;
import app.ui2.UpgradeFragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.weltalin.app.prefs.AppPrefs;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Ana's phone loan LN10001 (BRL 1560, 780 left) on the upgrade screen, from the home tab's check-progress button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UpgradeTest {
  @Rule public Screens lender = new Screens();

  /**
   * The format arguments are name, model code, RAM and storage, in that order; the image URL is
   * empty, and battery and camera are the same for every device.
   */
  static final String DEVICE = "{\"name\":\"%s\",\"modelCode\":\"%s\",\"params\":{\"imageURL\":\"\",\"RAM\":\"%s\","
      + "\"storage\":\"%s\",\"battery\":\"5000mAh\"},\"additionalParams\":{\"camera\":{\"front\":\"8MP\",\"main\":\"48MP\"}}}";

  @Test public void upgradeShowsProgressOptionsAndWhatsApp() throws Exception {
    lender.signIn();
    // The WhatsApp number from the remote config defaults is copied into the prefs before any
    // screen opens.
    new AppPrefs(RuntimeEnvironment.getApplication()).setWhatsAppNumber(
        ((FirebaseRemoteConfig) new CallbackAdapter(11).target).getString("WHATSAPP_NUMBER"));
    // The lender makes the loan upgradable: its details now carry the upgrade offer.
    lender.server.updateLoan("LN10001", "upgradeEligibility", "{\"currentDevice\":" + String.format(DEVICE, "Galaxy A12", "SM-A125", "4GB", "64GB")
        + ",\"upgradeDevices\":[" + String.format(DEVICE, "Galaxy A34", "SM-A346", "6GB", "128GB") + ","
        + String.format(DEVICE, "Galaxy A54", "SM-A546", "8GB", "256GB") + "]}");
    UpgradeActivity up = (UpgradeActivity) openUpgrade("780.00");
    UpgradeFragment page = (UpgradeFragment) up.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    // 780 left of a 1560 loan is half paid: (1560 - 780) / 1560 = 50%.
    assertEquals(50, page.seekBar.getProgress());
    assertTrue(Screens.text(page.rootView).contains("You are just BRL 780 away from an upgrade.\n50%\nYour device\nGalaxy A12 SM-A125\n"));
    // Child 1 of the options is the second upgrade device, the one with model code SM-A546.
    page.optionsView.getChildAt(1).findViewById(R.id.newDeviceUpgradeImageView).performClick();
    assertTrue(Screens.text(page.rootView).startsWith("Galaxy A54 SM-A546\nRAM:8GB\n"));
    up.onBackPressed(); // while choosing, Back hands REFRESH_KEY to the screen: back to the options
    // await with a true condition only idles once, letting the Back handling finish.
    Screens.await(() -> true);
    assertTrue(page.optionsContent.isShown());
    page.optionsView.getChildAt(0).findViewById(R.id.newDeviceUpgradeImageView).performClick();
    assertTrue(up.findViewById(R.id.btnUpgrade).isShown());

    // With the loan paid off, progress reads 100%, and a chosen device offers the WhatsApp button.
    lender.server.updateLoan("LN10001", "remainingBalance", "0.00"); // paid off
    // openUpgrade builds a new MainActivity and waits for "0.00" in the prefs before pressing the
    // button.
    up = (UpgradeActivity) openUpgrade("0.00");
    page = (UpgradeFragment) up.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    assertTrue(Screens.text(page.rootView).contains("You can now upgrade your device.\n100%\n"));
    page.optionsView.getChildAt(1).findViewById(R.id.newDeviceUpgradeImageView).performClick();
    assertTrue(up.findViewById(R.id.btnUpgradeWhatsApp).isShown());
    up.findViewById(R.id.btnUpgradeWhatsApp).performClick();
    assertEquals("https://wa.me/+254700000000?text=I+would+like+to+upgrade+my+device.+Loan+number%3A+LN10001%2C+model%3A+SM-A546.",
        shadowOf(up).getNextStartedActivity().getDataString());
  }

  @Test public void withoutUpgradeLandsOnLevelUp() throws Exception {
    lender.signIn();
    Activity up = openUpgrade("780.00");
    // No offer was set in this test, so the upgrade screen finishes at once and has already
    // started LevelUpActivity, which next opens.
    assertTrue(up.isFinishing());
    Activity levelUp = Screens.next(up, 1);
    assertEquals(LevelUpActivity.class, levelUp.getClass());
    assertTrue(Screens.text(levelUp.getWindow().getDecorView()).contains("Keep paying on time to qualify for an upgrade."));
    levelUp.findViewById(R.id.btnViewStatus).performClick();
    assertTrue(levelUp.isFinishing());
  }

  /** The main screen, once it holds the loan's details with that balance, then its check-progress button. */
  private Activity openUpgrade(String remaining) {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    AppPrefs prefs = new AppPrefs(main);
    // The asset and its balance are re-read from the prefs on every round, so the wait ends only
    // once details with that balance are stored.
    Screens.await(() -> prefs.getCurrentAsset() != null && remaining.equals(prefs.getCurrentAsset().getRemainingBalance()));
    main.findViewById(R.id.btnCheckProgress).performClick();
    // If the button started nothing within a second, the main screen itself comes back.
    return Screens.next(main, 1);
  }
}
