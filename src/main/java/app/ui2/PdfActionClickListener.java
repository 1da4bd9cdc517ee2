/*
 * Handles the download and share buttons of PdfViewerFragment by action code. Codes 0 and 4 call
 * saveToDownloads and codes 1 and 5 call sharePdf, which both work from the fragment's
 * documentUri. Code 2 copies the fragment's cacheFile into the public Downloads folder, and code 3
 * shares that cache file through a FileProvider. Toast and chooser text come from
 * PdfViewerFragment's static activity and context, which are set when the fragment builds its
 * view.
 */
package app.ui2;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.ui.StringIds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class PdfActionClickListener implements View.OnClickListener {
    /**
     * PdfViewerFragment passes 0 and 1 for a content URI, 2 and 3 for base64 data, and 4 and 5 for
     * a file path.
     */
    public final int action;
    public final PdfViewerFragment fragment;

    public PdfActionClickListener(PdfViewerFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.saveToDownloads();
                return;
            case 1:
                this.fragment.sharePdf();
                return;
            case 2:
                try {
                    // Putting the current time in milliseconds in the name, as in
                    // downloaded_<millis>.pdf, keeps repeated saves from overwriting each other.
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "downloaded_" + System.currentTimeMillis() + ".pdf");
                    try (FileInputStream fileInputStream = new FileInputStream(this.fragment.cacheFile);
                         FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = fileInputStream.read(buffer);
                            // read returns -1 at end of stream, and a 0 is also taken as the end
                            // here; success is reported only after both streams are closed.
                            if (read <= 0) {
                                fileInputStream.close();
                                fileOutputStream.close();
                                // Asks the media scanner to index the new file so it appears in
                                // apps that browse Downloads.
                                MediaScannerConnection.scanFile(PdfViewerFragment.activity, new String[]{file.getAbsolutePath()}, null, null);
                                Toast.makeText(PdfViewerFragment.activity, PdfViewerFragment.context.getResources().getString(StringIds.pdfsavedtodownloads), Toast.LENGTH_LONG).show();
                                return;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PdfViewerFragment.activity, PdfViewerFragment.context.getResources().getString(StringIds.downloadfailed), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 3:
                try {
                    // The authority is the package name plus .fileprovider; getUriForFile throws
                    // if no provider with that authority covers cacheFile's path, which lands in
                    // the catch below.
                    Uri uriForFile = FileProvider.getUriForFile(PdfViewerFragment.activity, PdfViewerFragment.activity.getPackageName() + ".fileprovider", this.fragment.cacheFile);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("application/pdf");
                    intent.putExtra("android.intent.extra.STREAM", uriForFile);
                    // Lets the receiving app read the URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    this.fragment.startActivity(Intent.createChooser(intent, PdfViewerFragment.context.getResources().getString(StringIds.sharefilevia)));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PdfViewerFragment.activity, PdfViewerFragment.context.getResources().getString(StringIds.couldnotsharedocument), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 4:
                // Documents loaded from a path reuse the content URI actions, since loadFromUri
                // has already set documentUri.
                this.fragment.saveToDownloads();
                return;
            default:
                this.fragment.sharePdf();
                return;
        }
    }
}
