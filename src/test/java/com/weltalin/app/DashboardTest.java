/*
 * Drives the home tab for the signed-in customer. The agreement-downloaded flag is set before
 * MainActivity starts. The test then reads the asset buttons and balance, changes the balance on
 * the server and refreshes, downloads the statement, switches to the second asset and pays.
 * fragment() picks a fragment by type, and started() drains the activity's started intents into a
 * list kept across calls.
 */
package com.weltalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import app.ui2.HomeFragment;
import app.ui2.PaymentFragment;
import com.weltalin.app.prefs.AppPrefs;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home dashboard of the stand-in's customer Ana: her assets, Refresh, the statement and the pay button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DashboardTest {
  @Rule public Screens lender = new Screens();

  @Test public void dashboardShowsAssetsRefreshesDownloadsStatementAndPays() throws Exception {
    lender.signIn();
    AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
    // Stored before the activity is built, so the home screen starts with the flag already set.
    prefs.setLoanAgreementDownloaded(true);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    View home = fragment(main, HomeFragment.class).getView();
    // Asset views are read only after awaitLoan, once the loan data has been loaded.
    Screens.awaitLoan(main);
    assertTrue(home.findViewById(R.id.simuRips).isShown());
    // A phone (Simu) and a motorbike (Boda); the phone's loan is shown first.
    assertTrue(home.findViewById(R.id.bodaRips).isShown());
    assertTrue(!home.findViewById(R.id.tvRips).isShown() && !home.findViewById(R.id.gariRips).isShown());
    assertEquals("BRL 780\n", Screens.text(home.findViewById(R.id.loanBalance)));

    lender.server.updateLoan("LN10001", "remainingBalance", "520.00");
    home.findViewById(R.id.btnRefreshAccount).performClick();
    // The server's "520.00" appears as "BRL 520" with the line break Screens.text adds, so cents
    // are dropped on display.
    Screens.await(() -> Screens.text(home.findViewById(R.id.loanBalance)).equals("BRL 520\n"));
    assertEquals("BRL 520\n", Screens.text(home.findViewById(R.id.loanBalance)));

    home.findViewById(R.id.btnDownloadStatement).performClick();
    // getNextStartedActivity consumes each intent. The await condition therefore goes through
    // started(), which keeps every class name seen, so the assertion two lines down still finds
    // the viewer.
    Screens.await(() -> started(main).contains(ViewPDFActivity.class.getName()));
    assertTrue(lender.server.requests().contains("GET /v1/loans/LN10001/agreement "));
    assertTrue(started(main).contains(ViewPDFActivity.class.getName()));
    // The home view stays shown, because the statement opens a separate activity instead of
    // replacing the tab.
    assertTrue(home.isShown());

    home.findViewById(R.id.btnBoda).performClick();
    // After the second asset's button is tapped, only that asset's device name is in the secondary
    // container.
    assertEquals("Honda CG\n", Screens.text(home.findViewById(R.id.secondaryDevicesContainer)));
    home.findViewById(R.id.btnPay).performClick();
    // Pay moves the pager to page 2 and stores the selected asset as current, which the payment
    // fragment then shows.
    assertEquals(2, MainActivity.viewPager.getCurrentItem());
    assertEquals("LN10002", prefs.getCurrentAsset().getLoanNumber());
    assertTrue(Screens.text(fragment(main, PaymentFragment.class).getView()).contains("Honda CG"));
  }

  private static Fragment fragment(MainActivity main, Class<?> type) {
    // get() throws NoSuchElementException if no fragment of that type is attached.
    return main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
  }

  /**
   * JUnit makes a new test instance per test, so collected names never carry over between tests.
   */
  private final List<String> screens = new ArrayList<>();

  /** The screens the activity has started so far (other apps' intents left out). */
  private List<String> started(Activity activity) {
    for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
      if (i.getComponent() != null) screens.add(i.getComponent().getClassName());
    }
    return screens;
  }
}
