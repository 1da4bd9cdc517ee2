/*
 * Chooses the host's main-thread handler and a callback code from kind, all before the try. It
 * then renders the view into a PdfDocument, writes it to fileName plus ".pdf" in the fragment's
 * cache directory, and posts either FileActionRunnable or PdfSaveErrorRunnable. Success and
 * failure go through the same handler, so the host always hears back on its main thread.
 */
package app.export;

import android.graphics.pdf.PdfDocument;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui2.FileActionRunnable;
import app.ui2.PaymentDetailsFragment;
import app.ui2.PaymentDetailsFragment2;
import app.ui2.PdfSaveErrorRunnable;
import app.ui2.ScrollContentFragment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Exports a whole fragment view, as it is laid out on screen, to a one-page PDF in the cache
 * directory, then posts the file (or the error) back through the host's main-thread handler. The
 * details screens use it when there is no scroll content to measure. kind picks the host: 1 is
 * ScrollContentFragment, 2 is PaymentDetailsFragment2, any other value is PaymentDetailsFragment.
 * It runs on the host's export executor, off the main thread.
 */
public final class ExportTask implements Runnable {
    public final int kind;
    public final Fragment host;
    public final View view;
    public final Fragment fragment;
    public final String fileName;

    public ExportTask(Fragment host, View view, Fragment fragment, String fileName, int kind) {
        this.kind = kind;
        this.host = host;
        this.view = view;
        this.fragment = fragment;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        // The FileActionRunnable and PdfSaveErrorRunnable codes (1, 2 and 4) open the PDF with the
        // opener of the same host.
        Handler mainHandler;
        // Maps kind to a callback code: 1 gives 1, 2 gives 2 and anything else gives 4. So kind 0
        // uses PaymentDetailsFragment's handler and posts code 4.
        int callbackKind;
        // The host casts sit outside the try. A host of the wrong type therefore throws out of
        // run, and no error runnable is posted.
        switch (kind) {
            case 1:
                mainHandler = ((ScrollContentFragment) host).mainHandler;
                callbackKind = 1;
                break;
            case 2:
                mainHandler = ((PaymentDetailsFragment2) host).handler;
                callbackKind = 2;
                break;
            default:
                mainHandler = ((PaymentDetailsFragment) host).mainHandler;
                callbackKind = 4;
                break;
        }
        try {
            // One page the size of the view. A view that was never laid out has no size, and the
            // page builder then throws, which ends in the error toast.
            PdfDocument document = new PdfDocument();
            // The view's pixel size becomes the page size in points, one to one. A 1080 by 2400
            // view gives a 1080 by 2400 page, numbered 1.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(view.getWidth(), view.getHeight(), 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);
            // Drawing has to happen between startPage and finishPage, because the page's canvas is
            // only valid for that span.
            view.draw(page.getCanvas());
            document.finishPage(page);

            // The same fileName replaces the earlier file, since FileOutputStream truncates it.
            // requireContext throws if the fragment is detached, and that case ends in the catch.
            File filePath = new File(fragment.requireContext().getCacheDir(), fileName + ".pdf");
            try (FileOutputStream fos = new FileOutputStream(filePath)) {
                document.writeTo(fos);
                document.close();
            }

            // Posted only after the stream has closed, so the file is complete by the time the
            // opener reads it.
            mainHandler.post(new FileActionRunnable(host, fragment, filePath, callbackKind));
        } catch (Exception e) {
            Log.e("PDF_EXPORT", "Error exporting view to PDF", e);
            // Catches any Exception, including I/O failures while writing and the
            // IllegalStateException from requireContext.
            mainHandler.post(new PdfSaveErrorRunnable(fragment, e, callbackKind));
        }
    }
}
