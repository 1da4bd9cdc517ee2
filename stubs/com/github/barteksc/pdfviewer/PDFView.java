// Stand-in for the PDF viewer's PDFView (its renderer is native code, not available here): shows which document it was given and how many pages it has.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * No page is drawn. load() reads the whole document and the view shows its name and its page
 * count, taken as the number of "/Type /Page" objects in the file ("/Type /Pages" tree nodes are
 * not counted).
 */
public class PDFView extends RelativeLayout {
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page\\b");

    private final TextView summary;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        summary = new TextView(context);
        summary.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(summary, params);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri.getLastPathSegment() != null ? uri.getLastPathSegment() : uri.toString(), uri, null);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file.getName(), null, file);
    }

    /**
     * Reads the document, counts its pages and shows the result; a document that cannot be read
     * is shown as such and logged.
     */
    private void load(String name, Uri uri, File file) {
        try {
            InputStream in = uri != null ? getContext().getContentResolver().openInputStream(uri) : new FileInputStream(file);
            if (in == null) {
                throw new IOException("No stream for " + uri);
            }
            byte[] bytes;
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                bytes = out.toByteArray();
            } finally {
                in.close();
            }
            int pageCount = countPages(bytes);
            summary.setText("PDF document: " + name + "\n" + pageCount + (pageCount == 1 ? " page" : " pages"));
        } catch (IOException | SecurityException e) {
            Log.e("PDFView", "load pdf error", e);
            summary.setText("PDF document: " + name + "\ncould not be read");
        }
    }

    private static int countPages(byte[] bytes) {
        // Counts pattern matches in the raw bytes, read one character per byte, whereas the
        // library takes its page count from its native renderer.
        Matcher matcher = PAGE_OBJECT.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    /**
     * Collects the viewing options; they change nothing here, as no page is drawn.
     */
    public class Configurator {
        private final String name;
        private final Uri uri;
        private final File file;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal = false;
        private boolean enableDoubletap = true;
        private int defaultPage = 0;

        private Configurator(String name, Uri uri, File file) {
            this.name = name;
            this.uri = uri;
            this.file = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public void load() {
            // Reads the whole document on the calling thread, whereas the library decodes it in a
            // background task.
            PDFView.this.load(name, uri, file);
        }
    }
}
