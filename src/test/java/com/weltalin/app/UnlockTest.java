/*
 * Robolectric test of the temporary unlock on MainActivity's home fragment, run against
 * LenderServer. It signs in, waits for the loan details, and presses unlock. It then checks the
 * request the server received, the success page, and a countdown that ends after 30 minutes of
 * looper time. Finally it edits the loan on the server to an expired unlock with a count of 3, and
 * checks that pressing again shows the max-attempts message both as a toast and on the error page.
 */
package com.weltalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import app.ui2.HomeFragment;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Temporary unlock of Ana's financed phone from the dashboard, against the stand-in's time and limit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UnlockTest {
  @Rule public Screens lender = new Screens();

  @Test public void unlockCountsDownToItsEndAndPastTheLimitSaysSo() throws Exception {
    lender.signIn();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // get() fails the test if no attached fragment is a HomeFragment.
    View home = main.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof HomeFragment).findFirst().get().getView();
    Screens.awaitLoan(main);
    home.findViewById(R.id.btnUnlock).performClick();
    Screens.await(() -> home.findViewById(R.id.resultSuccess).isShown());
    // The stand-in unlocks for 30 minutes; the result page says so and the dashboard counts down.
    assertTrue(lender.server.requests().contains("POST /v1/unlocks {\"loanNumber\":\"LN10001\"}"));
    assertTrue(Screens.text(home.findViewById(R.id.resultSuccess)).contains(main.getString(R.string.requestingunlocksuccess, "30")));
    home.findViewById(R.id.btnSuccess).performClick();
    // Just after the tap, less than 30 minutes remain, so the countdown reads 0:00:29:ss; (?s)
    // lets .* match across the lines that follow.
    assertTrue(Screens.text(home.findViewById(R.id.unlockText)).matches("(?s)" + main.getString(R.string.temporarilyunlockedfor) + "\n0:00:29:\\d\\d .*"));
    // Advancing the looper clock by 30 minutes runs the countdown to its end.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
    assertEquals(main.getString(R.string.temporaryunlock) + "\n", Screens.text(home.findViewById(R.id.unlockText)));

    // Edited on the server before the second press, so the next request sees an expired unlock and
    // the new count.
    lender.server.updateLoan("LN10001", "tempDeviceActiveTill", "0");
    lender.server.updateLoan("LN10001", "unlockCount", "3");
    home.findViewById(R.id.btnUnlock).performClick();
    Screens.await(() -> home.findViewById(R.id.resultError).isShown());
    assertEquals(main.getString(R.string.maxunlockattempts), ShadowToast.getTextOfLatestToast());
    assertTrue(Screens.text(home.findViewById(R.id.resultError)).contains(main.getString(R.string.maxunlockattempts)));
  }
}
