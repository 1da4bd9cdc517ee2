/*
 * Shows the bank-transfer details of a payment. It fills the layout's text views from fields of
 * the hosting PaymentDetailsActivity and from the current asset in AppPrefs, and wires the copy,
 * done and download buttons. It also provides a static helper that opens a PDF in ViewPDFActivity,
 * and an export routine that does view work on the main thread and file work on one background
 * worker. The static context, activity and prefs fields are set only in onCreateView, so
 * openPdfViewer relies on a fragment having been created first.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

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

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScrollContentFragment extends Fragment {

    /**
     * Static and shared by every instance, so the fragment created most recently overwrites these
     * values.
     */
    public static Context appContext;
    public static PaymentDetailsActivity paymentActivity;

    public View rootView;

    public RelativeLayout doneButton, downloadButton, copyButton, copyReferenceButton, copyAgreementButton;
    public MaterialRippleLayout doneRipple, downloadRipple;
    public FirmaTextView userNameText, referenceNumberText, amountText, agreementNumberText, clabeNumberText, bankNameText, userEmailText, instructionsText, deviceNameText, deviceDaysText;

    public AssetObject assetObject;
    public static AppPrefs prefs;

    /**
     * Turns the file into a content URI whose authority is the package name plus ".fileprovider",
     * then passes that URI as a string in the "pdfFilePath" extra. Any failure, including a file
     * that FileProvider cannot map, lands in the outer catch and only shows a toast.
     */
    public static void openPdfViewer(Context context, File file) {
        try {
            Uri uri = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".fileprovider",
                    file
            );



            try {
                // A failure to reset the main pager is only logged, so the viewer still opens.
                MainActivity.viewPager.setCurrentItem(0);
            } catch (Exception e) {

                e.printStackTrace();

            }


            Log.d("ZePath", "PDF File Path: " + uri.toString());
            Intent intent = new Intent(context, ViewPDFActivity.class);
            intent.putExtra("pdfFilePath", uri.toString());
            // Launches through the static paymentActivity, not the given context, so it needs
            // onCreateView to have run.
            GeneralCommands.openActivity(paymentActivity, intent, true);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Unable to open PDF viewer", Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.fragment_bank_details, container, false);
        // Throws ClassCastException if the host activity is not a PaymentDetailsActivity.
        paymentActivity = (PaymentDetailsActivity) getActivity();
        appContext = paymentActivity.getApplicationContext();
        prefs = new AppPrefs(appContext);
        assetObject = prefs.getCurrentAsset();

        doneRipple = rootView.findViewById(IdRes.doneRips);
        downloadRipple = rootView.findViewById(IdRes.downloadRips);
        doneButton = rootView.findViewById(IdRes.btnDone);
        downloadButton = rootView.findViewById(IdRes.btnDownload);
        userNameText = rootView.findViewById(IdRes.userName);
        referenceNumberText = rootView.findViewById(IdRes.referenceNumber);
        amountText = rootView.findViewById(IdRes.amount);
        copyButton = rootView.findViewById(IdRes.btnCopy);
        copyReferenceButton = rootView.findViewById(IdRes.btnCopyReference);
        copyAgreementButton = rootView.findViewById(IdRes.btnCopyAgreement);
        agreementNumberText = rootView.findViewById(IdRes.agreementNumber);
        clabeNumberText = rootView.findViewById(IdRes.clabeNumber);
        bankNameText = rootView.findViewById(IdRes.bankName);
        userEmailText = rootView.findViewById(IdRes.userEmail);
        instructionsText = rootView.findViewById(IdRes.instructionsTextBank);
        deviceDaysText = rootView.findViewById(IdRes.deviceDays);
        deviceNameText = rootView.findViewById(IdRes.deviceName);

        userNameText.setText(prefs.getUserName());

        String amountTxt = assetObject.getCurrencyCode() + " " + paymentActivity.amount;
        amountText.setText(amountTxt);


        // Digits only, reduced to the last ten when there are more
        String formattedEmail = prefs.store.getStringPref("UserEmail").replaceAll("\\D", "");

        // The reluctant prefix keeps exactly the last ten digits, for example "5215512345678"
        // becomes "5512345678". With fewer than ten digits the pattern does not match and the
        // string is left unchanged.
        formattedEmail = formattedEmail.replaceFirst("^.*?(\\d{10})$", "$1");

        userEmailText.setText(formattedEmail);

        bankNameText.setText(paymentActivity.bankName);

        String referenceNumber = paymentActivity.paymentRef;



        // Split into groups of four characters
        if (!StringUtils.isEmpty(referenceNumber)) {


            // The lookahead (?!$) skips the space after a group that ends the string, so
            // "ABCDEFGHIJ" becomes "ABCD EFGH IJ" and "ABCDEFGH" becomes "ABCD EFGH" with no
            // trailing space.
            referenceNumber = referenceNumber.replaceAll("(.{4})(?!$)", "$1 ");

        }


        referenceNumberText.setText(referenceNumber);

        String clabeNumber = paymentActivity.clabe;
        // The spaced copy goes to the screen, and clabeNumber stays unspaced for the download
        // listener.
        String clabeText = clabeNumber;

        if (!StringUtils.isEmpty(clabeNumber)) {

            clabeText = clabeNumber.replaceAll("(.{4})(?!$)", "$1 ");

        }


        clabeNumberText.setText(clabeText);


        String agreementNumber = paymentActivity.agreementNumber;

        if (!StringUtils.isEmpty(agreementNumber)) {

            // The agreement number is grouped before it fills the instructions text, so both views
            // show the spaced form.
            agreementNumber = agreementNumber.replaceAll("(.{4})(?!$)", "$1 ");

        }

        agreementNumberText.setText(agreementNumber);


        // The grouped agreement number fills the format argument of the string resource.
        String instructionsString = appContext.getResources().getString(StringIds.instructionsotherbank, agreementNumber);

        // Converts the HTML markup in the resource into styled spans for the text view.
        Spanned instructionsSpan = Html.fromHtml(instructionsString);

        instructionsText.setText(instructionsSpan);

        copyButton.setOnClickListener(new DialogActionClickListener(2));
        copyReferenceButton.setOnClickListener(new DialogActionClickListener(3));
        copyAgreementButton.setOnClickListener(new DialogActionClickListener(4));

        String daysName = appContext.getResources().getString(StringIds.day);
        // Throws if paymentDays is null or not numeric. Values above 1 select the plural word, and
        // the int cast drops any fraction, so "3" shows as "3" plus the plural word.
        double numDays = Double.parseDouble(paymentActivity.paymentDays);

        if (numDays > 1)
            daysName = appContext.getResources().getString(StringIds.days);


        deviceDaysText.setText(((int) numDays) + " " + daysName);
        String mainDeviceName = assetObject.getVehicleMakeName() + " " + assetObject.getVehicleModelName();
        String subDeviceName = assetObject.getVehicleModelName();

        // Keep the first model word plus any storage size tokens
        String[] nameTokens = subDeviceName.split(" ");
        // Starts from make plus the first model token, then appends the second and third tokens
        // only if they contain "GB". For make "Make" and model "X 13 128GB", the tokens are X, 13
        // and 128GB, and the result is "Make X 128GB". An empty model splits to one empty token,
        // so the full make-plus-model text is kept.
        if (nameTokens.length > 0 && nameTokens[0].length() > 0) {

            String nameShort = assetObject.getVehicleMakeName() + " " + nameTokens[0];
            mainDeviceName = nameShort;

            if (nameTokens.length > 1 && nameTokens[1].contains("GB")) {

                mainDeviceName = nameShort + " " + nameTokens[1];

            }
            if (nameTokens.length > 2 && nameTokens[2].contains("GB")) {

                mainDeviceName = mainDeviceName + " " + nameTokens[2];

            }


        }
        deviceNameText.setText(mainDeviceName);


        doneButton.setOnClickListener(new androidx.appcompat.app.AppClickListener(this, 27));

        // Receives the unspaced CLABE, not the grouped text on screen.
        downloadButton.setOnClickListener(new DownloadClickListener(0, this, clabeNumber));



        return rootView;
    }

    /**
     * Searches depth-first in child order and returns the first ScrollView or NestedScrollView,
     * which may be root itself. Returns null if there is none.
     */
    public static View findScrollView(View root) {
        if (root == null) return null;

        if (root instanceof ScrollView) return root;
        if (root instanceof NestedScrollView) return root;

        if (root instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) root;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                View found = findScrollView(child);
                if (found != null) return found;
            }
        }

        return null;
    }

    /**
     * One worker thread, so export tasks run one at a time in the order they are submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posts work to the main looper, where views may be measured.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * With an empty container, it exports the fragment's own view using mode 1. Otherwise it
     * exports the container's first child using mode 0, measuring it on the main thread and
     * running the export on the worker.
     */
    public final void exportFragment(FrameLayout container, Fragment fragment, String fileName) {

        // Container is empty
        if (container.getChildCount() == 0) {

            View fragmentView = fragment.getView();
            if (fragmentView == null) {
                // requireContext throws IllegalStateException if the fragment is not attached.
                Toast.makeText(fragment.requireContext(), "Nothing to export", Toast.LENGTH_SHORT).show();
                return;
            }

            executor.submit(new ExportTask(this, fragmentView, fragment, fileName, 1));
            return;
        }

        // Container has content
        View targetView = container.getChildAt(0);

        // The latch, with a count of one, and the two-slot size array are handed to both the
        // main-thread measurer and the worker task, which is how the two threads share the
        // measurement.
        final CountDownLatch contentCaptureLatch = new CountDownLatch(1);
        final int[] measuredSize = new int[2];

        // Measure on the main thread
        mainHandler.post(new ViewMeasurer(container, fragment, targetView, measuredSize, contentCaptureLatch, 0));

        // Wait & export
        executor.submit(
                new ScrollPdfExporter(
                        this,
                        contentCaptureLatch,
                        measuredSize,
                        targetView,
                        fragment,
                        fileName,
                        0
                )
        );
    }


    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs only when the fragment is both added and shown and the pager reports it as visible
        // to the user.
        if (isVisible() && isVisibleToUser) {

            GeneralCommands.logEvent(paymentActivity, "view_page", "view_page");
        }


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Exports already queued still run; only the idle worker thread is let go.
        executor.shutdown();
    }
}
