/*
 * Shows a PDF in a PDFView from one of three sources and wires the download and share buttons to
 * match the source. onCreateView picks, in order, the intent's data URI, the base64 string held by
 * the activity, or the activity's file path. Base64 data is decoded into a cache file, and a path
 * is read through the ContentResolver into a cache file, before the viewer loads it.
 * saveToDownloads and sharePdf work from documentUri, while PdfActionClickListener codes 2 and 3
 * work from cacheFile.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.weltalin.app.GeneralCommands;
import com.weltalin.app.ViewPDFActivity;
import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;
import app.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PdfViewerFragment  extends Fragment {
    public PDFView pdfView;
    /**
     * Copy of the document in the app cache, set by loadBase64Pdf and loadFromUri; it stays null
     * when the document comes from the intent URI.
     */
    public File cacheFile;
    /**
     * Set for the intent URI and path sources and left null for base64 data, whose buttons use
     * cacheFile instead.
     */
    public Uri documentUri;
    public ImageButton downloadButton;
    public ImageButton shareButton;
    /**
     * Static and reassigned on every view creation, so all instances and PdfActionClickListener
     * use the activity of the most recently created fragment.
     */
    public static ViewPDFActivity activity;
    public static Context context;
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(LayoutRes.fragment_view_pdf, viewGroup, false);
        activity = (ViewPDFActivity) getActivity();
        // Application context, used here to read string resources and the default preferences.
        context = activity.getApplicationContext();
        PreferenceManager.getDefaultSharedPreferences(context);
        pdfView = (PDFView) rootView.findViewById(IdRes.pdfView);
        downloadButton = (ImageButton) rootView.findViewById(IdRes.btnDownload);
        shareButton = (ImageButton) rootView.findViewById(IdRes.btnShare);
        // Read before the try block so both fallbacks can be checked after the intent URI.
        String pdfString = activity.pdfString;
        String pdfFilePath = activity.pdfFilePath;

        try {
            Intent receivedIntent = requireActivity().getIntent();
            // Error suffixes: ERR:400 here and for an empty path string, ERR:500 when no source is
            // present, ERR:600 for any exception in this block, and ERR:408 from loadFromUri; each
            // of these finishes the activity.
            if (receivedIntent == null) {
                Toast.makeText(activity, context.getResources().getString(StringIds.couldnotdisplaydocument) + "ERR:400", Toast.LENGTH_SHORT).show();
                activity.finish();
                return rootView;
            }
            Uri contentUri = receivedIntent.getData();
            // A data URI wins over the other sources. Its buttons use codes 0 and 1, which act on
            // documentUri, and the viewer reads the URI directly with no cache copy.
            if (contentUri != null) {
                downloadButton.setOnClickListener(new PdfActionClickListener(this, 0));
                shareButton.setOnClickListener(new PdfActionClickListener(this, 1));
                documentUri = contentUri;
                pdfView.fromUri(contentUri)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .enableDoubletap(true)
                        .defaultPage(0)
                        .load();
            } else if (!StringUtils.isEmpty(pdfString)) {
                // Decoded first, so cacheFile is in place before codes 2 and 3, which read it, can
                // be clicked.
                loadBase64Pdf(pdfString);
                downloadButton.setOnClickListener(new PdfActionClickListener(this, 2));
                shareButton.setOnClickListener(new PdfActionClickListener(this, 3));
            } else if (!StringUtils.isEmpty(pdfFilePath)) {
                // Codes 4 and 5 behave like 0 and 1 and rely on loadFromUri setting documentUri.
                downloadButton.setOnClickListener(new PdfActionClickListener(this, 4));
                shareButton.setOnClickListener(new PdfActionClickListener(this, 5));

                // The path string is parsed as a URI, so a value with a content or file scheme is
                // opened through the ContentResolver in loadFromUri.
                Uri fileUri = Uri.parse(pdfFilePath);
                String pdfUri = fileUri.toString();

                if (!StringUtils.isEmpty(pdfUri)) {
                    loadFromUri(fileUri);
                } else {
                    Toast.makeText(activity, context.getResources().getString(StringIds.couldnotdisplaydocument) + "ERR:400", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            } else {
                Toast.makeText(activity, context.getResources().getString(StringIds.couldnotdisplaydocument) + "ERR:500", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, context.getResources().getString(StringIds.couldnotdisplaydocument) + "ERR:600", Toast.LENGTH_SHORT).show();
            activity.finish();
        }

        return rootView;
    }

    // 🔁 Load PDF from base64 string
    public final void loadBase64Pdf(String base64String) {
        try {
            // Bad padding or characters throw IllegalArgumentException, caught below; the user
            // gets a toast but, unlike loadFromUri, the activity stays open.
            byte[] pdfBytes = Base64.decode(base64String, Base64.DEFAULT);

            // The millisecond timestamp gives each load its own file name in the cache directory.
            cacheFile = new File(activity.getCacheDir(), "Downloaded_" + System.currentTimeMillis() + ".pdf");
            try (FileOutputStream fos = new FileOutputStream(cacheFile)) {
                fos.write(pdfBytes);
            }

            pdfView.fromFile(cacheFile)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .load();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, context.getResources().getString(StringIds.couldnotdisplaydocument), Toast.LENGTH_SHORT).show();
        }
    }

    // 💾 Save content URI to Downloads
    public final void saveToDownloads() {
        try {
            // Null when the document came from base64 data, which has no URI to copy from.
            if (documentUri == null) {
                Toast.makeText(activity, "PDF URI not available", Toast.LENGTH_SHORT).show();
                return;
            }

            java.io.InputStream inputStream = activity.getContentResolver().openInputStream(documentUri);
            // openInputStream can return null, for example when the provider has crashed; turning
            // that into an IOException routes it to the download-failed toast.
            if (inputStream == null) throw new IOException("Unable to open InputStream from URI");

            File destinationFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "downloaded_" + System.currentTimeMillis() + ".pdf");

            // In this Java 9 resource form, the already-open inputStream is closed together with
            // the output file, including when a write throws.
            try (inputStream; FileOutputStream fos = new FileOutputStream(destinationFile)) {
                byte[] buffer = new byte[1024];
                int read;
                // Copies in 1024-byte chunks until read reports -1, or 0, at end of stream.
                while ((read = inputStream.read(buffer)) > 0) {
                    fos.write(buffer, 0, read);
                }
            }

            android.media.MediaScannerConnection.scanFile(activity, new String[]{destinationFile.getAbsolutePath()}, null, null);
            Toast.makeText(activity, context.getResources().getString(StringIds.pdfsavedtodownloads), Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, context.getResources().getString(StringIds.downloadfailed), Toast.LENGTH_SHORT).show();
        }
    }

    // 📤 Share content URI via chooser
    public final void sharePdf() {
        try {
            if (documentUri == null) {
                Toast.makeText(activity, "PDF URI not available", Toast.LENGTH_SHORT).show();
                return;
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("application/pdf");
            // Shares the original URI rather than a cache copy, so the receiver reads from the
            // same provider that supplied it.
            shareIntent.putExtra(Intent.EXTRA_STREAM, documentUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(Intent.createChooser(shareIntent, context.getResources().getString(StringIds.sharefilevia)));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, context.getResources().getString(StringIds.couldnotsharedocument), Toast.LENGTH_SHORT).show();
        }
    }

    public final void loadFromUri(Uri uri) {
        try {
            Log.d("ZePath", "Trying to load URI: " + uri.toString());
            // Update for saveToDownloads() or sharePdf()
            documentUri = uri;

            // Replaces any earlier cacheFile reference with a new file named with the current
            // milliseconds.
            cacheFile = new File(activity.getCacheDir(), "Downloaded_" + System.currentTimeMillis() + ".pdf");

            // Read the document through the ContentResolver
            java.io.InputStream inputStream = activity.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                throw new IOException("InputStream is null for URI: " + uri);
            }

            try (inputStream; java.io.OutputStream outputStream = new FileOutputStream(cacheFile)) {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, read);
                }
            }

            // The viewer reads the cache copy, not the URI, so the copy must be complete first;
            // the try block above ensures this by closing both streams before this line.
            pdfView.fromFile(cacheFile)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .load();
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike loadBase64Pdf, a failure here closes the activity.
            Toast.makeText(activity, context.getResources().getString(StringIds.couldnotdisplaydocument) + " ERR:408", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs only when the fragment is both added and shown, so a hint delivered before the view
        // is attached is not counted.
        if (isVisible() && isVisibleToUser) {
            GeneralCommands.logEvent(activity, "view_page", "view_page");
        }
    }

}
