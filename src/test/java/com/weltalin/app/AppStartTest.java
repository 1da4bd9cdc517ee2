/*
 * Finds the launcher activity by querying the package manager with a MAIN/LAUNCHER intent and
 * starts it. It then follows at most five screen changes through Screens.next, printing each
 * screen's text. Finally it saves a screenshot and checks where the app settled and that an
 * installation id was made.
 */
package com.weltalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as Android starts it: the manifest's launcher activity, then every screen it
 * opens until the app settles. Prints each screen and its text and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {
  @Rule public Screens lender = new Screens();

  @Test public void launcherLeadsToOnboarding() throws Exception {
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.weltalin.app");
    String launcher = RuntimeEnvironment.getApplication().getPackageManager()
        .queryIntentActivities(launch, 0).get(0).activityInfo.name;
    Activity screen = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup().get();
    assertEquals(SplashScreenActivity.class, screen.getClass());
    // The bound of five keeps a screen loop from hanging the test. The loop stops early once
    // Screens.next answers the same activity, meaning nothing new was started.
    for (int i = 0; i < 5; i++) {
      System.out.println("SCREEN " + screen.getClass().getSimpleName() + "\n" + Screens.text(screen.getWindow().getDecorView()));
      Activity next = Screens.next(screen, 3);
      if (next == screen) break;
      screen = next;
    }
    Screens.shot(screen, "target/start.png");
    // The settled screen is checked only after the loop, so an extra hop inside the five steps
    // still passes.
    assertEquals(PreviewActivity.class, screen.getClass());
    assertTrue(Screens.text(screen.getWindow().getDecorView()).length() > 0);
    // Firebase Installations gave the application an id made on the device.
    assertTrue(((Common) RuntimeEnvironment.getApplication()).installationId.matches("[\\w-]{22}"));
  }
}
