/*
 * Robolectric tests of the support tab. openMain signs in, reads the support number and page
 * configs from CallbackAdapter(11).target, stores them, starts MainActivity and moves its pager to
 * page 4. Each topic row opens a fragment into main_fragment that must offer chat and Back. The
 * FAQ and how-to-pay buttons open dialogs whose carousels assertCarousels checks, using find() to
 * collect visible CarouselViews.
 */
package com.weltalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import app.ui2.CallbackAdapter;
import app.ui2.HelpFragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.synnapps.carouselview.CarouselView;
import com.weltalin.app.prefs.AppPrefs;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The support tab's topic pages, the FAQ carousels and the how-to-pay carousels, as Ana reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HelpTest {
  @Rule public Screens lender = new Screens();
  MainActivity main;

  /** Ana logged in, with the support settings the login's config fetch stores from the defaults. */
  @Before public void openMain() throws Exception {
    lender.signIn();
    // The adapter's target must be a FirebaseRemoteConfig; any other type fails the cast before
    // any test runs.
    FirebaseRemoteConfig config = (FirebaseRemoteConfig) new CallbackAdapter(11).target;
    AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
    prefs.setSupportNumber(config.getString("SUPPORT_NUMBER"));
    // A value that is not a JSON object throws here and fails setup.
    prefs.setSupportPageConfigs(new JSONObject(config.getString("support_page_configs")));
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Page 4 is where help() later finds the HelpFragment among the attached fragments.
    MainActivity.viewPager.setCurrentItem(4);
    // An always-true condition makes this await return at once; it sits between the page change
    // and the tests' first reads.
    Screens.await(() -> true);
  }

  @Test public void eachTopicOpensItsPageWithChatAndBack() {
    HelpFragment help = help();
    // rows and titles are parallel arrays: row i must open the page whose title is titles[i].
    View[] rows = {help.phoneUnlockButton, help.deviceStolenButton, help.replacementButton, help.returnsButton,
        help.recoveryButton, help.serviceCenterButton};
    String[] titles = {"Phone unlock", "Device stolen", "Replacement process", "Returns", "Recovery process", "Service center"};
    for (int i = 0; i < rows.length; i++) {
      assertTrue(rows[i].isShown());
      rows[i].performClick();
      Screens.await(() -> true);
      View page = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getView();
      // Text is gathered in view order, so the Back button's label comes before the title.
      assertTrue(Screens.text(page).startsWith("Back\n" + titles[i] + "\n"));
      page.findViewById(R.id.btnChatWithUs).performClick();
      // Every topic page's chat button opens the same chat link, built from the stored support
      // number.
      assertEquals("https://wa.me/+254700000000?text=Hello", shadowOf(main).getNextStartedActivity().getDataString());
      page.findViewById(R.id.btnBack).performClick();
      Screens.await(() -> true);
      // After Back, main_fragment is empty again, so each pass starts from the plain help tab.
      assertNull(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment));
    }
    help.whatsAppButton.performClick();
    assertEquals("https://wa.me/+254700000000?text=Hello", shadowOf(main).getNextStartedActivity().getDataString());
    help.liveChatButton.performClick();
    // Live chat starts the in-app ChatActivity, unlike the WhatsApp button, which opens an
    // external link.
    assertEquals(ChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  @Test public void faqButtonsOpenTheirCarousels() {
    help().commonIssuesButton.performClick();
    Screens.await(() -> true);
    View faqs = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getView();
    assertCarousels(main, faqs);
    faqs.findViewById(R.id.btnBack).performClick();
    Screens.await(() -> true);
    assertNull(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment));
  }

  @Test public void howToPayButtonsOpenTheirCarousels() {
    main.findViewById(R.id.btnHelpAndSupport).performClick();
    // The how-to-pay buttons are in a separate FAQs activity opened from the drawer. Their
    // carousels sit inside that activity's main_fragment.
    Activity faqs = Screens.next(main, 1);
    assertEquals(FAQsActivity.class, faqs.getClass());
    assertCarousels(faqs, faqs.findViewById(R.id.main_fragment));
  }

  private HelpFragment help() {
    for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HelpFragment) return (HelpFragment) f;
    // null is returned when no HelpFragment is attached; callers then fail with a
    // NullPointerException.
    return null;
  }

  /**
   * Sign-up, temporary-unlock and make-payment each open a dialog whose carousel shows five slides:
   * the config defaults list no slides of their own, so the bundled pictures stay.
   */
  private static void assertCarousels(Activity screen, View page) {
    int[] buttons = {R.id.btnSignup, R.id.btnTemporaryUnlock, R.id.btnMakePayment};
    // Parallel to buttons: each dialog's first slide must come from the matching bundled drawable.
    int[] firstSlides = {R.drawable.hpl_1, R.drawable.t1, R.drawable.p1};
    for (int i = 0; i < buttons.length; i++) {
      page.findViewById(buttons[i]).performClick();
      Screens.await(() -> true);
      List<CarouselView> carousels = new ArrayList<>();
      find(screen.getWindow().getDecorView(), carousels);
      // The last carousel found in tree order is used, and its first child is cast to ViewPager.
      ViewPager pager = (ViewPager) carousels.get(carousels.size() - 1).getChildAt(0);
      assertEquals(5, pager.getAdapter().getCount());
      // getChildAt(0) is the first page the pager laid out, which is slide 0 on a freshly opened
      // dialog.
      ImageView slide = pager.getChildAt(0).findViewById(R.id.imageView);
      assertEquals(firstSlides[i], shadowOf(slide.getDrawable()).getCreatedFromResId());
      View dialog = pager;
      while (dialog.findViewById(R.id.btnBack) == null) dialog = (View) dialog.getParent();
      dialog.findViewById(R.id.btnBack).performClick();
      Screens.await(() -> true);
    }
  }

  private static void find(View view, List<CarouselView> out) {
    // Only shown carousels are collected, so hidden ones from earlier dialogs are skipped.
    // Children are still searched under hidden parents.
    if (view instanceof CarouselView && view.isShown()) out.add((CarouselView) view);
    if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), out);
  }
}
