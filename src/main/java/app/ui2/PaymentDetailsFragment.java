/*
 * Shows a payment summary: the user name, the amount with its currency code, a reference number
 * grouped in fours and drawn as a Code 128 bar code, the payment period in days and a shortened
 * device name. All of these are read from the hosting PaymentDetailsActivity and from AppPrefs
 * when the view is created. Button clicks are delegated to listener objects that receive this
 * fragment. Export work runs on one background thread owned by the fragment, with view measurement
 * posted to the main thread, and openPdf starts ViewPDFActivity with a content URI for a file. The
 * activity, application context and prefs are static fields that each onCreateView overwrites.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import app.export.ExportTask;
import app.ui.DialogActionClickListener;
import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;
import app.util.StringUtils;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;
import com.weltalin.app.PaymentDetailsActivity;
import com.weltalin.app.ViewPDFActivity;
import com.weltalin.app.font.FirmaTextView;
import com.weltalin.app.objects.AssetObject;
import com.weltalin.app.prefs.AppPrefs;
import com.balysv.materialripple.MaterialRippleLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PaymentDetailsFragment extends Fragment {
    public View rootView;
    public static Context appContext;
    public FirmaTextView amountView;
    public static PaymentDetailsActivity activity;
    public FirmaTextView userNameView;
    public FirmaTextView referenceNumberView;
    public FirmaTextView deviceDaysView;
    public FirmaTextView deviceNameView;
    public RelativeLayout doneButton;
    public RelativeLayout downloadButton;
    public RelativeLayout copyButton;
    public MaterialRippleLayout doneRipple;
    public MaterialRippleLayout downloadRipple;
    public static AppPrefs prefs;
    public AssetObject asset;
    public ImageView barCodeView;
    /**
     * A single worker thread, so export tasks run one at a time in the order exportLayout submits
     * them.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Runs posted work on the main thread; exportLayout uses it for the view measurement step.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Searches depth-first, visiting children in index order, and returns the first ScrollView or
     * NestedScrollView it finds, the given view included. Returns null for a null view or when no
     * such view exists below it.
     */
    public static View findScrollView(View view) {
        if (view == null) return null;
        if (view instanceof ScrollView) {
            return view;
        }
        if (view instanceof NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = findScrollView(vg.getChildAt(i));
                if (child != null) return child;
            }
        }
        return null;
    }

    /**
     * Exports the first child of pdfLayout when it has one, otherwise the fragment's whole view.
     * Every export task is queued on the single worker thread, so this method returns without
     * waiting for the export.
     */
    public final void exportLayout(@NonNull FrameLayout pdfLayout, @NonNull Fragment fragment, @NonNull String pdfFileName) {
        if (pdfLayout.getChildCount() == 0) {
            View fragmentView = fragment.getView();
            // A fragment with no view has nothing to render, so the user gets a toast and no task
            // is queued.
            if (fragmentView == null) {
                Toast.makeText(
                        fragment.requireContext(),
                        "Nothing to export",
                        Toast.LENGTH_SHORT
                ).show();
                return;
            }
            executor.submit(new ExportTask(this, fragmentView, fragment, pdfFileName, 3));
            return;
        }
        FrameLayout container = pdfLayout;
        View content = container.getChildAt(0);

        // The same latch and two-slot result array go to both the main-thread measurer and the
        // worker-thread exporter, and are the only state the two tasks share here.
        CountDownLatch latch = new CountDownLatch(1);
        int[] result = new int[2];

        mainHandler.post(new ViewMeasurer(container, fragment, content, result, latch, 2));

        executor.submit(new ScrollPdfExporter(this, latch, result, content, fragment, pdfFileName, 2));
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.fragment_store_details, container, false);
        // The cast throws ClassCastException if the host is not a PaymentDetailsActivity. The
        // static fields set here are shared by every instance and replaced each time a view is
        // created.
        activity = (PaymentDetailsActivity) getActivity();
        appContext = activity.getApplicationContext();
        prefs = new AppPrefs(appContext);

        asset = prefs.getCurrentAsset();

        doneRipple = rootView.findViewById(IdRes.doneRips);
        downloadRipple = rootView.findViewById(IdRes.downloadRips);
        doneButton = rootView.findViewById(IdRes.btnDone);
        downloadButton = rootView.findViewById(IdRes.btnDownload);
        copyButton = rootView.findViewById(IdRes.btnCopy);

        userNameView = rootView.findViewById(IdRes.userName);
        referenceNumberView = rootView.findViewById(IdRes.referenceNumber);
        amountView = rootView.findViewById(IdRes.amount);
        FirmaTextView instructionsTextView = rootView.findViewById(IdRes.instructionsText);
        String htmlString =  appContext.getResources().getString(StringIds.instructionstext);
        instructionsTextView.setText(Html.fromHtml(htmlString));
        deviceDaysView = rootView.findViewById(IdRes.deviceDays);
        deviceNameView = rootView.findViewById(IdRes.deviceName);

        TextView instructionsText = rootView.findViewById(IdRes.instructionsText);
        instructionsText.setText(HtmlCompat.fromHtml(getString(StringIds.paymentdescription), HtmlCompat.FROM_HTML_MODE_LEGACY));
        // LinkMovementMethod is what makes links in the HTML respond to taps; without it they
        // render but do nothing.
        instructionsText.setMovementMethod(LinkMovementMethod.getInstance());
        instructionsText.setLinksClickable(true);
        instructionsText.setLinkTextColor(Color.parseColor("#9CC652"));

        // bar code
        barCodeView = rootView.findViewById(IdRes.barCode);
        userNameView.setText(prefs.getUserName());
        amountView.setText(asset.getCurrencyCode() + " " + activity.amount);
        String refNum = activity.paymentRef;
        // Group the reference number in blocks of four characters
        String formattedRef = !StringUtils.isEmpty(refNum) ? refNum.replaceAll("(.{4})(?!$)", "$1 ") : refNum;
        referenceNumberView.setText(formattedRef);

        copyButton.setOnClickListener(new DialogActionClickListener(23));

        // days
        String daysRemain = appContext.getResources().getString(StringIds.day);
        // parseDouble throws on a null or non-numeric paymentDays. The singular word is kept for
        // values up to 1, and the int cast drops any fraction, so 3 shows as 3 days and 1 as 1
        // day.
        double daysVal = Double.parseDouble(activity.paymentDays);
        if (daysVal > 1) daysRemain = appContext.getResources().getString(StringIds.days);
        deviceDaysView.setText((int) daysVal + " " + daysRemain);


        // name
        String modelInWords, vehicleName = asset.getVehicleModelName();
        String vendorName = asset.getVehicleMakeName();
        modelInWords = vendorName + " " + vehicleName;

        // Example: make Acme with model Phone X 128GB gives Acme Phone 128GB, because only the
        // second and third words can be added and only when they contain GB. A model that starts
        // with a space splits into an empty first word, so the full make and model from above is
        // kept.
        String[] vehicleSpecs = asset.getVehicleModelName().split(" ");

        if (vehicleSpecs.length > 0  && vehicleSpecs[0].length() > 0) {
            modelInWords = vendorName + " " + vehicleSpecs[0];
            if (vehicleSpecs.length > 1 && vehicleSpecs[1].contains("GB")) {
                modelInWords = modelInWords + " " + vehicleSpecs[1];
            }
            if (vehicleSpecs.length > 2 && vehicleSpecs[2].contains("GB")) {
                modelInWords = modelInWords + " " + vehicleSpecs[2];
            }
        }
        deviceNameView.setText(modelInWords);

        // Bar Code Generators
        // Set dimension of the bar code image
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // The bar code spans the full screen width in pixels and is 80 dp tall, for example 160
        // pixels at density 2.0.
        int height = (int) (80 * displaymetrics.density);
        try {
            // Specify the type of bar. e.g. Code 128
            BarcodeFormat codeFormat = BarcodeFormat.CODE_128;
            // Generate bar code
            BitMatrix bitMatrix;
            // Other failures are wrapped in WriterException so the outer catch handles them all. On
            // failure no bitmap is set.
            try {
                bitMatrix = new MultiFormatWriter().encode(refNum, codeFormat, width, height, null);
            } catch (WriterException e) {
                throw e;
            } catch (Exception e) {
                throw new WriterException(e);
            }
            // Convert bar code to Bitmap
            int bmWidth = bitMatrix.getWidth();
            int bmHeight = bitMatrix.getHeight();
            int[] pixels = new int[bmWidth * bmHeight];
            // Pixels are stored row by row: (x, y) lands at y * bmWidth + x, so in a matrix 300
            // wide, (5, 2) goes to index 605, matching the stride passed to setPixels.
            for (int y = 0; y < bmHeight; y++) {
                int offset = y * bmWidth;
                for (int x = 0; x < bmWidth; x++) {
                    pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(bmWidth, bmHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, bmWidth, 0, 0, bmWidth, bmHeight);
            // Display the bar code image
            barCodeView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // Events
        doneButton.setOnClickListener(new MultiActionClickListener(this, 13));
        // The listener receives the raw reference, not the space-grouped text shown on screen.
        downloadButton.setOnClickListener(new DownloadClickListener(2, this, refNum));



        return rootView;
    }

    @Override
    public final void setUserVisibleHint(boolean isFragmentVisible) {
        super.setUserVisibleHint(isFragmentVisible);
        // The page-view event is logged only when the fragment is already visible and the hint
        // turns true, using the static activity as the logging context.
        if (this.isVisible()) {
            if (isFragmentVisible) {
                GeneralCommands.logEvent(activity, "view_page", "view_page");
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Exports already queued still run; only the idle worker thread is let go.
        executor.shutdown();
    }

    public static void openPdf(Context context, File pdfFile) {
        try {
            // The authority is the package name plus .fileprovider. getUriForFile throws when no
            // declared provider matches it or the file lies outside that provider's configured
            // paths, which lands in the outer catch and shows the toast.
            Uri fileUri = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".fileprovider",
                    pdfFile
            );
            // Switching the main pager to its first page is best effort; a failure there is only
            // printed and the viewer still opens.
            try {
                MainActivity.viewPager.setCurrentItem(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("ZePath", "PDF File Path: " + fileUri.toString());
            // The URI travels as a string extra, and the screen is started through the static
            // activity set in onCreateView rather than through the context argument.
            Intent intent = new Intent(context, ViewPDFActivity.class);
            intent.putExtra("pdfFilePath", fileUri.toString());
            GeneralCommands.openActivity(activity, intent, true);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Unable to open PDF viewer", Toast.LENGTH_SHORT).show();
        }
    }
}
