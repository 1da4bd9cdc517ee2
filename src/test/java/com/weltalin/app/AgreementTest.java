/*
 * Robolectric test of the loan agreement against the server held by the Screens rule. choose()
 * stores a loan's JSON under the current-asset pref. The Documents screen's agreement button then
 * either fails to an error page or opens the PDF viewer, whose download and share buttons are
 * checked. The same Documents activity is reused after the error is dismissed, so the steps must
 * run in this order.
 */
package com.weltalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import com.weltalin.app.prefs.AppPrefs;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The loan agreement: Documents fetches the current loan's agreement and the viewer shows, saves and shares it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AgreementTest {
  @Rule public Screens lender = new Screens();

  @Test public void agreementOpensInViewerElseErrorPageOffersWhatsApp() throws Exception {
    lender.signIn();
    choose("LN10002"); // the stand-in has no agreement for this loan
    // The activity is built once after the first choose. The second choose changes the pref under
    // the running screen, so the button must read the current loan on each click.
    Activity docs = Robolectric.buildActivity(DocumentsActivity.class).setup().get();
    docs.findViewById(R.id.btnLoanAgreement).performClick();
    Screens.await(() -> docs.findViewById(R.id.resultError).isShown());
    assertTrue(Screens.text(docs.findViewById(R.id.resultError)).contains(docs.getString(R.string.chatwithus)));
    // On the error page the retry button starts a chat intent instead of retrying; only the prefix
    // of its data is checked.
    docs.findViewById(R.id.btnRetry).performClick();
    assertTrue(shadowOf(docs).getNextStartedActivity().getDataString().startsWith("https://wa.me/"));
    docs.findViewById(R.id.btnFailed).performClick();

    choose("LN10001");
    docs.findViewById(R.id.btnLoanAgreement).performClick();
    Activity viewer = Screens.follow(docs);
    // The recorded line ends with a space where a GET has no body, matching the method, path and
    // body form used across these tests.
    assertTrue(lender.server.requests().contains("GET /v1/loans/LN10001/agreement "));
    assertEquals(ViewPDFActivity.class, viewer.getClass());
    // The viewer's page count shows the returned bytes were opened as a PDF.
    assertTrue(Screens.text(viewer.getWindow().getDecorView()).contains("1 page"));

    viewer.findViewById(R.id.btnDownload).performClick();
    // The filter keeps only files named downloaded_*.pdf in the public Downloads folder, and
    // exactly one must exist after a single click.
    File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        .listFiles((dir, name) -> name.startsWith("downloaded_") && name.endsWith(".pdf"));
    assertEquals(1, saved.length);
    // ISO-8859-1 maps each byte to one char, so the first four bytes can be compared with the PDF
    // signature without decoding errors.
    assertTrue(new String(Files.readAllBytes(saved[0].toPath()), "ISO-8859-1").startsWith("%PDF"));
    viewer.findViewById(R.id.btnShare).performClick();
    // Share starts a chooser; the actual send intent is carried in its EXTRA_INTENT.
    Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("application/pdf", send.getType());
    assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) != null);
  }

  /** Makes the loan the current one, stored as the main screen stores the stand-in's loan details. */
  private void choose(String loanNumber) throws Exception {
    // The status is not checked, so whatever body the server answers is stored. Try-with-resources
    // closes the response after the body is read.
    okhttp3.Request get = new okhttp3.Request.Builder().url(lender.server.url() + "v1/loans/" + loanNumber)
        .header("X-Device-Id", "dev-ana-1").header("Authorization", "Bearer tok-ana-1").build();
    try (okhttp3.Response answer = new okhttp3.OkHttpClient().newCall(get).execute()) {
      new AppPrefs(RuntimeEnvironment.getApplication()).store.putStringPref("CurrentAssetObject", answer.body().string());
    }
  }
}
