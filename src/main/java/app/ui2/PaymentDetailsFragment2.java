/*
 * Shows one payment's details for the current asset: user name, amount with currency, the
 * reference grouped in fours, a QR code of the raw reference, a day count and a shortened device
 * name. Export work runs on a single-thread executor, and view measuring is posted to the main
 * looper. A CountDownLatch and a shared two-slot array are handed to both sides in exportLayout.
 * openPdf turns a file into a FileProvider URI and opens the viewer through the static activity
 * that onCreateView stores.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import app.ui.DialogActionClickListener;
import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;
import app.util.StringUtils;
import app.export.ExportTask;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;
import com.weltalin.app.PaymentDetailsActivity;
import com.weltalin.app.ViewPDFActivity;
import com.weltalin.app.font.FirmaTextView;
import com.weltalin.app.objects.AssetObject;
import com.weltalin.app.prefs.AppPrefs;
import com.balysv.materialripple.MaterialRippleLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PaymentDetailsFragment2 extends Fragment {
    public View rootView;
    /**
     * Static fields overwritten by each onCreateView; openPdf relies on paymentActivity being set
     * here first.
     */
    public static Context appContext;
    public static AppPrefs prefs;
    public static PaymentDetailsActivity paymentActivity;
    public AssetObject asset;
    public RelativeLayout doneButton, downloadButton, copyButton;
    public MaterialRippleLayout doneRipple, downloadRipple;
    /**
     * One worker thread, so exports run one at a time in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper so work posted through it, such as view measuring, runs on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public FirmaTextView userNameView, referenceNumberView, amountView, deviceDaysView, deviceNameView, instructionsView;
    public ImageView barCodeView;

    @Override
    public View onCreateView(LayoutInflater inflaterView, ViewGroup containerView, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflaterView.inflate(LayoutRes.fragment_bank_bbva_details, containerView, false);

        paymentActivity = (PaymentDetailsActivity) getActivity();
        appContext = paymentActivity.getApplicationContext();
        prefs = new AppPrefs(appContext);

        asset = prefs.getCurrentAsset();

        doneRipple = rootView.findViewById(IdRes.doneRips);
        downloadRipple = rootView.findViewById(IdRes.downloadRips);
        doneButton = rootView.findViewById(IdRes.btnDone);
        downloadButton = rootView.findViewById(IdRes.btnDownload);
        userNameView = rootView.findViewById(IdRes.userName);
        referenceNumberView = rootView.findViewById(IdRes.referenceNumber);
        amountView = rootView.findViewById(IdRes.amount);
        copyButton = rootView.findViewById(IdRes.btnCopy);
        instructionsView = rootView.findViewById(IdRes.instructionsText);
        deviceDaysView = rootView.findViewById(IdRes.deviceDays);
        deviceNameView = rootView.findViewById(IdRes.deviceName);
        barCodeView = rootView.findViewById(IdRes.barCode);

        userNameView.setText(prefs.getUserName());
        // The amount text comes from the hosting activity, not from the asset.
        amountView.setText(asset.getCurrencyCode() + " " + paymentActivity.amount);

        // The reference is shown in groups of four, but encoded unformatted
        String reference = paymentActivity.paymentRef;
        String formattedReference = reference;
        // Formatting is skipped when StringUtils.isEmpty is true for the reference. Otherwise a
        // space goes after every full group of four, except at the end. For example, "123456789"
        // becomes "1234 5678 9" and "12345678" becomes "1234 5678".
        if(!StringUtils.isEmpty(reference)){
            formattedReference = reference.replaceAll("(.{4})(?!$)", "$1 ");
        }
        referenceNumberView.setText(formattedReference);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        paymentActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Example: a 1080 by 2340 display gives 1080 as the smaller side, and 1080 × 0.4 asks for
        // a 432-pixel square.
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // Use the smaller dimension to determine the size of the QR code
        int smallerDimension = Math.min(width, height);

        int qrCodeDimension = (int) (smallerDimension * 0.4F); // Adjust the multiplier as needed

        try {
            // The hints give UTF-8 content, error correction level M and a one-module quiet zone.
            Map<EncodeHintType, Object> hintMap = new EnumMap<>(EncodeHintType.class);
            hintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            hintMap.put(EncodeHintType.MARGIN, 1);
            BitMatrix byteMatrix = new MultiFormatWriter().encode(
                    reference, BarcodeFormat.QR_CODE, qrCodeDimension, qrCodeDimension, hintMap);
            // The bitmap size is read from the returned matrix, not from qrCodeDimension, so the
            // image matches what the encoder produced.
            int qrWidth = byteMatrix.getWidth();
            int qrHeight = byteMatrix.getHeight();

            int[] pixels = new int[qrWidth * qrHeight];
            for (int i = 0; i < qrHeight; i++) {
                // Pixels are stored row-major: row i starts at i × qrWidth, and get takes column j
                // first, then row i.
                int offset = i * qrWidth;
                for (int j = 0; j < qrWidth; j++) {
                    // Set modules become opaque black and all others opaque white.
                    pixels[offset + j] = byteMatrix.get(j, i) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);

            barCodeView.setImageBitmap(bitmap);

        } catch (WriterException e) {
            e.printStackTrace();
        }

        // The raw reference, not the formatted one, is passed on below
        String rawReference = paymentActivity.paymentRef;

        instructionsView.setText(Html.fromHtml(appContext.getResources().getString(StringIds.paymentdescription2)));

        // The copy button uses DialogActionClickListener code 5.
        copyButton.setOnClickListener(new DialogActionClickListener(5));

        String day = appContext.getResources().getString(StringIds.day);
        // paymentDays must parse as a number. Above 1 the plural label is used, and the cast drops
        // the fraction, so "3" shows "3 days", "1" shows "1 day" and "2.7" shows "2 days".
        double paymentDays = Double.parseDouble(paymentActivity.paymentDays);
        if (paymentDays > 1.0) {
            day = appContext.getResources().getString(StringIds.days);
        }
        deviceDaysView.setText(((int) paymentDays) + " " + day);
        String deviceName = asset.getVehicleMakeName() + " " + asset.getVehicleModelName();
        // Keeps the make plus the model's first word, then appends the second or third word only
        // if it contains "GB". For example, make "Make" with model "Model X 64GB" gives "Make
        // Model 64GB". Words after the third are never looked at.
        String[] split = asset.getVehicleModelName().split(" ");
        // An empty model or a leading space makes the first word empty, so the full make-and-model
        // string set above is kept.
        if (split.length > 0 && split[0].length() > 0) {
            deviceName = asset.getVehicleMakeName() + " " + split[0];
            if (split.length > 1) {
                if (split[1].contains("GB")) {
                    deviceName = deviceName + " " + split[1];
                }
            }
            if (split.length > 2) {
                if (split[2].contains("GB")) {
                    deviceName = deviceName + " " + split[2];
                }
            }
        }
        deviceNameView.setText(deviceName);

        doneButton.setOnClickListener(new androidx.appcompat.app.AppClickListener(this, 28));

        // The download listener gets the unformatted reference, the same string encoded in the QR
        // code.
        downloadButton.setOnClickListener(new DownloadClickListener(1, this, rawReference));

        return rootView;
    }

    /**
     * Depth-first, pre-order search that returns the first ScrollView or NestedScrollView, the
     * given view included, or null when the subtree has none.
     */
    public static View findScrollView(View view) {
        if (view == null) {
            return null;
        }
        if (view instanceof ScrollView || view instanceof NestedScrollView) {
            return view;
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = findScrollView(viewGroup.getChildAt(i));
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // The page view is logged only when the hint is true and the fragment is already visible.
        if (this.isVisible() && visible) {
            GeneralCommands.logEvent(paymentActivity, "view_page", "view_page");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exports already queued still run; only the idle worker thread is let go.
        executor.shutdown();
    }

    /**
     * The authority is the package name plus ".fileprovider" and must match a provider declared
     * for the app. Any failure in building the URI or opening the viewer shows a toast.
     */
    public static void openPdf(Context appContext, File pdfFile) {
        try {
            Uri pdfUri = FileProvider.getUriForFile(
                    appContext,
                    appContext.getPackageName() + ".fileprovider",
                    pdfFile);
            // Kept in its own try so a pager failure does not stop the viewer from opening.
            try {
                MainActivity.viewPager.setCurrentItem(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("ZePath", "PDF File Path: " + pdfUri.toString());
            Intent intent = new Intent(appContext, ViewPDFActivity.class);
            intent.putExtra("pdfFilePath", pdfUri.toString());
            // Opened through the static paymentActivity, which the flag true is passed along with.
            GeneralCommands.openActivity(PaymentDetailsFragment2.paymentActivity, intent, true);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(appContext, "Unable to open PDF viewer", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chooses between two paths. With no child in pdfLayout, the fragment's whole view is exported
     * on the executor. Otherwise the first child is measured on the main thread and exported on
     * the executor.
     */
    public final void exportLayout(FrameLayout pdfLayout, Fragment fragment, final String reference) {
        final View content;

        // With no child in pdfLayout, the whole fragment view is exported on the executor
        // instead.
        if (pdfLayout.getChildCount() == 0) {
            final View fragmentView = fragment.getView();
            if (fragmentView == null) {
                Toast.makeText(fragment.requireContext(), "Nothing to export", Toast.LENGTH_SHORT).show();
                return;
            }
            // ExportTask code 2 runs on the executor.
            executor.submit(new ExportTask(this, fragmentView, fragment, reference, 2) );
            return;
        }

        // Only the first child of pdfLayout is exported.
        content = pdfLayout.getChildAt(0);
        // ViewMeasurer and ScrollPdfExporter receive this same latch and two-slot dimensions
        // array, and it is the only link between the main-thread task and the executor task.
        final CountDownLatch latch = new CountDownLatch(1);
        final int[] dimensions = new int[2];

        Runnable measureTask = new ViewMeasurer(pdfLayout, fragment, content, dimensions, latch, 1);
        // Posted to the main looper, so measuring runs on the UI thread whatever thread calls
        // exportLayout.
        handler.post(measureTask);

        executor.submit(new ScrollPdfExporter(this, latch, dimensions, content, fragment, reference, 1) );
    }
}
