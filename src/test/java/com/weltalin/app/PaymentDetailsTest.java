/*
 * Makes a weekly payment through each of three direct-pay buttons and checks the details screen
 * each one opens: the fragment chosen for that provider, the amount and reference, the clipboard
 * text from each Copy button, and the PDF download. pay signs in and reaches the payment tab
 * through PaymentTest's helpers. check compares the shown reference with the newest one the server
 * holds, then follows the download to the viewer and reads the first bytes of the file from the
 * cache folder.
 */
package com.weltalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import app.ui2.PaymentDetailsFragment;
import app.ui2.PaymentDetailsFragment2;
import app.ui2.ScrollContentFragment;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The payment-details screens after a weekly payment on the payment tab: each shows the payment,
 * copies the value beside each Copy button, and downloads itself as a PDF into the viewer. Native
 * graphics, as the app's start runs: each page is drawn on a native canvas.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaymentDetailsTest {
  @Rule public Screens lender = new Screens();

  /** FileProvider keeps the first test's cache folder; each Robolectric test has its own. */
  @Before public void forgetFileProviderPaths() throws Exception {
    // FileProvider keeps its path roots in the static sCache map. Clearing it before each test
    // makes it rebuild them from this test's cache folder.
    Field cache = FileProvider.class.getDeclaredField("sCache");
    cache.setAccessible(true);
    ((Map<?, ?>) cache.get(null)).clear();
  }

  /** Airtel (provider 4): the reference as a barcode. */
  @Test public void barcodeScreen() throws Exception {
    PaymentDetailsActivity details = pay(R.id.btnPayAirtel);
    assertNotNull(((ImageView) details.findViewById(R.id.barCode)).getDrawable());
    check(details, PaymentDetailsFragment.class, R.id.btnCopy, R.id.referenceNumber);
  }

  /** PIX (provider 1): the reference as a QR code. */
  @Test public void qrScreen() throws Exception {
    PaymentDetailsActivity details = pay(R.id.btnPayOpen);
    assertNotNull(((ImageView) details.findViewById(R.id.barCode)).getDrawable());
    check(details, PaymentDetailsFragment2.class, R.id.btnCopy, R.id.referenceNumber);
  }

  /** Bank transfer (provider 2): bank, CLABE, agreement number and reference. */
  @Test public void bankScreen() throws Exception {
    PaymentDetailsActivity details = pay(R.id.btnPayBank);
    assertEquals("Banco Exemplo", text(details, R.id.bankName));
    // The number is shown grouped with spaces, so the spaces are removed before comparing.
    assertEquals("999180000000010001", text(details, R.id.clabeNumber).replace(" ", ""));
    check(details, ScrollContentFragment.class, R.id.btnCopy, R.id.clabeNumber,
        R.id.btnCopyReference, R.id.referenceNumber, R.id.btnCopyAgreement, R.id.agreementNumber);
  }

  /** Pays the weekly amount with the direct-pay button (PIX and airtel confirm in a dialog first). */
  private PaymentDetailsActivity pay(int button) throws Exception {
    lender.signIn();
    MainActivity main = PaymentTest.openPaymentTab();
    PaymentTest.shown(main, button).performClick();
    // The bank button goes straight to the details screen; the other two first show a confirmation
    // whose Done button must be pressed.
    if (button != R.id.btnPayBank) PaymentTest.shown(main, R.id.btnDone).performClick();
    return (PaymentDetailsActivity) Screens.follow(main);
  }

  private void check(PaymentDetailsActivity details, Class<?> screen, int... copyAndValue) throws Exception {
    assertEquals(screen, details.getSupportFragmentManager().findFragmentByTag("fragment").getClass());
    assertEquals("BRL 60.0", text(details, R.id.amount));
    assertEquals(PaymentTest.lastReference(lender), text(details, R.id.referenceNumber).replace(" ", ""));
    ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
    // copyAndValue holds pairs: at an even index is a Copy button, and at the next index is the
    // view whose text, without spaces, must end up on the clipboard. An odd length fails with an
    // index out of range.
    for (int i = 0; i < copyAndValue.length; i += 2) {
      PaymentTest.shown(details, copyAndValue[i]).performClick();
      assertEquals(text(details, copyAndValue[i + 1]).replace(" ", ""), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
    PaymentTest.shown(details, R.id.btnDownload).performClick();
    Activity viewer = Screens.follow(details);
    assertEquals(ViewPDFActivity.class, viewer.getClass());
    // The viewer's text must include the page count of two.
    assertTrue(Screens.text(viewer.getWindow().getDecorView()).contains("\n2 pages\n"));
    // The viewer receives the file as a URI string extra; only its last path segment is used,
    // looked up in the details screen's cache folder.
    Uri uri = Uri.parse(viewer.getIntent().getStringExtra("pdfFilePath"));
    try (InputStream pdf = new FileInputStream(new File(details.getCacheDir(), uri.getLastPathSegment()))) {
      byte[] head = new byte[5];
      assertEquals(5, pdf.read(head));
      // A PDF file begins with the five ASCII bytes %PDF-, so reading exactly five bytes confirms
      // the format without parsing the file.
      assertEquals("%PDF-", new String(head, "US-ASCII"));
    }
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }
}
