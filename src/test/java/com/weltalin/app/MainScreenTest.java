/*
 * Drives one signed-in main screen from its start to logout in a single test. Preferences are
 * seeded before the activity is built, so its start reads them: a downloaded agreement, an enabled
 * upgrade row, a support number, a service-down config, rating switched on and two earlier
 * launches. The assertions then follow the order in which things appear: the rate prompt, the
 * service notice, the tabs, Back handling, the drawer rows, sharing and logout. The Screens rule
 * provides sign-in, the waits and the view lookups.
 */
package com.weltalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import com.weltalin.app.prefs.AppPrefs;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The logged-in main screen of the seeded customer Ana: header, tabs, drawer, notices, Back, logout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenTest {
  @Rule public Screens lender = new Screens();

  @Test public void mainScreenOfALoggedInCustomer() throws Exception {
    lender.signIn();
    AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
    prefs.setLoanAgreementDownloaded(true);
    prefs.setUpgradeFeatureEnabled(true);
    prefs.setSupportNumber("551130001000");
    prefs.setServiceDown("{\"serviceDown\":true,\"category\":\"payment\",\"title\":\"Payments paused\",\"title_description\":\"Back soon\"}");
    // Rating is switched on through the raw store key, since there is no typed setter for it
    // alongside the others.
    prefs.store.putBooleanPref("HasRatingEnabled", true);
    SharedPreferences rate = RuntimeEnvironment.getApplication().getSharedPreferences("rate_app_prefs", 0);
    // With two launches stored, this setup is the third launch, which is what makes the rate
    // prompt appear below. commit writes synchronously, so the count is in place before the
    // activity is built.
    rate.edit().putInt("launches", 2).commit();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    View screen = main.getWindow().getDecorView();
    Screens.awaitLoan(main); // the notice's dialog reads the current loan
    assertEquals("Ana Souza", main.userNameView.getText().toString());
    assertEquals("5511987654321", main.userNumberView.getText().toString());

    // Third launch: the rate prompt shows; "Not really" keeps it from asking again.
    AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(prompt.isShowing());
    prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    Screens.await(() -> true);
    assertTrue(rate.getBoolean("do_not_ask", false));

    // The config says the service is down: the notice shows and opens its dialog.
    assertTrue(main.findViewById(R.id.serviceDownRips).isShown());
    main.findViewById(R.id.btnServiceDown).performClick();
    Screens.await(() -> true);
    assertTrue(Screens.text(screen).contains("Payments paused\nBack soon"));
    Screens.last(screen, R.id.btnClose).performClick();

    // Tabs 0 to 4 are clicked in turn, and each click must move the pager to the same index, so
    // the tab order and the pager order must stay aligned.
    for (int tab = 0; tab < 5; tab++) {
      main.tabLayout.getTabAt(tab).performClick();
      Screens.await(() -> true);
      assertEquals(tab, main.viewPager.getCurrentItem());
    }
    // Back goes to the home tab, then asks before closing; Cancel keeps the app open.
    main.getOnBackPressedDispatcher().onBackPressed();
    // The first Back, from tab 4, only returns to tab 0; it does not close the screen.
    assertEquals(0, main.viewPager.getCurrentItem());
    main.getOnBackPressedDispatcher().onBackPressed();
    assertTrue(Screens.text(screen).contains("Do you want to log out?"));
    Screens.last(screen, R.id.btnNo).performClick();
    assertFalse(main.isFinishing());

    // rows and opens are parallel arrays: the row at index i must start the activity at index i,
    // so any change must keep both arrays in the same order.
    int[] rows = {R.id.btnChat, R.id.btnDocuments, R.id.btnUpgrade, R.id.btnAboutUs, R.id.btnHelpAndSupport, R.id.btnLanguage};
    Class<?>[] opens = {ChatActivity.class, DocumentsActivity.class, UpgradeActivity.class, AboutUsActivity.class, FAQsActivity.class, LanguageActivity.class};
    for (int i = 0; i < rows.length; i++) {
      main.findViewById(rows[i]).performClick();
      assertEquals(opens[i], Screens.next(main, 1).getClass());
    }
    // These two rows start no activity; they switch the pager to tab 4 and tab 3.
    main.findViewById(R.id.btnResources).performClick();
    assertEquals(4, main.viewPager.getCurrentItem());
    main.findViewById(R.id.btnNotifications).performClick();
    assertEquals(3, main.viewPager.getCurrentItem());

    MainActivity.shareViaWhatsApp("Hi");
    // The started intent's URL is built from the support number set above, followed by the message
    // as its text parameter.
    assertEquals("https://wa.me/551130001000?text=Hi", shadowOf(main).getNextStartedActivity().getDataString());

    main.findViewById(R.id.btnLogout).performClick();
    Screens.last(screen, R.id.btnYes).performClick();
    assertEquals(PreviewActivity.class, Screens.next(main, 1).getClass());
    // Confirming logout with Yes sends the user to the preview screen and leaves the access token
    // empty.
    assertEquals("", prefs.getAccessToken());
  }
}
