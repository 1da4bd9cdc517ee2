/*
 * Walks a new user's first screens without signing in: the splash chain up to the preview, the
 * terms screen, the sign-in landing and the country list. Screens.next follows each started
 * activity. Preferences written by one screen, such as accepted terms or the chosen country, are
 * read back on the next screen or through AppPrefs. Each test builds its own starting activity.
 */
package com.weltalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import androidx.viewpager.widget.ViewPager;
import com.synnapps.carouselview.CarouselView;
import com.weltalin.app.prefs.AppPrefs;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A new user's first screens: onboarding, terms, the sign-in landing and the country choice. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
  @Rule public Screens lender = new Screens();

  @Test public void onboardingAsksForTheTermsThenOpensActivation() {
    Activity screen = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    while (!(screen instanceof PreviewActivity)) screen = Screens.next(screen, 3);
    CarouselView carousel = screen.findViewById(R.id.previewImagesView);
    // The carousel's first child is its pager, which must hold three pages.
    assertEquals(3, ((ViewPager) carousel.getChildAt(0)).getAdapter().getCount());
    assertTrue(Screens.text(carousel).contains(screen.getString(R.string.ownership)));
    // The support number preference is set during this start-up chain.
    assertEquals("+254700000000", new AppPrefs(screen).getSupportNumber());

    screen.findViewById(R.id.btnGetStarted).performClick();
    assertEquals(screen.getString(R.string.acceptterms), ShadowToast.getTextOfLatestToast());
    // With the terms box unchecked, Get Started only shows a toast and starts nothing, so next
    // returns the same screen.
    assertEquals(screen, Screens.next(screen, 0));

    ((CheckBox) screen.findViewById(R.id.chkTerms)).performClick();
    screen.findViewById(R.id.btnGetStarted).performClick();
    assertEquals(ActivateAccountActivity.class, Screens.next(screen, 0).getClass());
  }

  @Test public void termsShowTheConfigTextAndAcceptChecksTheBox() {
    ActivityController<PreviewActivity> preview = Robolectric.buildActivity(PreviewActivity.class).setup();
    preview.get().findViewById(R.id.btnTerms).performClick();
    Activity terms = Screens.next(preview.get(), 0);
    // The terms text comes from the config, so the test first waits for the Accept button to exist
    // before reading the screen's text.
    Screens.await(() -> terms.findViewById(R.id.btnAccept) != null);
    assertTrue(Screens.text(terms.getWindow().getDecorView()).contains("you agree to pay for your device"));
    terms.findViewById(R.id.btnAccept).performClick();
    assertEquals(terms.getString(R.string.accepted), ShadowToast.getTextOfLatestToast());
    assertTrue(terms.isFinishing());
    // The preview's box is checked only after the preview goes through pause and resume, following
    // acceptance on the terms screen.
    preview.pause().resume();
    assertTrue(((CheckBox) preview.get().findViewById(R.id.chkTerms)).isChecked());
  }

  @Test public void signInLandingLeadsToLoginAndActivation() {
    Activity landing = Robolectric.buildActivity(SignInActivity.class).setup().get();
    int[] buttons = {R.id.btnLogin, R.id.btnRegister, R.id.btnActivateAccount};
    // buttons and targets are parallel arrays. Register leads to activation, while the
    // activate-account button leads to login.
    Class<?>[] targets = {LoginActivity.class, ActivateAccountActivity.class, LoginActivity.class};
    for (int i = 0; i < buttons.length; i++) {
      landing.findViewById(buttons[i]).performClick();
      // getNextStartedActivity removes each intent as it is read, so each loop pass sees only the
      // intent from its own click.
      assertEquals(targets[i].getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }
  }

  @Test public void countryChoiceContinuesToSignIn() {
    Activity countries = Robolectric.buildActivity(SelectCountryActivity.class).setup().get();
    android.widget.ListView list = countries.findViewById(R.id.listView);
    assertEquals(3, list.getCount());
    // Choosing row 1 of the three stores UG as the country code.
    list.performItemClick(list.getChildAt(1), 1, 1);
    AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
    assertEquals("UG", prefs.store.getStringPref("UserCountryCode"));
    countries.findViewById(R.id.btnContinue).performClick();
    assertEquals(SignInActivity.class, Screens.next(countries, 0).getClass());
  }
}
