/*
 * Turns a laid-out view into a multi-page PDF by slicing its measured height into pages of A4
 * proportion and drawing each slice, then hands the file or the exception to the host through its
 * handler. The three modes run identical steps. They differ only in the host's type and handler
 * field and in the codes passed to ViewLayoutRunnable (0, 1, 2) and to FileActionRunnable and
 * PdfSaveErrorRunnable (0, 3, 5). The worker thread waits for layout, posts a layout task, then
 * posts one draw per page and waits for each, so the main thread must stay free while run
 * executes.
 */
package app.ui2;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Renders a measured view into a paged PDF in the cache directory, then posts the file or the
 * error back through the host's handler. mode picks the host type: 0 is ScrollContentFragment, 1
 * is PaymentDetailsFragment2, any other value is PaymentDetailsFragment. run blocks on latches
 * that main-thread work releases, so it must run off the main thread.
 */
public final class ScrollPdfExporter implements Runnable {
    public final int mode;
    public final Fragment host;
    /**
     * run waits up to five seconds for this latch; a timeout throws and takes the error path.
     */
    public final CountDownLatch layoutLatch;
    /**
     * Read only after layoutLatch opens: index 0 is the width and index 1 the height, and both
     * must be positive.
     */
    public final int[] measuredSize;
    public final View view;
    /**
     * Supplies the context for the cache directory and is passed to both callbacks; the handler
     * comes from host instead.
     */
    public final Fragment fragment;
    /**
     * ".pdf" is appended; a name with path separators places the file in a subdirectory of the
     * cache, which is created below if missing.
     */
    public final String fileName;

    public ScrollPdfExporter(Fragment host, CountDownLatch layoutLatch, int[] measuredSize, View view,
                               Fragment fragment, String fileName, int mode) {
        this.mode = mode;
        this.host = host;
        this.layoutLatch = layoutLatch;
        this.measuredSize = measuredSize;
        this.view = view;
        this.fragment = fragment;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ScrollContentFragment host = (ScrollContentFragment) this.host;
                    Handler mainHandler = host.mainHandler;
                    PdfDocument document = null;
                    try {
                        // await returns false when five seconds pass without a count-down.
                        if (!layoutLatch.await(5, TimeUnit.SECONDS)) {
                            throw new IllegalStateException("Timed out waiting for layout.");
                        }

                        int contentWidth = measuredSize[0];
                        int contentHeight = measuredSize[1];

                        // Zero or negative sizes, such as those of a view measured before layout,
                        // stop the export here before any document exists.
                        if (contentWidth <= 0 || contentHeight <= 0) {
                            throw new IllegalStateException("Invalid measured dimensions for scroll content.");
                        }

                        document = new PdfDocument();

                        // Every page shares the content width; with width 1080 the page height is
                        // (int) 1527.336, which is 1527.
                        int pageWidth = contentWidth;
                        // A4 proportions: height = width * sqrt(2)
                        int pageHeight = (int) (pageWidth * 1.4142f);
                        int y = 0;
                        int pageNum = 1;

                        CountDownLatch measureLatch = new CountDownLatch(1);

                        mainHandler.post(new ViewLayoutRunnable(view, contentWidth, contentHeight, measureLatch, 0));
                        // The result of this wait is ignored: after one second, paging starts
                        // whether or not the posted task counted the latch down.
                        measureLatch.await(1, TimeUnit.SECONDS);

                        // With height 4000 and page height 1527, the loop makes pages of 1527,
                        // 1527 and 946 pixels; the last page is shorter rather than padded.
                        while (y < contentHeight) {
                            int pageHeightActual = Math.min(pageHeight, contentHeight - y);
                            // Page numbers start at 1 and rise by one per slice.
                            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeightActual, pageNum).create();
                            PdfDocument.Page page = document.startPage(pageInfo);
                            Canvas canvas = page.getCanvas();

                            // Shifts the view up by y so the slice starting at y lands at the top
                            // of the page. Anything outside the page bounds is clipped. The view is
                            // drawn on the main thread, after the layout posted above; a failure
                            // there comes back through get().
                            canvas.translate(0, -y);
                            FutureTask<Void> draw = new FutureTask<>(() -> view.draw(canvas), null);
                            mainHandler.post(draw);
                            // Blocks the worker until the main thread has drawn; an exception from
                            // draw arrives as ExecutionException and goes to the catch below.
                            draw.get();

                            // PdfDocument allows only one open page, so each page is finished
                            // before the next startPage.
                            document.finishPage(page);
                            y += pageHeightActual;
                            pageNum++;
                        }

                        // requireContext throws if the fragment is no longer attached, and that
                        // failure is also reported through the error callback.
                        File outputDir = fragment.requireContext().getCacheDir();
                        File filePath = new File(outputDir, fileName + ".pdf");
                        File parentDir = filePath.getParentFile();
                        if (parentDir != null && !parentDir.exists()) {
                            parentDir.mkdirs();
                        }
                        // The document is closed once written; if writing fails, the catch below
                        // closes it.
                        try (FileOutputStream fos = new FileOutputStream(filePath)) {
                            document.writeTo(fos);
                            document.close();
                        }

                        // Success is reported on the main thread, with the file path and callback
                        // code 0.
                        mainHandler.post(new FileActionRunnable(host, fragment, filePath, 0));

                } catch (Exception e) {
                    Log.e("PDF_EXPORT", "Error exporting scrollable view to PDF", e);
                    // The error callback runs on the main thread. The document is closed after
                    // posting, and it is still null when the failure came before it was created.
                    mainHandler.post(new PdfSaveErrorRunnable(fragment, e, 0));
                    if (document != null) document.close();
                }
                    return;
            }
            case 1: {
                // Same steps as mode 0, using PaymentDetailsFragment2's handler, layout code 1 and
                // callback code 3.
                PaymentDetailsFragment2 host = (PaymentDetailsFragment2) this.host;
                    Handler mainHandler = host.handler;
                    PdfDocument document = null;
                    try {
                        boolean layoutReady = layoutLatch.await(5, TimeUnit.SECONDS);
                        if (!layoutReady) {
                            throw new IllegalStateException("Timed out waiting for layout.");
                        }

                        int contentWidth = measuredSize[0];
                        int contentHeight = measuredSize[1];

                        if (contentWidth <= 0 || contentHeight <= 0) {
                            throw new IllegalStateException("Invalid measured dimensions for scroll content.");
                        }

                        document = new PdfDocument();

                        int pageWidth = contentWidth;
                        // A4 proportions: height = width * sqrt(2)
                        int pageHeight = (int) (pageWidth * 1.4142f);
                        int y = 0;
                        int pageNum = 1;

                        CountDownLatch measureLatch = new CountDownLatch(1);

                        mainHandler.post(new ViewLayoutRunnable(view, contentWidth, contentHeight, measureLatch, 1));
                        // As in mode 0, the result of this one-second wait is ignored.
                        measureLatch.await(1, TimeUnit.SECONDS);

                        while (y < contentHeight) {
                            int pageHeightActual = Math.min(pageHeight, contentHeight - y);
                            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeightActual, pageNum).create();
                            PdfDocument.Page page = document.startPage(pageInfo);
                            Canvas canvas = page.getCanvas();

                            canvas.translate(0, -y);
                            FutureTask<Void> draw = new FutureTask<>(() -> view.draw(canvas), null);
                            mainHandler.post(draw);
                            // The worker waits for each page's draw before finishing the page.
                            draw.get();

                            document.finishPage(page);
                            y += pageHeightActual;
                            pageNum++;
                        }

                        File outputDir = fragment.requireContext().getCacheDir();
                        File filePath = new File(outputDir, fileName + ".pdf");

                        File parentDir = filePath.getParentFile();
                        if (parentDir != null && !parentDir.exists()) {
                            parentDir.mkdirs();
                        }
                        try (FileOutputStream fos = new FileOutputStream(filePath)) {
                            document.writeTo(fos);
                            document.close();
                        }

                        mainHandler.post(new FileActionRunnable(host, fragment, filePath, 3));

                    } catch (Exception e) {
                        Log.e("PDF_EXPORT", "Error exporting scrollable view to PDF", e);
                        // Errors go out with the same code 3 as success, through this host's
                        // handler.
                        mainHandler.post(new PdfSaveErrorRunnable(fragment, e, 3));
                        if (document != null) document.close();
                    }
                    return;
            }
            // Taken by every mode other than 0 and 1, using PaymentDetailsFragment's mainHandler,
            // layout code 2 and callback code 5.
            default: {
                PaymentDetailsFragment host = (PaymentDetailsFragment) this.host;
                    Handler mainHandler = host.mainHandler;
                    PdfDocument document = null;
                    try {
                        boolean layoutReady = layoutLatch.await(5, TimeUnit.SECONDS);
                        if (!layoutReady) {
                            throw new IllegalStateException("Timed out waiting for layout.");
                        }

                        int contentWidth = measuredSize[0];
                        int contentHeight = measuredSize[1];

                        if (contentWidth <= 0 || contentHeight <= 0) {
                            throw new IllegalStateException("Invalid measured dimensions for scroll content.");
                        }

                        document = new PdfDocument();

                        int pageWidth = contentWidth;
                        // A4 proportions: height = width * sqrt(2)
                        int pageHeight = (int) (pageWidth * 1.4142f);
                        int y = 0;
                        int pageNum = 1;

                        CountDownLatch measureLatch = new CountDownLatch(1);

                        mainHandler.post(new ViewLayoutRunnable(view, contentWidth, contentHeight, measureLatch, 2));
                        // Ignored like the other modes: paging starts after at most one second.
                        measureLatch.await(1, TimeUnit.SECONDS);

                        while (y < contentHeight) {
                            int pageHeightActual = Math.min(pageHeight, contentHeight - y);
                            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeightActual, pageNum).create();
                            PdfDocument.Page page = document.startPage(pageInfo);
                            Canvas canvas = page.getCanvas();

                            canvas.translate(0, -y);
                            FutureTask<Void> draw = new FutureTask<>(() -> view.draw(canvas), null);
                            mainHandler.post(draw);
                            draw.get();

                            document.finishPage(page);
                            y += pageHeightActual;
                            pageNum++;
                        }

                        File outputDir = fragment.requireContext().getCacheDir();
                        File filePath = new File(outputDir, fileName + ".pdf");
                        File parentDir = filePath.getParentFile();
                        if (parentDir != null && !parentDir.exists()) {
                            parentDir.mkdirs();
                        }
                        try (FileOutputStream fos = new FileOutputStream(filePath)) {
                            document.writeTo(fos);
                            document.close();
                        }

                        mainHandler.post(new FileActionRunnable(host, fragment, filePath, 5));

                    } catch (Exception e) {
                        Log.e("PDF_EXPORT", "Error exporting scrollable view to PDF", e);
                        mainHandler.post(new PdfSaveErrorRunnable(fragment, e, 5));
                        // As in the other modes, the document is closed only if it was created
                        // before the failure.
                        if (document != null) document.close();
                    }
                    return;
            }
        }
    }
}
