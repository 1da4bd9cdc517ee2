/*
 * Two Robolectric tests. The first opens chat from the drawer, sends a message through the chat
 * frame's first text field and button, and reopens chat from the resources page, expecting the
 * message to be kept and the entry point recorded. The second checks that Feedback refuses an
 * empty comment without calling the server, then posts category and text. find() walks the view
 * tree for the first view of a given type.
 */
package com.weltalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Live chat from the drawer and the help page; feedback sent to the lender. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatFeedbackTest {
  @Rule public Screens lender = new Screens();

  @Test public void chatOpensFromDrawerAndHelpPageAndKeepsMessages() throws Exception {
    lender.signIn();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.btnChat).performClick();
    Activity chat = Screens.next(main, 1);
    assertEquals(ChatActivity.class, chat.getClass());
    // The header's initials and name on separate lines confirm chat opened for the signed-in
    // customer.
    assertTrue(Screens.text(chat.getWindow().getDecorView()).contains("AS\nAna\n"));
    View frame = chat.findViewById(R.id.chatFrame);
    ((EditText) find(frame, EditText.class)).setText("My phone is locked");
    find(frame, Button.class).performClick();
    assertTrue(Screens.text(frame).contains("My phone is locked"));

    main.findViewById(R.id.btnResources).performClick();
    // Idling the main looper runs the work posted by the resources click, so its live-chat button
    // exists before it is looked up.
    shadowOf(Looper.getMainLooper()).idle();
    main.findViewById(R.id.btnLiveChat).performClick();
    Activity again = Screens.next(main, 1);
    assertEquals("resources_page", ((ChatActivity) again).entryPoint);
    // The second chat activity still shows the text typed in the first, so messages outlive a
    // single chat screen.
    assertTrue(Screens.text(again.findViewById(R.id.chatFrame)).contains("My phone is locked"));
  }

  @Test public void feedbackNeedsCommentAndReachesLender() throws Exception {
    lender.signIn();
    FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    screen.findViewById(R.id.btnSubmit).performClick();
    assertEquals(screen.getString(R.string.pleasetype), ShadowToast.getTextOfLatestToast());
    // The whole request log is searched, so no feedback call of any method may have been made.
    assertFalse(lender.server.requests().toString().contains("/v1/feedback"));

    screen.findViewById(R.id.rdTransactions).performClick();
    ((EditText) screen.findViewById(R.id.commentEditText)).setText("The app is slow");
    screen.findViewById(R.id.btnSubmit).performClick();
    Screens.await(() -> screen.findViewById(R.id.resultSuccess).isShown());
    // The body must match exactly, with the chosen radio button's category before the comment.
    assertTrue(lender.server.requests().contains("POST /v1/feedback {\"category\":\"Transactions\",\"feedback\":\"The app is slow\"}"));
    assertTrue(Screens.text(screen.findViewById(R.id.resultSuccess)).contains(screen.getString(R.string.feedbacksubmitted)));
    screen.findViewById(R.id.btnSuccess).performClick();
    assertTrue(screen.isFinishing());
  }

  private static View find(View view, Class<?> type) {
    // Pre-order search: the view itself is tested before its children, and null is returned when
    // nothing in the subtree matches.
    if (type.isInstance(view)) return view;
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = find(((ViewGroup) view).getChildAt(i), type);
      if (found != null) return found;
    }
    return null;
  }
}
