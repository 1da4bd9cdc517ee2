/*
 * Robolectric tests of the settings area on a fixed 360x640 dp screen. They cover the notification
 * button's label and the system settings it opens, choosing English and the restart that follows,
 * and the About us page built from remote config. Each test gets a running LenderServer through
 * the Screens rule, but only the About us test uses it, for an image URL. The language test
 * catches the app's System.exit with a SecurityManager, then builds and starts a new Common by
 * hand to check the stored language at start-up.
 */
package com.weltalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.weltalin.app.prefs.AppPrefs;
import java.security.Permission;
import java.util.Locale;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The qualifiers fix screen size and density, so layouts do not depend on the machine's defaults.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {
  @Rule public Screens lender = new Screens();

  /** Notifications off: the button reads "Turn on" and opens the app's notification settings. */
  @Test public void settingsShowsNotificationStateAndOpensSystemSettings() {
    Application app = RuntimeEnvironment.getApplication();
    // Notifications are switched off before the activity is built, so the state is already in
    // place when the screen first shows its label.
    shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
    Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    assertEquals(app.getString(R.string.turnon), ((TextView) settings.findViewById(R.id.notificationText)).getText().toString());
    // The click only records the intent it starts; the next line takes it off the queue for
    // inspection.
    settings.findViewById(R.id.btnNotifications).performClick();
    Intent open = shadowOf(settings).getNextStartedActivity();
    assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, open.getAction());
    assertEquals(app.getPackageName(), open.getStringExtra(Settings.EXTRA_APP_PACKAGE));
  }

  /** Settings -> Language -> English: stored; Done restarts at login; the restarted app is English. */
  @Test public void englishIsStoredAndRestartedAppIsEnglish() {
    Application app = RuntimeEnvironment.getApplication();
    // "br" is stored first, so choosing English below is a real change.
    new AppPrefs(app).store.putStringPref("Language", "br");
    Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    settings.findViewById(R.id.btnLanguage).performClick();
    // Opens whatever the button started, after one second of looper time.
    Activity language = Screens.next(settings, 1);
    assertEquals(LanguageActivity.class, language.getClass());
    language.findViewById(R.id.btnEnglish).performClick();
    // The choice is stored at the click, before Done in the dialog is pressed.
    assertEquals("en", new AppPrefs(app).getLanguage());
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // The dialog's visible texts in layout order, each ending in a newline.
    assertEquals("Language changed to\nEnglish\nDone\n", Screens.text(dialog.getWindow().getDecorView()));

    // Done kills the process (System.exit): stop it there, then start the app anew.
    Locale.setDefault(new Locale("br"));
    // On Java 18 and later, setSecurityManager throws UnsupportedOperationException unless the JVM
    // is started with java.security.manager=allow.
    SecurityManager before = System.getSecurityManager();
    System.setSecurityManager(new SecurityManager() {
      // Allowing every permission means only exit is stopped; otherwise the default policy checks
      // would apply to everything the test and Robolectric do.
      @Override public void checkPermission(Permission perm) { }
      // Throwing here turns System.exit into an exception that returns to the caller, instead of
      // ending the JVM.
      @Override public void checkExit(int status) { throw new SecurityException("exit"); }
    });
    try {
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      // The exit may run in the click itself or in a posted task. With a condition that is already
      // true, await skips its loop and idles once, and either way the exception lands in the
      // catch.
      Screens.await(() -> true);
    } catch (SecurityException exited) {
      // the process ended here
    } finally {
      System.setSecurityManager(before);
    }
    // The restart was started from the language screen, so it is read from that activity's queue.
    Intent restart = shadowOf(language).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
    // Exactly these two flags, and no others.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    // A new Common is attached to the application's base context and created, as a fresh start of
    // the app would do.
    Common restarted = new Common();
    restarted.attachBaseContext(app.getBaseContext());
    restarted.onCreate();
    // The default was set to "br" before Done, so this holds only if onCreate applied the stored
    // "en".
    assertEquals("en", Locale.getDefault().getLanguage());
    // The first locale of the resources is checked too, since the app's strings are looked up
    // through it.
    assertEquals("en", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
  }

  /** About us shows the text published in remote config; each button opens its target. */
  @Test public void aboutUsShowsConfigTextAndButtonsOpenTargets() {
    // console is static and shared across the JVM, so the finally block clears it. The image URL
    // is built on this test's server URL.
    FirebaseRemoteConfig.console.put("about_us", "{\"brazil\":{\"title\":\"Who we are\",\"message\":\"We finance phones.\",\"image\":\"" + lender.server.url() + "about.png\"}}");
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    try {
      Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
      // contains, not equals, because the window holds other texts as well.
      assertTrue(Screens.text(about.getWindow().getDecorView()).contains("Who we are\nWe finance phones.\n"));
      // buttons, targets and actions are read in parallel by index: each button's expected action
      // and target sit at the same position.
      int[] buttons = {R.id.btnAbout, R.id.btnFacebook, R.id.btnTwitter, R.id.btnInstagram, R.id.btnCall, R.id.btnEmail};
      String[] targets = {"https://www.company.example/brazil", "https://www.facebook.com/examplecompany",
          "https://twitter.com/examplecompany", "https://www.linkedin.com/company/examplecompany/", "tel:+254700000000", "suporte@company.example"};
      String[] actions = {Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_DIAL, Intent.ACTION_SEND};
      for (int i = 0; i < buttons.length; i++) {
        about.findViewById(buttons[i]).performClick();
        // Each click's intent is taken off the queue at once, so the next round sees only its own
        // button's intent.
        Intent opened = shadowOf(about).getNextStartedActivity();
        // The email button starts a chooser whose wrapped intent sits under EXTRA_INTENT. Its
        // recipient is the first EXTRA_EMAIL entry, not the data string.
        if (i == 5) opened = opened.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(actions[i], opened.getAction());
        assertEquals(targets[i], i == 5 ? opened.getStringArrayExtra(Intent.EXTRA_EMAIL)[0] : opened.getDataString());
      }
    } finally {
      FirebaseRemoteConfig.console.clear();
    }
  }
}
