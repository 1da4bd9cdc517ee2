/*
 * Opens the transactions tab twice. First the prefs are switched to a second customer's device,
 * token, phone and loan list with no payments, and the empty view is expected. After a new signIn,
 * six payments are expected, then a seventh after a payment made directly on the server and a
 * refresh. transactions() taps the second tab, pullToRefresh calls the layout's listener by
 * reflection, and pay() posts a payment over OkHttp.
 */
package com.weltalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.ui2.ActivationFragment;
import com.weltalin.app.prefs.AppPrefs;
import java.lang.reflect.Field;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The customer's payment history (transactions tab). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HistoryTest {
  @Rule public Screens lender = new Screens();

  @Test public void transactionsTabListsPaymentsAndANewOneAfterPullToRefresh() throws Exception {
    // Carla has a loan and no payments yet.
    lender.signIn();
    AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
    prefs.setDeviceId("dev-carla-1");
    prefs.setAccessToken("tok-carla-1");
    prefs.setPhoneNumber("5531955554444");
    // The loan list is written as raw JSON under its pref key, so the tab has a loan number to ask
    // about.
    prefs.store.putStringPref("LoanListItemObjectObjects", "[{\"loanNumber\":\"LN30001\"}]");
    View carla = transactions(Robolectric.buildActivity(MainActivity.class).setup().get());
    Screens.await(() -> carla.findViewById(R.id.noItemsView).isShown());
    assertTrue(Screens.text(carla).contains(carla.getContext().getString(R.string.notransactions)));

    lender.signIn();
    View ana = transactions(Robolectric.buildActivity(MainActivity.class).setup().get());
    ListView list = ana.findViewById(R.id.listViewTransactions);
    Screens.await(() -> list.getCount() == 6);
    assertEquals(6, list.getCount());
    assertEquals("BRL 260", Screens.text(list).split("\n")[1]);
    // All six fit on the screen: no further page is asked for.
    assertTrue(lender.server.requests().stream().noneMatch(r -> r.contains("page=1")));
    pay("LN10001", "150");
    pullToRefresh(ana.findViewById(R.id.swipeRefreshLayout));
    // The count goes from 6 to 7 only after the refresh listener reloads; pay() alone changes
    // nothing on screen.
    Screens.await(() -> list.getCount() == 7);
    assertEquals(7, list.getCount());
    assertEquals("BRL 150", Screens.text(list).split("\n")[1]);
  }

  /** Opens the transactions tab (a tap on its tab) and answers its view. */
  private static View transactions(MainActivity main) {
    ((ViewGroup) ((ViewGroup) main.findViewById(R.id.viewpagertab)).getChildAt(0)).getChildAt(1).performClick();
    Screens.await(() -> true);
    return main.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof ActivationFragment).findFirst().get().getView();
  }

  /** Pull-to-refresh ends in the listener the screen gave the layout (Robolectric runs no spinner animation). */
  private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
    // The field is looked up by its private name, so a renamed field in the library makes this
    // throw NoSuchFieldException.
    Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
    listener.setAccessible(true);
    ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
  }

  /** The customer pays on the stand-in (as through another channel). */
  private void pay(String loanNumber, String amount) throws Exception {
    okhttp3.Request post = new okhttp3.Request.Builder().url(lender.server.url() + "v1/payments")
        .header("X-Device-Id", "dev-ana-1").header("Authorization", "Bearer tok-ana-1")
        .post(okhttp3.RequestBody.create("{\"loanNumber\":\"" + loanNumber + "\",\"amount\":" + amount + ",\"providerId\":\"1\"}",
            okhttp3.MediaType.get("application/json"))).build();
    try (okhttp3.Response answer = new okhttp3.OkHttpClient().newCall(post).execute()) {
      // A non-200 answer fails here, not later at the list count.
      assertEquals(200, answer.code());
    }
  }
}
