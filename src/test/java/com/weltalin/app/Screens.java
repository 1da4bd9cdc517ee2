/*
 * Supplies a JUnit rule and static helpers for Robolectric screen tests. As a rule, it starts a
 * LenderServer before each test, points the app's base-URL property at it, and stops it after the
 * test. signIn fills AppPrefs the way a finished login would, then copies the loan list that the
 * server returns. The waiting helpers alternate idling the main looper with short real sleeps, so
 * that results from other threads get posted. next and follow open the activity that a screen
 * started, text flattens visible text for assertions, last finds the final view with an id, and
 * shot saves the window as a PNG.
 */
package com.weltalin.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.loan.RetrofitHolder;
import com.weltalin.app.prefs.AppPrefs;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import lender.LenderServer;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: the lender stand-in as a rule, following started screens, their text and a screenshot. */
public final class Screens extends ExternalResource {
  /**
   * Assigned in before and stopped in after, so it is null outside a running test.
   */
  public LenderServer server;

  @Override protected void before() throws IOException {
    server = LenderServer.start();
    // The static retrofit field is cleared after the property is set, so nothing held there from
    // an earlier test remains.
    System.setProperty(RetrofitHolder.BASE_URL_PROPERTY, server.url());
    RetrofitHolder.retrofit = null;
  }

  @Override protected void after() {
    // ExternalResource calls after in a finally block, so the server is stopped even when the test
    // fails.
    server.stop();
  }

  /**
   * Leaves the app as a login of the stand-in's customer Ana (5511987654321, PIN 1234, device
   * dev-ana-1) leaves it: device, token, phone, PIN, names and the loan list in the prefs.
   */
  public void signIn() throws IOException {
    // The prefs are written directly instead of driving the login screens; the device id and token
    // written here are the ones sent in the request headers below.
    AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
    prefs.setDeviceId("dev-ana-1");
    prefs.setAccessToken("tok-ana-1");
    prefs.setPhoneNumber("5511987654321");
    prefs.setPin("1234");
    prefs.store.putStringPref("UserFirstName", "Ana");
    prefs.store.putStringPref("UserName", "Ana Souza");
    prefs.store.putBooleanPref("IsRegistered", true);
    // The login goes to the server through a plain OkHttpClient, not the app's Retrofit.
    // server.url() is treated as ending in a slash, because paths are appended without one.
    okhttp3.Request login = new okhttp3.Request.Builder().url(server.url() + "v1/login")
        .header("X-Device-Id", "dev-ana-1").header("Authorization", "Bearer tok-ana-1")
        .post(okhttp3.RequestBody.create("{\"phoneNumber\":\"5511987654321\",\"pin\":\"1234\"}", okhttp3.MediaType.get("application/json")))
        .build();
    try (okhttp3.Response answer = new okhttp3.OkHttpClient().newCall(login).execute()) {
      // Only loanList is kept from the reply, stored as JSON array text in the prefs. A body that
      // is not JSON, or one that has no such array, fails through the IOException below.
      prefs.store.putStringPref("LoanListItemObjectObjects",
          new org.json.JSONObject(answer.body().string()).getJSONArray("loanList").toString());
    } catch (org.json.JSONException e) {
      // Wrapped so that callers declare only IOException.
      throw new IOException(e);
    }
  }

  /** Runs the main looper, real time included, until the condition holds or thirty seconds pass (a busy machine is slow). */
  public static void await(BooleanSupplier condition) {
    // The deadline is wall-clock time, not the looper's clock, which does not move here. idle runs
    // only the tasks already due, and the 20 ms sleep gives other threads time to post theirs.
    long end = System.currentTimeMillis() + 30000;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      // An interrupt returns at once and skips the final idle.
      try { Thread.sleep(20); } catch (InterruptedException e) { return; }
    }
    // A last idle runs work posted by whatever made the condition true, before the caller asserts.
    // After a timeout the method returns quietly, and the caller's own assertion reports the
    // failure.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Lets the screen's timers run for the given seconds and opens the screen it started, if any. */
  public static Activity next(Activity current, int seconds) {
    // idleFor advances the looper clock by that many seconds and runs everything due meanwhile, so
    // delayed posts fire; 0 runs only what is already due.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    // getNextStartedActivity removes the intent from the queue, so each started intent is consumed
    // once.
    Intent started = shadowOf(current).getNextStartedActivity();
    // Implicit intents (the permission dialog, other apps) open no screen of this app.
    while (started != null && started.getComponent() == null) started = shadowOf(current).getNextStartedActivity();
    // With no intent naming a component, the same activity comes back, so callers compare classes
    // to see whether the screen changed.
    if (started == null) return current;
    try {
      // asSubclass throws ClassCastException if the named class is not an Activity.
      Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
      // The new screen receives the started intent with its extras, and setup takes it through
      // create, start, resume and visible.
      return Robolectric.buildActivity(type, started).setup().get();
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  /**
   * Waits until the main screen's dashboard shows Ana's phone loan (BRL 780 left), that is until the
   * loans' details have come from the lender. The asset chips are shown from the start: they tell nothing.
   */
  public static void awaitLoan(Activity main) {
    // The match is exact, including the newline that text appends, so the view must show that
    // single line and nothing else; a missing view makes the wait throw.
    await(() -> text(main.findViewById(R.id.loanBalance)).equals("BRL 780\n"));
  }

  /** Waits for the screen to start one of the app's screens (other apps' intents skipped), and opens it. */
  public static Activity follow(Activity screen) {
    // peek leaves the intent queued for next to open. Implicit intents at the front are dropped
    // first, so they do not hide one that comes later.
    await(() -> {
      Intent started;
      while ((started = shadowOf(screen).peekNextStartedActivity()) != null && started.getComponent() == null) {
        shadowOf(screen).getNextStartedActivity();
      }
      return started != null;
    });
    // next idles one more second, then opens the queued intent.
    return next(screen, 1);
  }

  /** The text of every shown TextView (buttons included) under view, one per line. */
  public static String text(View view) {
    StringBuilder out = new StringBuilder();
    collect(view, out);
    return out.toString();
  }

  /**
   * Appends into out in place; text is its only caller.
   */
  private static void collect(View view, StringBuilder out) {
    // isShown checks this view and all its ancestors, so a hidden or detached branch adds nothing,
    // including its children.
    if (!view.isShown()) return;
    // Empty TextViews add no line, while buttons count as TextViews. For example, a title "Done",
    // an empty label and a button "OK" give "Done\nOK\n".
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.append(((TextView) view).getText()).append('\n');
    }
    if (view instanceof ViewGroup) {
      // Depth-first in child index order, so lines follow the layout tree rather than positions on
      // screen.
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
  }

  /** The last view with the id under root: the newest dialog's button, not the screen's own. */
  public static View last(View root, int id) {
    // The view itself is checked first, and any later match below replaces it. If children 0 and 2
    // both hold the id, child 2's view is returned; if nothing matches, the result is null.
    View found = root.getId() == id ? root : null;
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        View child = last(((ViewGroup) root).getChildAt(i), id);
        if (child != null) found = child;
      }
    }
    return found;
  }

  /** Draws the activity's window into a PNG file. */
  public static void shot(Activity activity, String file) throws IOException {
    View root = activity.getWindow().getDecorView();
    // The decor view must already be laid out, since createBitmap rejects a width or height of 0.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream(file)) {
      // The quality 100 is ignored for PNG, which is lossless.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
