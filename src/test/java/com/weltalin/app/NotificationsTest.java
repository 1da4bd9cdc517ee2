/*
 * Seeds two notifications in preferences before the main screen is built, then opens its
 * notifications tab and checks the list, the unread count, the filter dialog, mark-all-read and
 * clearing a single row. open waits on the fragment's static fields because the list is filled on
 * another thread, and list and filter read and drive those same fields and the filter dialog. Read
 * state is checked by opening a second main screen, because it must survive into the next load
 * from preferences.
 */
package com.weltalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import androidx.appcompat.app.AlertDialog;
import app.ui2.NotificationsFragment;
import com.weltalin.app.objects.NotificationObject;
import com.weltalin.app.prefs.AppPrefs;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The notifications tab of the main screen, with a payment and a general notification stored. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotificationsTest {
  @Rule public Screens lender = new Screens();

  @Test public void listFilterMarkAllReadAndClearOne() throws Exception {
    lender.signIn();
    AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
    ArrayList<NotificationObject> stored = new ArrayList<>();
    // One payment and one general notification; the payment one has the later final timestamp, so
    // it is listed first.
    stored.add(new NotificationObject("n1", "Payment received", "BRL 260 on LN10001", "payment", "", "2024-04-15", "13:10", "", 1713186600000L));
    stored.add(new NotificationObject("n2", "New store open", "Visit us in Campinas", "general", "", "2024-04-10", "09:00", "", 1712739600000L));
    prefs.saveNotifications(stored);

    MainActivity main = open();
    // Each row's text is its title, then its body, then date and time; a welcome row follows the
    // stored ones.
    assertTrue(list().startsWith("Payment received\nBRL 260 on LN10001\n2024-04-15 13:10\nNew store open\n"));
    assertTrue(list().contains("Visit us in Campinas\n2024-04-10 09:00\nWelcome\n"));
    // The count is 3: the two stored notifications plus the welcome row.
    assertEquals("3", NotificationsFragment.unreadCountView.getText().toString());

    // Choice 3 is the payments entry in the filter dialog's list, and choice 0 shows all
    // notifications.
    filter(main, 3); // Payments
    assertTrue(list().startsWith("Payment received\n"));
    assertFalse(list().contains("New store open"));
    filter(main, 0); // All
    main.findViewById(R.id.btnMarkAllAsRead).performClick();
    // Once everything is read, the count view is hidden rather than showing zero.
    assertFalse(NotificationsFragment.unreadCountView.isShown());

    // Reopened, the stored ones stay read: only the welcome row, new on every load, is unread.
    MainActivity again = open();
    // Only the welcome row is unread, so the count is 1 and the first stored row shows no unread
    // indicator.
    assertEquals("1", NotificationsFragment.unreadCountView.getText().toString());
    assertEquals(View.INVISIBLE, NotificationsFragment.notificationsList.getChildAt(0).findViewById(R.id.unreadIndicator).getVisibility());

    // Position 1 is the general notification. Clicking it opens its dialog, whose Clear button
    // removes the row from the list and from the JSON stored under NotificationObjectObjects.
    shadowOf(NotificationsFragment.notificationsList).performItemClick(1);
    Screens.await(() -> true);
    Screens.last(again.getWindow().getDecorView(), R.id.btnClear).performClick();
    Screens.await(() -> true);
    assertFalse(list().contains("New store open"));
    assertTrue(list().startsWith("Payment received\n"));
    assertFalse(prefs.store.getStringPref("NotificationObjectObjects").contains("New store open"));
  }

  /** Marking all read under the payments filter keeps the general notification it hid, now read. */
  @Test public void markAllReadUnderAFilterKeepsTheHiddenOnes() throws Exception {
    lender.signIn();
    ArrayList<NotificationObject> stored = new ArrayList<>();
    stored.add(new NotificationObject("n1", "Payment received", "BRL 260 on LN10001", "payment", "", "2024-04-15", "13:10", "", 1713186600000L));
    stored.add(new NotificationObject("n2", "New store open", "Visit us in Campinas", "general", "", "2024-04-10", "09:00", "", 1712739600000L));
    new AppPrefs(RuntimeEnvironment.getApplication()).saveNotifications(stored);

    MainActivity main = open();
    filter(main, 3); // Payments
    // Only the payment row is visible at this point, yet the general one must also be saved as
    // read. On reopening, the list still contains it and the count of 1 is the welcome row alone.
    main.findViewById(R.id.btnMarkAllAsRead).performClick();

    open();
    assertTrue(list().contains("New store open"));
    assertEquals("1", NotificationsFragment.unreadCountView.getText().toString());
  }

  /** A fresh main screen of the signed-in customer on its notifications tab. */
  private static MainActivity open() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Tab 3 holds the notifications fragment, the same pager index the main screen test expects
    // from its notifications row.
    main.tabLayout.getTabAt(3).performClick();
    // The list is filled by a thread the view starts: wait until this view's list has its adapter.
    Screens.await(() -> NotificationsFragment.mainActivity == main && NotificationsFragment.notificationsAdapter != null
        && NotificationsFragment.notificationsList.getAdapter() == NotificationsFragment.notificationsAdapter);
    Screens.await(() -> true);
    return main;
  }

  private static String list() {
    // Reads the static list view, so the text always comes from the most recently opened screen's
    // list.
    return Screens.text(NotificationsFragment.notificationsList);
  }

  private static void filter(MainActivity main, int choice) {
    main.findViewById(R.id.btnFilter).performClick();
    // The filter dialog is the latest dialog, and choice is a position in its list view.
    shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(choice);
    Screens.await(() -> true);
  }
}
