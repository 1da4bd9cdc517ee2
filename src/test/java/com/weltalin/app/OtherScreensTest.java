/*
 * Builds activities that no navigation in the other tests reaches, and checks one behaviour of
 * each. The open and places hosts show their tagged fragment and close on Back, the expandable
 * list toggles a group on tap, and the fragment host keeps the soft keyboard hidden and finishes
 * on the Back key. Each screen is started on its own without signing in.
 */
package com.weltalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import com.weltalin.app.view.AnimatedExpandableListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Screens reached only as their own entries: open, places, the expandable list and the bare host. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

  @Test public void openAndPlacesShowTheOpenPageAndBackCloses() {
    for (Class<? extends Activity> host : java.util.List.of(OpenActivity.class, PlacesActivity.class)) {
      androidx.fragment.app.FragmentActivity screen = (androidx.fragment.app.FragmentActivity) Robolectric.buildActivity(host).setup().get();
      // Both hosts add their fragment under the tag fragment, the same tag the payment and
      // register tests look up.
      assertTrue(screen.getSupportFragmentManager().findFragmentByTag("fragment").getView().isShown());
      screen.findViewById(R.id.btnBack).performClick();
      assertTrue(screen.isFinishing());
    }
  }

  @Test public void groupsExpandAndCollapseOnTap() {
    ExpandableListViewActivity screen = Robolectric.buildActivity(ExpandableListViewActivity.class).setup().get();
    AnimatedExpandableListView list = screen.findViewById(R.id.list_view);
    // There are 99 groups, but only the ones on screen have child views, so group 2 is taken from
    // the visible children.
    assertEquals(99, list.getExpandableListAdapter().getGroupCount());
    View third = list.getChildAt(2);
    list.performItemClick(third, 2, 2);
    // Expanding and collapsing are animated; idling the main looper for a second lets the
    // animation finish before the state is read.
    ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    assertTrue(list.isGroupExpanded(2));
    assertTrue(Screens.text(list).contains("Expanded 2"));
    list.performItemClick(list.getChildAt(2), 2, 2);
    ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    assertFalse(list.isGroupExpanded(2));
    assertFalse(Screens.text(list).contains("Expanded 0"));
  }

  @Test public void bareHostOpensAndItsBackKeyCloses() {
    DBFragmentActivity screen = Robolectric.buildActivity(DBFragmentActivity.class).setup().get();
    assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN,
        screen.getWindow().getAttributes().softInputMode);
    // onKeyDown returning true shows that the activity handles Back itself, and the screen is then
    // finishing.
    assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    assertTrue(screen.isFinishing());
  }
}
