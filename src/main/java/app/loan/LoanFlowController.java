/*
 * Drives the loan screens. It binds a shared loading, success and error overlay inside a host
 * view, sends authenticated JSON requests to the loan API through Retrofit, and turns each reply
 * into stored preferences, screen changes and calls on optional listener fields. init must run
 * first, because it fills the static activity, context and prefs that the request methods,
 * handlers and most static helpers read. Each request method builds an args list and a JSON body
 * and enqueues a callback built with this controller. The matching handle…Response method reads
 * those args back by index from ApiResponse.args, so both sides must keep the same order. Calls
 * made with updateFromServer set skip the progress and error overlays so they can refresh in the
 * background.
 */
package app.loan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.weltalin.app.ActivateAccountActivity;
import com.weltalin.app.ChangePasswordActivity;
import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;
import com.weltalin.app.PaymentDetailsActivity;
import com.weltalin.app.ViewPDFActivity;
import com.weltalin.app.font.FirmaTextView;
import com.weltalin.app.font.FontView;
import com.weltalin.app.objects.AssetObject;
import com.weltalin.app.objects.DeviceUpgradeObject;
import com.weltalin.app.objects.InitiatePaymentObject;
import com.weltalin.app.objects.LoanAccountsObject;
import com.weltalin.app.objects.LoanListItemObject;
import com.weltalin.app.objects.Payment;
import com.weltalin.app.objects.PaymentProviderObject;
import com.weltalin.app.objects.PaymentsListObject;
import com.weltalin.app.objects.ProfileObject;
import com.weltalin.app.objects.ProvidersItem;
import com.weltalin.app.objects.User;
import com.weltalin.app.prefs.AppPrefs;
import com.balysv.materialripple.MaterialRippleLayout;

import app.ui.AnimRes;
import ui.DrawableRes;
import app.ui.IdRes;
import app.ui.StringIds;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.ui2.CallbackAdapter;
import app.ui2.CallbackDispatcher;
import app.ui2.DelegatingCallback;
import app.ui2.MultiActionClickListener;
import app.ui2.OtpCountdownTimer;
import views.TimerTask;

import app.work.ApiResponse;
import com.weltalin.app.work.TaskCallback;
import work.ScrollContentFragment;

import app.tasks.VersionHolder;

import app.channels.ActivationCallback;
import app.api.LoanApi;
import com.bumptech.glide.util.Preconditions;
import database.MessageRunnable;
import com.orhanobut.dialogplus.DialogPlus;
import helpers.AppUtils;
import app.callbacks.ResultCallback;
import profile.ImageCallback;
import progress.ProgressRunnable;
import startup.AppInitializer;
import app.util.StringUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the overlay views bound by init, the listener fields that screens set to receive results,
 * and the static activity, context and prefs. Every init call overwrites those statics, so the
 * most recently initialized controller supplies them to all static helpers.
 */
public final class LoanFlowController {

    /**
     * Set by init. Every request builds its Bearer header and device id from these prefs, and the
     * handlers persist results through them, so a call made before init fails with a
     * NullPointerException.
     */
    public static AppPrefs prefs;
    /**
     * Target for runOnUiThread, startActivity and the payment-detail intents; init sets it
     * together with context.
     */
    public static Activity activity;
    public static Context context;
    /**
     * Overlay containers found in init. loadingLayout, successLayout, failedButtonLayout and
     * successButtonLayout get listeners without a null check, so the host layout must contain
     * them. successTempButtonLayout and retryButtonLayout may be absent.
     */
    public RelativeLayout loadingLayout, successLayout, errorLayout, successButtonLayout, failedButtonLayout, successTempButtonLayout, retryButtonLayout, callSupportLayout;
    public LinearLayout callOptionsLayout;
    public Animation fadeInAnimation, fadeOutAnimation;
    public View rootView;
    public FirmaTextView progressText, successText, errorText, retryButtonText, successTextHeader, errorTextHeader, supportNumbersText;
    public FontView failedButtonText;
    public ImageView progressWheel, errorIcon;
    /**
     * Only handleUnlockResponse sets this. It cancels the old timer before starting a new one, so
     * at most one countdown updates the minute and second views.
     */
    public CountDownTimer countDownTimer;
    public MaterialRippleLayout whatsappSupportLayout;
    public RelativeLayout whatsappSupportButton;
    /**
     * The listener fields below are optional hooks set by host screens. Each handler checks for
     * null before calling one, so leaving a field unset only drops that notification.
     */
    public ListDataListener paymentsListener;
    /**
     * Only checked for null in handleProfileResponse, which then calls
     * MainActivity.refreshUserInfo rather than this object.
     */
    public y9.ActivationCallback profileCallback;
    public CallbackAdapter otpConfirmCallback;
    /**
     * Receives the unlock end time in epoch millis on success, or 0 on any failure path.
     */
    public LongDataListener unlockCallback;
    /**
     * Receives the parsed AssetObject with its loan number set, or null when the reply could not
     * be used.
     */
    public AssetDataListener loanDetailsCallback;
    /**
     * Points at the Firebase users node; login and register write the stored User under its id.
     */
    public DatabaseReference usersRef;
    /**
     * startCountdown receives resendDelta after a successful OTP request, or 0 when the request
     * failed.
     */
    public DelegatingCallback otpCallback;
    /**
     * The dialog passed into initiatePayment; it is dismissed only when the payment reply carries
     * a reference.
     */
    public DialogPlus paymentDialog;
    public ActivationCallback channelsCallback;
    /**
     * Run by handleInitiatePaymentResponse on both of its failure paths.
     */
    public ActionCallback paymentFailureCallback;
    /**
     * Receives the new device id after registration, or an empty string on failure.
     */
    public TaskCallback registerCallback;
    /**
     * showOtpError receives the resend delay and a message; a delay of 0 marks failure.
     */
    public VersionHolder resendOtpCallback;
    /**
     * Used for the anonymous Firebase sign-in that follows a successful login or registration.
     */
    public FirebaseAuth auth;
    public ResultCallback feedbackCallback;

    /**
     * Returns a content Uri for a temporary PDF in the cache directory. It returns null when the
     * decoded data is over 20 MB or when any step throws, such as bad base64, an IO error or a
     * FileProvider failure. showDocument turns that null into the ERR:101 toast.
     */
    public static Uri createPdfUri(Context context, String base64Pdf) {
        Uri pdfUri = null;
        try {
            File pdfFile = null;
            // Strip a data URI prefix that ends in "base64,"
            String pdfData = base64Pdf;
            int commaIndex = base64Pdf.indexOf(',');
            // The prefix is dropped only when the text before the first comma mentions base64. So
            // "data:application/pdf;base64,JVBER..." becomes "JVBER...", while plain base64, which
            // has no comma, is decoded whole.
            if (commaIndex != -1 && base64Pdf.substring(0, commaIndex).contains("base64")) {
                pdfData = base64Pdf.substring(commaIndex + 1);
            }
            byte[] pdfBytes = Base64.decode(pdfData, Base64.DEFAULT);
            // 20 * 1024 * 1024 = 20,971,520 bytes. The check runs after decoding, so it limits the
            // decoded PDF size, not the length of the base64 text.
            long maxSize = 20 * 1024 * 1024L; // 20MB
            if (pdfBytes.length > maxSize) {
                return null;
            }
            // Each call gets a fresh temporary name, "doc-" plus a generated part plus ".pdf", so
            // earlier documents are not overwritten.
            pdfFile = File.createTempFile("doc-", ".pdf", context.getCacheDir());
            try (FileOutputStream fileOutputStream = new FileOutputStream(pdfFile)) {
                fileOutputStream.write(pdfBytes);
            }
            // The authority must match a provider declared in the app manifest. Otherwise
            // getUriForFile throws, the catch logs it, and null is returned.
            pdfUri = FileProvider.getUriForFile(context, "com.weltalin.app.fileprovider", pdfFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pdfUri;
    }

    /**
     * Writes the decoded image straight to the public Downloads folder as
     * downloaded_image_<millis>.<extension>, asks the media scanner to index it, and toasts the
     * file name. Any failure, from decoding to writing, shows the ERR:400 toast instead. The toast
     * strings come from the static context, so init must have run.
     */
    public static void saveImageToDownloads(Context context, String base64Image, String extension) {
        try {
            byte[] imageBytes = Base64.decode(base64Image, Base64.DEFAULT);
            String fileName = "downloaded_image_" + System.currentTimeMillis() + "." + extension;
            File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File imageFile = new File(downloadsDir, fileName);
            try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                fileOutputStream.write(imageBytes);
            }
            // Scanning makes the new file appear in gallery and file apps. The null callback means
            // the method does not wait for the scan to finish.
            MediaScannerConnection.scanFile(context, new String[]{imageFile.getAbsolutePath()}, null, null);
            Toast.makeText(context, LoanFlowController.context.getResources().getString(StringIds.downloadsuccess) + " " + fileName, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, LoanFlowController.context.getResources().getString(StringIds.couldnotdisplaydocument) + "ERR:400", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reduces the input to digits and, when 10 or 11 digits remain, returns them with a 55 prefix.
     * Otherwise it returns the original argument unchanged, punctuation included. Example: "+55
     * (11) 91234-5678" gives the 13 digits "5511912345678"; the 55 is stripped to "11912345678"
     * and the result is "5511912345678". A null argument throws inside the try, so null comes
     * back.
     */
    public static String normalizePhoneNumber(String phoneNumber) {
        try {
            String normalized = phoneNumber.replaceAll("\\D", ""); // Remove all non-digits

            // Remove country code if present: a local number has at most 11 digits
            boolean hasCountryCode = normalized.startsWith("55") && normalized.length() > 11;
            // Example without a prefix: "011 91234 5678" yields the digits "011912345678". It does
            // not start with 55, so the leading zero is removed below, leaving 11 digits.
            if (hasCountryCode) {
                normalized = normalized.substring(2);
            }

            // Remove leading zeros if no country code
            if (!hasCountryCode) {
                normalized = normalized.replaceFirst("^0+", "");
            }

            // Keep at most the last 11 digits
            if (normalized.length() > 11) {
                // Longer strings keep only their last 11 digits; for example, a 14-digit string
                // loses its first 3.
                normalized = normalized.substring(normalized.length() - 11);
            }

            // Add the country code to 10 or 11 digit numbers
            if (normalized.length() == 11 || normalized.length() == 10) {
                // Shorter results such as "12345" fall through to return the raw input, which
                // login and register then send as the phone number.
                return "55" + normalized;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phoneNumber;
    }

    /**
     * Works like openPaymentDetails but fixes the provider extra to "3".
     * handleInitiatePaymentResponse calls it when the payment args carry provider "3".
     */
    public static void openSpeiPaymentDetails(String paymentRef, String amount, String days, String clabe, String agreementNumber, String bankName) {
        Intent paymentIntent = new Intent(activity, PaymentDetailsActivity.class);
        paymentIntent.putExtra("start_from", "splash");
        paymentIntent.putExtra("payment_provider", "3");
        paymentIntent.putExtra("payment_ref_key", paymentRef);
        paymentIntent.putExtra("payment_days_key", days);
        paymentIntent.putExtra("amount_key", amount);
        paymentIntent.putExtra("payment_clabe", clabe);
        paymentIntent.putExtra("payment_agreement_number", agreementNumber);
        paymentIntent.putExtra("payment_bank_name", bankName);
        GeneralCommands.openActivity(activity, paymentIntent, false);
    }

    /**
     * Each payment-detail launcher builds an intent for PaymentDetailsActivity with start_from
     * "splash" and the payment values as string extras, then opens it through GeneralCommands with
     * false as the third argument. They use the static activity, so init must have run.
     */
    public static void openPaymentDetails(String provider, String paymentRef, String amount, String days, String clabe, String agreementNumber, String bankName) {
        Intent paymentIntent = new Intent(activity, PaymentDetailsActivity.class);
        paymentIntent.putExtra("start_from", "splash");
        paymentIntent.putExtra("payment_provider", provider);
        paymentIntent.putExtra("payment_ref_key", paymentRef);
        paymentIntent.putExtra("payment_days_key", days);
        paymentIntent.putExtra("amount_key", amount);
        paymentIntent.putExtra("payment_clabe", clabe);
        paymentIntent.putExtra("payment_agreement_number", agreementNumber);
        paymentIntent.putExtra("payment_bank_name", bankName);
        GeneralCommands.openActivity(activity, paymentIntent, false);
    }

    /**
     * Leaves out the clabe, agreement and bank extras, so the receiving screen finds no value
     * under those keys.
     */
    public static void openBasicPaymentDetails(String provider, String paymentRef, String amount, String days) {
        Intent paymentIntent = new Intent(activity, PaymentDetailsActivity.class);
        paymentIntent.putExtra("start_from", "splash");
        paymentIntent.putExtra("payment_provider", provider);
        paymentIntent.putExtra("payment_ref_key", paymentRef);
        paymentIntent.putExtra("payment_days_key", days);
        paymentIntent.putExtra("amount_key", amount);
        GeneralCommands.openActivity(activity, paymentIntent, false);
    }

    /**
     * Chooses the action by extension. "pdf" in any case opens the in-app viewer, one of six image
     * extensions saves the file to Downloads, and anything else shows ERR:100. Exceptions raised
     * in this method show ERR:200.
     */
    public static void showDocument(Activity activity, String base64Data, String extension) {
        try {
            if ("pdf".equalsIgnoreCase(extension)) {
                Uri pdfUri = createPdfUri(activity, base64Data);
                if (pdfUri == null) {
                    Toast.makeText(activity, activity.getString(StringIds.couldnotdisplaydocument) + "ERR:101", Toast.LENGTH_SHORT).show();
                    return;
                }
                // FLAG_GRANT_READ_URI_PERMISSION lets the viewer read the FileProvider Uri;
                // without it, opening the cache file would be refused.
                Intent pdfIntent = new Intent(activity, ViewPDFActivity.class)
                        .setData(pdfUri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // NEW_TASK is added only when AppUtils.isTablet reports false, so on tablets the
                // viewer stays in the caller's task.
                if (!AppUtils.isTablet(activity)) {
                    pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                activity.startActivity(pdfIntent);
            } else {
                boolean isValidImage = false;
                String[] supportedExtensions = {"png", "jpg", "jpeg", "bmp", "gif", "webp"};
                for (String ext : supportedExtensions) {
                    // extension is dereferenced here, so a null extension throws and ends in the
                    // ERR:200 toast.
                    if (extension.equalsIgnoreCase(ext)) {
                        isValidImage = true;
                        break;
                    }
                }
                if (isValidImage) {
                    saveImageToDownloads(activity, base64Data, extension);
                } else {
                    Toast.makeText(activity, activity.getString(StringIds.couldnotdisplaydocument) + "ERR:100", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(StringIds.couldnotdisplaydocument) + "ERR:200", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toasts the verify-again text using the static context. Then, only if an activity is set, it
     * reopens ActivateAccountActivity with CLEAR_TOP, which removes activities above an existing
     * instance.
     */
    public static void showVerifyAgainMessage() {
        String message = context.getResources().getString(StringIds.pleaseverifyagain);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        Intent activateIntent;
        if (activity != null) {
            activateIntent = new Intent(activity, ActivateAccountActivity.class);
            activateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            GeneralCommands.openActivity(activity, activateIntent, true);
        }
    }

    /**
     * Opens a WhatsApp chat with the stored support number and the message pre-filled. It first
     * tries the WhatsApp package directly, then an unpinned wa.me view intent, then one more
     * unpinned attempt. The not-installed toast appears only when all three fail; any other
     * exception shows the problem-opening toast.
     */
    public static void shareViaWhatsApp(String message) {
        try {
            // URLEncoder uses form encoding, so "pay now?" becomes "pay+now%3F" in the text query
            // parameter.
            String encodedMessage = URLEncoder.encode(message, "UTF-8");
            String whatsappNumber = prefs.getWhatsAppNumber();
            PackageManager packageManager = activity.getPackageManager();
            boolean isWhatsAppInstalled;
            try {
                // getPackageInfo throws NameNotFoundException for an absent package, which is how
                // installation is detected; the returned package data is not used.
                packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                isWhatsAppInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                isWhatsAppInstalled = false;
            }

            // Try with wa.me link if WhatsApp is installed
            if (isWhatsAppInstalled) {
                Intent waJustChatIntent = new Intent(Intent.ACTION_VIEW);
                // Pinning the package avoids an app chooser. An ActivityNotFoundException here
                // falls through to the unpinned attempts below.
                waJustChatIntent.setPackage("com.whatsapp");
                String waLink = "https://wa.me/" + whatsappNumber + "?text=" + encodedMessage;
                waJustChatIntent.setData(Uri.parse(waLink));
                try {
                    activity.startActivity(waJustChatIntent);
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // Otherwise let the system pick an app for the wa.me link
            try {
                String universalLink = "https://wa.me/" + whatsappNumber + "?text=" + encodedMessage;
                Intent universalIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(universalLink));
                activity.startActivity(universalIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();

                // Retry the same link once more before giving up
                try {
                    String shareLink = "https://wa.me/" + whatsappNumber + "?text=" + encodedMessage;
                    Intent genericIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareLink));
                    activity.startActivity(genericIntent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                    String notInstalledMsg = context.getResources().getString(StringIds.whatsappnotinstalled);
                    Toast.makeText(activity, notInstalledMsg, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            String errorMsg = context.getResources().getString(StringIds.problemopeningwhatsapp);
            Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must be called for a host view before any other instance method. It fills the statics, the
     * Firebase users reference and auth, finds every overlay view by id, and starts the Glide
     * loader animation. It then loads the fade animations, wires the click listeners, and applies
     * the ShowWhatsAppOnError and ShowCallSupportOptionsOnErrorPage preferences to the support
     * views.
     */
    public final void init(Activity activity, View view) {
        LoanFlowController.activity = activity;
        LoanFlowController.context = activity;
        LoanFlowController.prefs = new AppPrefs(activity);
        this.usersRef = FirebaseDatabase.getInstance().getReference().child("users");
        AppInitializer.init(LoanFlowController.activity);
        this.auth = FirebaseAuth.getInstance();
        this.rootView = view;
        // The first lookup uses view and the rest use rootView, which was just set to the same
        // object.
        this.loadingLayout = view.findViewById(IdRes.loadingActive);
        this.successLayout = rootView.findViewById(IdRes.resultSuccess);
        this.errorLayout = rootView.findViewById(IdRes.resultError);
        this.successButtonLayout = rootView.findViewById(IdRes.btnSuccess);
        this.failedButtonLayout = rootView.findViewById(IdRes.btnFailed);
        RelativeLayout btnDoneLayout = rootView.findViewById(IdRes.btnDone);
        this.successTempButtonLayout = rootView.findViewById(IdRes.btnSuccessTemp);
        this.retryButtonLayout = rootView.findViewById(IdRes.btnRetry);
        MaterialRippleLayout doneRippleLayout = rootView.findViewById(IdRes.doneRips);
        RelativeLayout resendOtpLayout = rootView.findViewById(IdRes.resendView);
        RelativeLayout btnResendLayout = rootView.findViewById(IdRes.btnResend);
        this.callOptionsLayout = rootView.findViewById(IdRes.callOptionsView);
        this.supportNumbersText = rootView.findViewById(IdRes.supportNumbers);
        this.errorIcon = rootView.findViewById(IdRes.errorIcon);
        this.whatsappSupportLayout = rootView.findViewById(IdRes.whatsappSupportRips);
        this.whatsappSupportButton = rootView.findViewById(IdRes.btnWhatsappSupport);
        this.callSupportLayout = rootView.findViewById(IdRes.callSupportView);
        this.progressText = rootView.findViewById(IdRes.progressText);
        this.successText = rootView.findViewById(IdRes.successText);
        this.errorText = rootView.findViewById(IdRes.errorText);
        FirmaTextView doneButtonText = rootView.findViewById(IdRes.btnDoneText);
        FirmaTextView btnSuccessText = rootView.findViewById(IdRes.btnSuccessText);
        this.failedButtonText = rootView.findViewById(IdRes.btnFailedText);
        this.retryButtonText = rootView.findViewById(IdRes.btnRetryText);
        this.successTextHeader = rootView.findViewById(IdRes.successTextHeader);
        this.errorTextHeader = rootView.findViewById(IdRes.errorTextHeader);
        this.progressWheel = rootView.findViewById(IdRes.progressWheel);
        try {
            Context applicationContext = LoanFlowController.activity.getApplicationContext();
            // checkNotNull throws with this message if the application context is null. The catch
            // below logs it, so the progress wheel stays without its animation while the rest of
            // init continues.
            Preconditions.checkNotNull(applicationContext,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            com.bumptech.glide.Glide.with(applicationContext)
                    .load(DrawableRes.loader)
                    .into(progressWheel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.fadeInAnimation = AnimationUtils.loadAnimation(LoanFlowController.activity, AnimRes.fadein);
        this.fadeOutAnimation = AnimationUtils.loadAnimation(LoanFlowController.activity, AnimRes.fadeout);
        // Each clickable part of the overlay gets an ActionClickListener holding this controller
        // and a distinct number. Setting a click listener also makes the root and loading layouts
        // consume taps, so taps do not reach the views behind them.
        view.setOnClickListener(new ActionClickListener(this, 0));
        loadingLayout.setOnClickListener(new ActionClickListener(this, 1));
        successLayout.setOnClickListener(new ActionClickListener(this, 2));
        failedButtonLayout.setOnClickListener(new ActionClickListener(this, 4));
        successButtonLayout.setOnClickListener(new ActionClickListener(this, 7));
        if (successTempButtonLayout != null) {
            successTempButtonLayout.setOnClickListener(new ActionClickListener(this, 8));
        }
        if (retryButtonLayout != null) {
            retryButtonLayout.setOnClickListener(new ActionClickListener(this, 9));
        }
        // whatsappSupportLayout and callSupportLayout are used without null checks, so the layout
        // must provide both ids.
        if (prefs.store.getBooleanPref("ShowWhatsAppOnError")) {
            whatsappSupportLayout.setVisibility(View.VISIBLE);
        } else {
            whatsappSupportLayout.setVisibility(View.GONE);
        }
        if (prefs.store.getBooleanPref("ShowCallSupportOptionsOnErrorPage")) {
            callSupportLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            callSupportLayout.setVisibility(View.GONE);
            return;
        }
    }

    // ===============================
    // API calls
    // ===============================

    public final void login(String phoneNumber, String pin) {
        // Sends the normalized phone and pin as JSON together with the device id and stored Bearer
        // token. args holds [phone, pin], and handleLoginResponse reads the phone back from index
        // 0.
        String message = context.getResources().getString(StringIds.loggingin);
        String normalizedPhone = normalizePhoneNumber(phoneNumber);
        showProgress(message);
        ArrayList<String> args = new ArrayList<>();
        args.add(normalizedPhone);
        args.add(pin);
        JSONObject json = new JSONObject();
        try {
            json.put("phoneNumber", normalizedPhone);
            json.put("pin", pin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A Retrofit proxy is created from RetrofitHolder's instance on every call. Every request
        // method follows this same create, body, token, enqueue sequence.
        LoanApi retrofitInstance = RetrofitHolder.getRetrofit().create(LoanApi.class);
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json.toString());
        String token = "Bearer " + prefs.getAccessToken();
        retrofitInstance.login(prefs.getDeviceId(), token, requestBody).enqueue(new ApiCallback(this, args, json, 0));
    }

    /**
     * Generates a fresh secp256r1 key pair and base64-encodes the public key's X.509 encoding. It
     * then derives the API secret from a signature over the phone and key, stores that secret, and
     * posts the phone and public key. Key-generation exceptions are thrown to the caller after the
     * progress overlay has already been shown.
     */
    public final void register(String phoneNumber) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException {
        String normalizedPhone = normalizePhoneNumber(phoneNumber);
        showProgress(context.getResources().getString(StringIds.registering));
        ECGenParameterSpec ecSpec;
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC");
        ecSpec = new ECGenParameterSpec("secp256r1");
        keyPairGenerator.initialize(ecSpec);
        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        String base64PublicKey = "";
        // java.util.Base64 exists only from API 26. Below that, android.util.Base64 gives the same
        // text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            byte[] encodedKey = keyPair.getPublic().getEncoded();
            base64PublicKey = java.util.Base64.getEncoder().encodeToString(encodedKey);
        } else {
            // NO_WRAP matches java.util's encoder, which adds no line breaks; DEFAULT would insert
            // a newline every 76 characters.
            base64PublicKey = Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP);
        }
        String signature = AppUtils.buildSignature(normalizedPhone, base64PublicKey);
        // The API secret is the hex SHA-256 of the signature
        String apiSecret = null;
        try {
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                digest = null;
            }
            digest.reset();
            // getBytes uses the platform charset, which is UTF-8 on Android.
            byte[] hash = digest.digest(signature.getBytes());
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (int i = 0; i < hash.length; i++) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as "ff".
                // The 32 digest bytes give a 64-character lowercase hex string.
                hex.append(String.format("%02x", hash[i] & 0xff));
            }
            apiSecret = hex.toString();
        } catch (Exception e) {
            // the secret stays null
        }
        // Stored before the request is sent, so the secret is kept even when registration fails.
        // If hashing threw, null is stored.
        prefs.store.putStringPref("ApiSecret", apiSecret);

        ArrayList<String> params = new ArrayList<String>();
        params.add(normalizedPhone);
        params.add(base64PublicKey);

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("phoneNumber", normalizedPhone);
            requestJson.put("publicKey", base64PublicKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LoanApi apiInterface = RetrofitHolder.getRetrofit().create(LoanApi.class);
        MediaType mediaType = MediaType.get("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, requestJson.toString());

        // The callback receives this controller, the [phone, publicKey] list, the key pair and the
        // request JSON. apiSecret goes as the first argument to register.
        ScrollContentFragment callback = new ScrollContentFragment(this, params, keyPair, requestJson);
        apiInterface.register(apiSecret, body).enqueue(callback);
    }

    /**
     * updateFromServer true marks a background refresh: no progress overlay here, and
     * handlePaymentsResponse skips hideLoading and the error overlay. The args are two empty
     * strings, and the empty JSON body is not passed to getPayments; only resource is.
     */
    public final void loadPayments(String resource, boolean updateFromServer) {
        String message = context.getResources().getString(StringIds.gettingpayments);
        if (!updateFromServer) {
            showProgress(message);
        }
        ArrayList<String> params = new ArrayList<String>();
        params.add("");
        params.add("");
        JSONObject json = new JSONObject();
        LoanApi apiInterface = RetrofitHolder.getRetrofit().create(LoanApi.class);
        MediaType mediaType = MediaType.get("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json.toString());
        String token = "Bearer " + prefs.getAccessToken();
        apiInterface.getPayments(prefs.getDeviceId(), token, resource).enqueue(new LoanDetailsCallback(this, params, json, updateFromServer, 1));
    }

    /**
     * Sends the given value as "token" without showing progress. handleLoginResponse calls it with
     * the stored UserFT preference right after opening the main screen.
     */
    public final void updateToken(String resource) {
        ArrayList<String> params = new ArrayList<String>();
        JSONObject json = new JSONObject();
        try {
            json.put("token", resource);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoanApi apiInterface = RetrofitHolder.getRetrofit().create(LoanApi.class);
        MediaType mediaType = MediaType.get("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json.toString());
        String token = "Bearer " + prefs.getAccessToken();
        apiInterface.updateToken(prefs.getDeviceId(), token, body).enqueue(new ApiCallback(this, params, json, 6));
    }

    /**
     * Posts an empty JSON object, so the request carries only the device id and Bearer token.
     */
    public final void sendUserAction() {
        ArrayList<String> params = new ArrayList<String>();
        JSONObject json = new JSONObject();
        LoanApi apiInterface = RetrofitHolder.getRetrofit().create(LoanApi.class);
        MediaType mediaType = MediaType.get("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json.toString());
        String token = "Bearer " + prefs.getAccessToken();
        apiInterface.addUserAction(prefs.getDeviceId(), token, body).enqueue(new ApiCallback(this, params, json, 8));
    }

    /**
     * Sends only the current language as the body, without a progress overlay. handleLoginResponse
     * calls it last, after the main screen has opened.
     */
    public final void loadProfile() {
        ArrayList<String> params = new ArrayList<String>();
        JSONObject json = new JSONObject();
        try {
            json.put("lang", prefs.getLanguage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoanApi apiInterface = RetrofitHolder.getRetrofit().create(LoanApi.class);
        MediaType mediaType = MediaType.get("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json.toString());
        String token = "Bearer " + prefs.getAccessToken();
        apiInterface.updateProfile(prefs.getDeviceId(), token, body).enqueue(new ImageCallback(this, params));
    }

    /**
     * Shows progress unless this is a refresh. args [loanNumber] lets handleLoanDetailsResponse
     * stamp the loan number onto the parsed AssetObject. The JSON body is built, but
     * getLoanDetails receives the loan number as its third argument instead.
     */
    public final void loadLoanDetails(String resource, boolean updateFromServer) {
        String message = context.getResources().getString(StringIds.gettingloandetails);
        if (!updateFromServer) {
            showProgress(message);
        }
        ArrayList<String> params = new ArrayList<String>();
        params.add(resource);
        JSONObject json = new JSONObject();
        try {
            json.put("loanNumber", resource);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoanApi apiInterface = RetrofitHolder.getRetrofit().create(LoanApi.class);
        MediaType mediaType = MediaType.get("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json.toString());
        String token = "Bearer " + prefs.getAccessToken();
        apiInterface.getLoanDetails(prefs.getDeviceId(), token, resource).enqueue(new LoanDetailsCallback(this, params, json, updateFromServer, 0));
    }

    /**
     * Reports a "screenUnlock" event without any overlay. handleLoginResponse calls it after every
     * successful login.
     */
    public final void sendScreenUnlock() {
        ArrayList<String> params = new ArrayList<String>();
        JSONObject json = new JSONObject();
        try {
            json.put("type", "screenUnlock");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoanApi apiInterface = RetrofitHolder.getRetrofit().create(LoanApi.class);
        MediaType mediaType = MediaType.get("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json.toString());
        String token = "Bearer " + prefs.getAccessToken();
        apiInterface.sendScreenUnlock(prefs.getDeviceId(), token, body).enqueue(new ApiCallback(this, params, json, 5));
    }


    /**
     * Always shows progress. handleUnlockResponse reads the loan number back from args index 0 and
     * stores it as TemporaryLoanNumber.
     */
    public final void requestUnlock(String loanNumber) {
        String message = context.getResources().getString(StringIds.requestingunlock);
        showProgress(message);
        ArrayList<String> params = new ArrayList<String>();
        params.add(loanNumber);
        JSONObject json = new JSONObject();
        try {
            json.put("loanNumber", loanNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoanApi apiInterface = RetrofitHolder.getRetrofit().create(LoanApi.class);
        MediaType mediaType = MediaType.get("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json.toString());
        String token = "Bearer " + prefs.getAccessToken();
        apiInterface.requestUnlock(prefs.getDeviceId(), token, body).enqueue(new ApiCallback(this, params, json, 10));
    }

    /**
     * initiate decides whether handleLoanAgreementResponse opens the document. With initiate false
     * and updateFromServer true, the call only refreshes the downloaded flag.
     */
    public final void downloadLoanAgreement(String resource, boolean initiate, boolean updateFromServer) {
        String message = context.getResources().getString(StringIds.downloadingloanagreement);
        if (!updateFromServer) {
            showProgress(message);
        }
        ArrayList<String> params = new ArrayList<String>();
        JSONObject json = new JSONObject();
        LoanApi apiInterface = RetrofitHolder.getRetrofit().create(LoanApi.class);
        MediaType mediaType = MediaType.get("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json.toString());
        String token = "Bearer " + prefs.getAccessToken();
        apiInterface.downloadLoanAgreement(prefs.getDeviceId(), token, resource).enqueue(new LoanAgreementCallback(this, params, json, initiate, updateFromServer));
    }

    /**
     * Posting through runOnUiThread lets request methods and response handlers call this from any
     * thread.
     */
    public final void showProgress(String msg) {
        activity.runOnUiThread(new ProgressRunnable(this, msg, 18, false));
    }

    /**
     * The error overlay is drawn by a runnable posted to the UI thread. Code 429 replaces both the
     * message and the title with the throttling texts; any other code uses the "sorry" title and
     * the given message.
     */
    public final void showError(int errorCode, String apiMessage) {
        String title = context.getResources().getString(StringIds.sorry);
        // Throttled requests get their own title and message
        if (errorCode == 429) {
            apiMessage = context.getResources().getString(StringIds.throttlederror);
            title = context.getResources().getString(StringIds.toomanyrequests);
        }
        activity.runOnUiThread(new DeferredRunnable(this, apiMessage, errorCode, title));
        // The support button is re-bound on each error with the current message, after any 429
        // substitution.
        if (this.whatsappSupportButton != null) {
            this.whatsappSupportButton.setOnClickListener(new MultiActionClickListener(apiMessage, 14));
        }
    }

    public final void handleStatusResponse(ApiResponse response) {
        try {
            JSONObject responseJson = new JSONObject((String) response.body);
            if (("" + responseJson.getInt("result_code")).equals("0")) {
                Gson gson = new Gson();
                responseJson.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads tempDeviceActiveTill (epoch millis) and success. A positive time means an unlock
     * window: the time and loan number are stored, the phone is marked unlocked, and a countdown
     * starts when success is "true". Zero or less shows the server error. A parse failure shows
     * error 101. In both failure cases unlockCallback receives 0.
     */
    public final void handleUnlockResponse(ApiResponse response) {
        try {
            JSONObject unlockJson = new JSONObject((String) response.body);
            long temporaryUnlockAt = unlockJson.getLong("tempDeviceActiveTill");
            String status = unlockJson.getString("success");
            String loanNumber = (String) response.args.get(0);
            prefs.setTemporaryActiveTill(temporaryUnlockAt);
            prefs.store.putStringPref("TemporaryLoanNumber", loanNumber);
            if (temporaryUnlockAt > 0) {
                long millis = temporaryUnlockAt - System.currentTimeMillis();
                // Adding 1 rounds the whole minutes up for display: a window 630,000 ms away gives
                // toMinutes 10 and the text "11". The + 1 is added to the long before "" turns it
                // into text.
                String minutes = TimeUnit.MILLISECONDS.toMinutes(millis) + 1 + "";
                prefs.clearUnlockState();
                int unlocksUsed = ((SharedPreferences) prefs.store.target).getInt("TemporaryUnlockCount", 0);
                String message = context.getResources().getString(StringIds.requestingunlocksuccess, minutes);
                Spanned text = Html.fromHtml(message);
                message = text.toString();
                // success "false" keeps the window but swaps in the already-unlocked text and
                // leaves TemporaryUnlockCount unchanged.
                if (status.equals("false")) {
                    message = context.getResources().getString(StringIds.alreadyunlocked);
                } else {
                    unlocksUsed++;
                    prefs.store.putIntPref(unlocksUsed, "TemporaryUnlockCount");
                }
                String title = context.getResources().getString(StringIds.requestingunlocksuccessmessage);
                activity.runOnUiThread(new MessageRunnable(this, title, message, 5));
                // These views must exist in rootView. A missing one throws into the catch, which
                // reports error 101 after the prefs have already been updated.
                RelativeLayout temporaryUnlockView = rootView.findViewById(IdRes.remainingView);
                FirmaTextView minutesText = rootView.findViewById(IdRes.tvMinutes);
                FirmaTextView secondsText = rootView.findViewById(IdRes.tvSeconds);
                RelativeLayout tempSuccessButton = rootView.findViewById(IdRes.btnSuccessTemp);
                tempSuccessButton.setOnClickListener(new ActionClickListener(this, 3));
                temporaryUnlockView.setVisibility(View.VISIBLE);
                prefs.store.putBooleanPref("IsPhoneLocked", false);
                if (unlockCallback != null) {
                    unlockCallback.onDataLoaded(temporaryUnlockAt);
                }
                // The countdown restarts only for a new unlock; with "false", any running timer is
                // left as it is.
                if (status.equals("true")) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    countDownTimer = new OtpCountdownTimer(millis, minutesText, secondsText).start();
                }
            } else {
                String error = unlockJson.getString("error");
                showError(400, error);
                if (unlockCallback != null) {
                    unlockCallback.onDataLoaded(0);
                }
            }
        } catch (Exception e) {
            if (unlockCallback != null) {
                unlockCallback.onDataLoaded(0);
            }
            showError(101, context.getResources().getString(StringIds.requestingunlockerror));
            e.printStackTrace();
        }
    }

    /**
     * A non-empty deviceId builds a User from that id and the phone in args index 0, stores it in
     * prefs, writes it to the Firebase users node, starts anonymous sign-in, and passes the id to
     * registerCallback. An empty deviceId or a parse failure gives registerCallback an empty
     * string and shows the register error.
     */
    public final void handleRegisterResponse(ApiResponse response) {
        try {
            JSONObject loginJson = new JSONObject((String) response.body);
            String phoneNumber = (String) response.args.get(0);
            String userId = loginJson.getString("deviceId");
            if (!userId.equals("")) {
                User currentUser = new User();
                currentUser.setId(userId);
                currentUser.setName(userId);
                currentUser.setEmail(phoneNumber);
                currentUser.setPhone_number(phoneNumber);
                currentUser.setPhoneNumber(phoneNumber);
                String title = context.getResources().getString(StringIds.loginsuccesstitle);
                String message = context.getResources().getString(StringIds.loginsuccess);
                activity.runOnUiThread(new MessageRunnable(this, title, message, 5));
                String token = (String) response.args.get(2);
                prefs.setDeviceId(currentUser.getId() + "");
                prefs.setUser(currentUser);
                prefs.store.putStringPref("Token", token);
                String name = currentUser.getName();
                if (!StringUtils.isEmpty(name)) {
                    prefs.store.putStringPref("UserName", name);
                }
                prefs.store.putStringPref("UserEmail", currentUser.getEmail());
                prefs.setPhoneNumber(currentUser.getPhone_number());
                prefs.store.putBooleanPref("IsRegistered", true);
                User updatedUser = prefs.getUser();
                usersRef = FirebaseDatabase.getInstance().getReference().child("users");
                // Writes the user read back from prefs, so Firebase receives what setUser stored
                // rather than the local object.
                usersRef.child(updatedUser.getId() + "").setValue(updatedUser).addOnCompleteListener(new TaskCallback(this, updatedUser, 21, false));
                auth.signInAnonymously().addOnCompleteListener(activity, new CallbackDispatcher(this, 16));
                if (registerCallback != null) {
                    registerCallback.onRegistered(userId);
                }
            } else {
                if (registerCallback != null) {
                    registerCallback.onRegistered("");
                }
                // If the errors array is absent, getJSONArray throws and the catch shows error
                // 101. With entries the code is 400, and with an empty array it is 101; the same
                // register error text appears each time.
                JSONArray errorArray = loginJson.getJSONArray("errors");
                if (errorArray.length() > 0) {
                    String errorMessage = "";
                    for (int j = 0; j < errorArray.length(); j++) {
                        errorMessage += (String) errorArray.get(j) + "\n";
                    }
                    showError(400, context.getResources().getString(StringIds.registererror));
                } else {
                    showError(101, context.getResources().getString(StringIds.registererror));
                }
            }
        } catch (Exception e) {
            if (registerCallback != null) {
                registerCallback.onRegistered("");
            }
            showError(101, context.getResources().getString(StringIds.registererror));
            e.printStackTrace();
        }
    }

    /**
     * Success means the body parses into a LoanAccountsObject with a non-null loan list. The
     * stored user then takes the device id and the phone from args index 0, and the profile and
     * loan list are saved. After that the user is written to Firebase, sign-in starts, the overlay
     * hides, MainActivity opens, and the screen-unlock, token and profile requests follow in that
     * order.
     */
    public final void handleLoginResponse(ApiResponse response) {
        String phoneNumber = (String) response.args.get(0);
        try {
            JSONObject accountsJson = new JSONObject((String) response.body);
            Gson gson = new Gson();
            LoanAccountsObject loanAccountsObject = gson.fromJson(accountsJson.toString(), LoanAccountsObject.class);
            if (loanAccountsObject != null && loanAccountsObject.getLoanList() != null) {
                ArrayList<LoanListItemObject> loans = (ArrayList<LoanListItemObject>) loanAccountsObject.getLoanList();
                // The user's id and name come from the stored DeviceID, not from the reply; the
                // reply supplies only the loan list.
                String deviceId = prefs.store.getStringPref("DeviceID");
                String token = prefs.getAccessToken();
                String phoneNumberArgument = (String) response.args.get(0);
                User currentUser = prefs.getUser();
                currentUser.setId(deviceId);
                currentUser.setName(deviceId);
                currentUser.setEmail(phoneNumberArgument);
                currentUser.setPhone_number(phoneNumberArgument);
                currentUser.setPhoneNumber(phoneNumberArgument);
                String loginSuccessTitle = context.getResources().getString(StringIds.loginsuccesstitle);
                Toast.makeText(activity, loginSuccessTitle, Toast.LENGTH_SHORT).show();
                prefs.setDeviceId(currentUser.getId() + "");
                prefs.setUser(currentUser);
                prefs.store.putStringPref("Token", token);
                String firstName = currentUser.getFirstName();
                if (!StringUtils.isEmpty(firstName)) {
                    prefs.store.putStringPref("UserFirstName", firstName);
                }
                prefs.store.putStringPref("UserLastName", currentUser.getLastName());
                String name = currentUser.getName();
                if (!StringUtils.isEmpty(name)) {
                    prefs.store.putStringPref("UserName", name);
                }
                prefs.store.putStringPref("UserEmail", currentUser.getEmail());
                prefs.setPhoneNumber(currentUser.getPhone_number());
                prefs.store.putBooleanPref("IsRegistered", true);
                // The whole loan list is kept as JSON under LoanListItemObjectObjects for later
                // screens.
                prefs.store.putStringPref("LoanListItemObjectObjects", new Gson().toJson(loans));
                User updatedUser = prefs.getUser();
                usersRef = FirebaseDatabase.getInstance().getReference().child("users");
                usersRef.child(updatedUser.getId() + "").setValue(updatedUser).addOnCompleteListener(new TaskCallback(21, this, updatedUser));
                auth.signInAnonymously().addOnCompleteListener(activity, new DelegatingCallback(this, 10));
                hideLoading();
                Intent mainIntent = new Intent(activity, MainActivity.class);
                // The follow-up requests are sent after MainActivity opens. They still use the
                // static activity and prefs set by this controller's init.
                GeneralCommands.openActivity(activity, mainIntent, true);
                sendScreenUnlock();
                updateToken(prefs.store.getStringPref("UserFT"));
                loadProfile();
            } else {
                // errors is read as a string. If the key is absent, getString throws and the catch
                // shows the generic login error, so only a non-empty server text reaches showError
                // with code 400.
                String statusString = accountsJson.getString("errors");
                if (!StringUtils.isEmpty(statusString)) {
                    showError(400, statusString);
                } else {
                    showError(101, context.getResources().getString(StringIds.loginerror));
                }
            }
        } catch (Exception e) {
            showError(101, context.getResources().getString(StringIds.loginerror));
            e.printStackTrace();
        }
    }

    /**
     * A non-empty hash is stored as the Hash pref, and the change-password screen opens with the
     * phone from args index 0. An empty hash gives error 400; a missing field or an unreadable
     * body gives error 101.
     */
    public final void handleOtpConfirmResponse(ApiResponse response) {
        try {
            JSONObject hashJson = new JSONObject((String) response.body);
            String phoneNumber = (String) response.args.get(0);
            String hashString = hashJson.getString("hash");
            if (!hashString.equals("")) {
                String message = context.getResources().getString(StringIds.confirmingotpsuccess);
                prefs.store.putStringPref("Hash", hashString);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                Intent changePasswordIntent = new Intent(activity, ChangePasswordActivity.class);
                changePasswordIntent.putExtra("start_from", "splash");
                changePasswordIntent.putExtra("phone_number", phoneNumber);
                GeneralCommands.openActivity(activity, changePasswordIntent, true);
            } else {
                String msg = context.getResources().getString(StringIds.confirmingotperror);
                showError(400, msg);
            }
        } catch (Exception e) {
            showError(101, context.getResources().getString(StringIds.confirmingotperror));
            e.printStackTrace();
        }
    }

    /**
     * A resendDelta above zero counts as sent: it sets IsRegisterSecond and starts the OTP
     * countdown with that value. Zero, a negative value or any failure starts the countdown with
     * 0. This path never shows the error overlay.
     */
    public final void handleOtpRequestResponse(ApiResponse response) {
        try {
            JSONObject otpJson = new JSONObject((String) response.body);
            int timeLeft = otpJson.getInt("resendDelta");
            if (timeLeft > 0) {
                String subtitle = context.getResources().getString(StringIds.requestingotpsuccesstitle);
                Toast.makeText(context, subtitle, Toast.LENGTH_SHORT).show();
                prefs.store.putBooleanPref("IsRegisterSecond", true);
                if (otpCallback != null) {
                    otpCallback.startCountdown(timeLeft);
                }
            } else {
                String msg = otpJson.getString("error");
                if (otpCallback != null) {
                    otpCallback.startCountdown(0);
                }
            }
        } catch (Exception e) {
            if (otpCallback != null) {
                otpCallback.startCountdown(0);
            }
            e.printStackTrace();
        }
    }

    /**
     * Follows the same rules as the request handler, but results go to resendOtpCallback along
     * with a message. Failures also show error 400, with the server's error text or the generic
     * OTP error.
     */
    public final void handleOtpResendResponse(ApiResponse response) {
        try {
            JSONObject otpJson = new JSONObject((String) response.body);
            int timeLeft = otpJson.getInt("resendDelta");
            String message;
            if (timeLeft > 0) {
                message = context.getResources().getString(StringIds.requestingotpsuccess);
                String subtitle = context.getResources().getString(StringIds.requestingotpsuccesstitle);
                Toast.makeText(context, subtitle, Toast.LENGTH_SHORT).show();
                prefs.store.putBooleanPref("IsRegisterSecond", true);
                if (resendOtpCallback != null) {
                    resendOtpCallback.showOtpError(timeLeft, message);
                }
            } else {
                message = otpJson.getString("error");
                showError(400, message);
                if (resendOtpCallback != null) {
                    resendOtpCallback.showOtpError(0, message);
                }
            }
        } catch (Exception e) {
            String message = context.getResources().getString(StringIds.requestingotperror);
            if (resendOtpCallback != null) {
                resendOtpCallback.showOtpError(0, message);
            }
            showError(400, message);
            e.printStackTrace();
        }
    }

    public final void handleResultCodeResponse(ApiResponse response) {
        try {
            JSONObject responseJson = new JSONObject((String) response.body);
            if (("" + responseJson.getInt("result_code")).equals("0")) {
                Gson gson = new Gson();
                responseJson.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the body text contains "channels", it stores whether the lowercased body mentions
     * "device", saves the channels array as JSON under UserChannels, and notifies
     * channelsCallback. channelsCallback.onLoaded is reached on the success, no-channels and
     * failure paths alike.
     */
    public final void handleChannelsResponse(ApiResponse response) {
        try {
            JSONObject channelsJson = new JSONObject((String) response.body);
            String responseBody = (String) response.body;
            if (responseBody.contains("channels")) {
                // Knox support is flagged when the response mentions a device
                boolean isKnoxAvailable = responseBody.toLowerCase().contains("device");
                prefs.store.putBooleanPref("KnoxFeatureStatus", isKnoxAvailable);

                JSONArray channels = new JSONObject(responseBody).getJSONArray("channels");
                String[] channelsList = new String[channels.length()];
                for (int i = 0; i < channels.length(); i++) {
                    channelsList[i] = channels.getString(i);
                }
                if (channelsCallback != null) {
                    channelsCallback.onLoaded();
                }
                prefs.store.putStringPref("UserChannels", new Gson().toJson(channelsList));
            } else {
                if (channelsCallback != null) {
                    channelsCallback.onLoaded();
                }
            }
        } catch (Exception e) {
            if (channelsCallback != null) {
                channelsCallback.onLoaded();
            }
            e.printStackTrace();
        }
    }

    /**
     * Each payment in transactionList is added to prefs one at a time with addPayment, and then
     * the listener receives the list. Without a list, PaymentObjects is reset to an empty JSON
     * array and the listener gets an empty list. Background refreshes never touch the overlay.
     */
    public final void handlePaymentsResponse(ApiResponse response, boolean updateFromServer) {
        try {
            JSONObject paymentsJson = new JSONObject((String) response.body);
            Gson gson = new Gson();
            PaymentsListObject paymentsListObject = gson.fromJson(paymentsJson.toString(), PaymentsListObject.class);
            if (paymentsListObject.getTransactionList() != null) {
                ArrayList<Payment> payments = (ArrayList<Payment>) paymentsListObject.getTransactionList();
                for (int i = 0; i < payments.size(); i++) {
                    prefs.addPayment(payments.get(i));
                }
                if (!updateFromServer) {
                    hideLoading();
                }
                if (paymentsListener != null) {
                    paymentsListener.onListLoaded(payments);
                }
            } else {
                ArrayList<Payment> emptyPayments = new ArrayList<Payment>();
                prefs.store.putStringPref("PaymentObjects", new Gson().toJson(emptyPayments));
                // details is required here. If it is absent, getString throws and the catch runs,
                // so the listener is not called although PaymentObjects was already cleared.
                String toastText = paymentsJson.getString("details");
                if (!updateFromServer) {
                    showError(400, context.getResources().getString(StringIds.getpaymentserror));
                }
                if (paymentsListener != null) {
                    paymentsListener.onListLoaded(emptyPayments);
                }
            }
        } catch (Exception e) {
            if (!updateFromServer) {
                showError(101, context.getResources().getString(StringIds.getpaymentserror));
            }
            e.printStackTrace();
        }
    }

    /**
     * The agreement counts as present when the body text contains "content". The downloaded flag
     * is then set, the document opens only when openDocument is true, and a toast and hideLoading
     * follow unless this is a refresh. Otherwise the flag is cleared, and foreground calls relabel
     * the error overlay to offer a chat.
     */
    public final void handleLoanAgreementResponse(ApiResponse response, boolean openDocument, boolean updateFromServer) {
        try {
            JSONObject agreementJson = new JSONObject((String) response.body);
            if (((String) response.body).contains("content")) {
                prefs.setLoanAgreementDownloaded(true);
                if (openDocument) {
                    String content = agreementJson.getString("content");
                    String extension = agreementJson.getString("extension");
                    showDocument(activity, content, extension);
                }
                if (!updateFromServer) {
                    String message = context.getResources().getString(StringIds.downloadsuccess);
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    hideLoading();
                }
            } else {
                prefs.setLoanAgreementDownloaded(false);
                if (!updateFromServer) {
                    showError(400, context.getResources().getString(StringIds.downloadloanagreementerror));
                    // These texts and the retry listener are set directly, not through
                    // runOnUiThread. Android allows view changes only on the UI thread, so this
                    // handler must run there.
                    errorTextHeader.setText(context.getResources().getString(StringIds.unabletodownloadloanagreement));
                    retryButtonText.setText(context.getResources().getString(StringIds.chatwithus));
                    // retryButtonLayout is used without the null check that init applies, so this
                    // path needs the retry button in the layout.
                    retryButtonLayout.setOnClickListener(new LoanAgreementClickListener(1));
                }
            }
        } catch (Exception e) {
            prefs.setLoanAgreementDownloaded(false);
            if (!updateFromServer) {
                showError(101, context.getResources().getString(StringIds.downloadloanagreementerror));
                errorTextHeader.setText(context.getResources().getString(StringIds.unabletodownloadloanagreement));
                retryButtonText.setText(context.getResources().getString(StringIds.chatwithus));
                retryButtonLayout.setOnClickListener(new LoanAgreementClickListener(2));
            }
            e.printStackTrace();
        }
    }

    /**
     * Parses the body into an AssetObject. When upgradeEligibility exists, its nested value is
     * parsed into a DeviceUpgradeObject; a bad nested value is only logged, so the loan details
     * still load. The loan number from args index 0 is set before loanDetailsCallback receives the
     * object. Failures give the callback null.
     */
    public final void handleLoanDetailsResponse(ApiResponse response, boolean updateFromServer) {
        try {
            JSONObject loanDetailsJson = new JSONObject((String) response.body);
            String jsonToClean = loanDetailsJson.toString();
            String loanNumber = (String) response.args.get(0);
            Gson gson = new Gson();
            AssetObject assetObject = gson.fromJson(jsonToClean, AssetObject.class);
            if (loanDetailsJson.has("upgradeEligibility")) {
                try {
                    String upgradeEligibilityJsonString = loanDetailsJson.getString("upgradeEligibility");
                    // getString returns the nested value as text, which is parsed again here. A
                    // value that is not a JSON object throws JSONException and is caught just
                    // below.
                    JSONObject upgradeEligibilityJson = new JSONObject(upgradeEligibilityJsonString);
                    String sanitizedUpgradeJson = upgradeEligibilityJson.toString();
                    DeviceUpgradeObject deviceUpgradeObject = gson.fromJson(sanitizedUpgradeJson, DeviceUpgradeObject.class);
                    assetObject.setDeviceUpgradeObject(deviceUpgradeObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
            if (assetObject != null) {
                if (!updateFromServer) {
                    hideLoading();
                }
                assetObject.setLoanNumber(loanNumber);
                if (loanDetailsCallback != null) {
                    loanDetailsCallback.onDataLoaded(assetObject);
                }
            } else {
                String message = context.getResources().getString(StringIds.getloandetailsserror);
                if (!updateFromServer) {
                    showError(400, message);
                }
                if (loanDetailsCallback != null) {
                    loanDetailsCallback.onDataLoaded(null);
                }
            }
        } catch (Exception e) {
            if (loanDetailsCallback != null) {
                loanDetailsCallback.onDataLoaded(null);
            }
            if (!updateFromServer) {
                showError(101, context.getResources().getString(StringIds.getloandetailsserror));
            }
            e.printStackTrace();
        }
    }

    public final void handleUpdateInformationResponse(ApiResponse response) {
        try {
            JSONObject recordJson = new JSONObject((String) response.body);
            if (recordJson.getString("success").equals("success")) {
                String message = context.getResources().getString(StringIds.updateinformationsuccess);
                String title = context.getResources().getString(StringIds.updateinformationtitle);
            } else {
                recordJson.getString("error");
            }
        } catch (Exception e) {
            context.getResources().getString(StringIds.updateinformationerror);
            e.printStackTrace();
        }
    }

    /**
     * Saves the provider list as JSON under ProvidersItemObjects only when the body mentions
     * "providers" and the list parses. Otherwise the previously stored list stays.
     */
    public final void handleProvidersResponse(ApiResponse response) {
        try {
            JSONObject providersJson = new JSONObject((String) response.body);
            String responseBody = (String) response.body;
            if (responseBody.contains("providers")) {
                Gson gson = new Gson();
                PaymentProviderObject paymentProviderObject = gson.fromJson(providersJson.toString(), PaymentProviderObject.class);
                if (paymentProviderObject.getProviders() != null) {
                    ArrayList<ProvidersItem> providersItemArrayList = (ArrayList<ProvidersItem>) paymentProviderObject.getProviders();
                    prefs.store.putStringPref("ProvidersItemObjects", new Gson().toJson(providersItemArrayList));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the profile only when firstname is present: names, phone, birth date and gender go
     * to prefs and to the stored User. MainActivity.refreshUserInfo runs when profileCallback is
     * set. Parse failures are only logged.
     */
    public final void handleProfileResponse(ApiResponse response) {
        try {
            JSONObject userObject = new JSONObject((String) response.body);
            Gson gson = new Gson();
            ProfileObject profileObject = gson.fromJson(userObject.toString(), ProfileObject.class);
            if (profileObject != null && profileObject.getFirstname() != null) {
                String firstName = profileObject.getFirstname();
                if (!StringUtils.isEmpty(firstName)) {
                    prefs.store.putStringPref("UserFirstName", firstName);
                }
                prefs.store.putStringPref("UserLastName", profileObject.getLastname());
                String fullName = profileObject.getFirstname() + " " + profileObject.getLastname();
                if (!StringUtils.isEmpty(fullName)) {
                    prefs.store.putStringPref("UserName", fullName);
                }
                prefs.setPhoneNumber(profileObject.getPhoneNumber());
                prefs.store.putStringPref("UserDOB", profileObject.getDateOfBirth());
                prefs.store.putStringPref("UserGender", profileObject.getGender());
                User user = prefs.getUser();
                user.setFirstName(profileObject.getFirstname());
                user.setLastName(profileObject.getLastname());
                user.setName(profileObject.getFirstname() + " " + profileObject.getLastname());
                user.setDateOfBirth(profileObject.getDateOfBirth());
                user.setPhone_number(profileObject.getPhoneNumber());
                user.setPhoneNumber(profileObject.getPhoneNumber());
                prefs.setUser(user);
                if (profileCallback != null) {
                    MainActivity.refreshUserInfo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Indices 2, 3 and 4 are the amount, days and provider that initiatePayment stored. A
     * non-empty reference dismisses the payment dialog and opens the provider's details screen.
     * Otherwise the failed button becomes a retry, the error overlay shows and
     * paymentFailureCallback runs.
     */
    public final void handleInitiatePaymentResponse(ApiResponse response) {
        String amount = (String) response.args.get(2);
        String days = (String) response.args.get(3);
        String providerId = (String) response.args.get(4);
        try {
            JSONObject paymentJson = new JSONObject((String) response.body);
            String jsonToClean = paymentJson.toString();
            Gson gson = new Gson();
            InitiatePaymentObject initiatePaymentObject = gson.fromJson(jsonToClean, InitiatePaymentObject.class);
            if (initiatePaymentObject != null && !StringUtils.isEmpty(initiatePaymentObject.getReference())) {
                if (paymentDialog != null) {
                    paymentDialog.dismiss();
                }
                String paymentRef = initiatePaymentObject.getReference() + "";
                // Provider "2" passes its own id plus clabe, agreement and bank; "3" uses the
                // launcher fixed to provider 3; any other id opens the basic screen. Example: a
                // request made with "3" was sent to the server as "2", but args still hold "3", so
                // the fixed launcher is chosen.
                if (providerId.equals("2")) {
                    openPaymentDetails(providerId, paymentRef, amount, days, initiatePaymentObject.getClabe() + "", initiatePaymentObject.getAgreementNumber() + "", initiatePaymentObject.getBankName());
                } else if (providerId.equals("3")) {
                    openSpeiPaymentDetails(paymentRef, amount, days, initiatePaymentObject.getClabe() + "", initiatePaymentObject.getAgreementNumber() + "", initiatePaymentObject.getBankName());
                } else {
                    openBasicPaymentDetails(providerId, paymentRef, amount, days);
                }
            } else {
                String message = context.getResources().getString(StringIds.initiatepaymenterror);
                failedButtonText.setText(context.getResources().getString(StringIds.retry));
                showError(101, message);
                failedButtonLayout.setOnClickListener(new ActionClickListener(this, 6));
                if (paymentFailureCallback != null) {
                    paymentFailureCallback.perform();
                }
            }
        } catch (Exception e) {
            if (paymentFailureCallback != null) {
                paymentFailureCallback.perform();
            }
            failedButtonText.setText(context.getResources().getString(StringIds.retry));
            String message = context.getResources().getString(StringIds.initiatepaymenterror);
            showError(101, message);
            e.printStackTrace();
        }
    }

    /**
     * The params order [phone, loan number, amount, days, provider] is fixed because
     * handleInitiatePaymentResponse reads by index. The amount is stored as Java's double text, so
     * 150 becomes "150.0".
     */
    public final void initiatePayment(String loanNumber, String currency, double paymentAmount, String providerId, String paymentPhone, String days, DialogPlus customDialog) {
        paymentDialog = customDialog;
        String message = context.getResources().getString(StringIds.initiatingpayment);
        showProgress(message);
        ArrayList<String> params = new ArrayList<String>();
        params.add(paymentPhone);
        params.add(loanNumber);
        params.add(paymentAmount + "");
        params.add(days + "");
        params.add(providerId + "");
        JSONObject json = new JSONObject();
        try {
            json.put("loanNumber", loanNumber);
            json.put("currency", currency);
            json.put("amount", paymentAmount);
            json.put("providerId", providerId);
            // Provider "3" goes to the server as "2", while params keep "3" so the response
            // handler can still tell the two apart.
            if (providerId.equalsIgnoreCase("3")) {
                json.put("providerId", "2");
            }
            json.put("targetPhone", paymentPhone);
            if (!paymentPhone.equals(prefs.getPhoneNumber())) {
                json.put("targetPhone", paymentPhone);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoanApi apiInterface = RetrofitHolder.getRetrofit().create(LoanApi.class);
        MediaType mediaType = MediaType.get("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json.toString());
        String token = "Bearer " + prefs.getAccessToken();
        apiInterface.initiatePayment(prefs.getDeviceId(), token, body).enqueue(new ApiCallback(this, params, json, 11));
    }

    /**
     * Any reply that parses as JSON counts as success, whatever its fields. The thank-you message
     * runs on the UI thread, a toast repeats the subtitle, and the success button gets a new
     * listener. Only an unparseable body shows error 101.
     */
    public final void handleFeedbackResponse(ApiResponse response) {
        try {
            JSONObject feedbackJson = new JSONObject((String) response.body);
            String successTitle = context.getResources().getString(StringIds.thankyouforyourfeedback);
            String successSubtitle = context.getResources().getString(StringIds.feedbacksubmitted);
            activity.runOnUiThread(new MessageRunnable(this, successTitle, successSubtitle, 5));
            Toast.makeText(context, successSubtitle, Toast.LENGTH_SHORT).show();
            successButtonLayout.setOnClickListener(new ActionClickListener(this, 5));
        } catch (Exception e) {
            String errorMessage = context.getResources().getString(StringIds.submitfeedbackserror);
            showError(101, errorMessage);
            e.printStackTrace();
        }
    }

    /**
     * Posts the hide to the UI thread, like showProgress. Handlers call it only on success paths,
     * and not at all for background refreshes.
     */
    public final void hideLoading() {
        activity.runOnUiThread(new TimerTask(this, 11));
    }
}
