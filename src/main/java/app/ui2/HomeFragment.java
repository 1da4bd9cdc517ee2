/*
 * Builds the home screen for a user's financed devices. onCreateView inflates the layout, binds
 * views into fields, and wires clicks by passing an index to shared listener classes. It also
 * sorts saved assets by type id into five lists, which drive the device chips and which sections
 * are visible. Static fields (prefs, mainActivity, context and the user name views) are set in
 * onCreateView and read by static helpers such as updateUnlockState, so those helpers need a
 * created view first. The connectivity receiver is registered in onStart and unregistered in
 * onStop, guarded by isReceiverRegistered, and remote config results reach the carousel setup
 * methods as JSON.
 */
package app.ui2;

import app.ui.DrawableRes;
import app.ui.Drawables;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;
import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;
import com.weltalin.app.font.FirmaTextView;
import com.weltalin.app.objects.AssetObject;
import com.weltalin.app.objects.LoanListItemObject;
import com.balysv.materialripple.MaterialRippleLayout;
import com.weltalin.app.prefs.AppPrefs;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.tasks.VersionHolder;
import app.loan.LoanFlowController;
import app.work.MeasureTask;
import app.work.SlideListener;
import app.work.SlideViewListener;
import app.ui.ColorRes;
import app.ui.DimenRes;
import app.ui.DialogActionClickListener;
import app.ui.Drawable2;
import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    /**
     * Static, so it is shared by every instance and by the static helpers; each onCreateView
     * replaces it with a new AppPrefs on the application context.
     */
    public static AppPrefs prefs;
    public static MainActivity mainActivity;
    public static Context context;
    /**
     * Static view references point into whichever HomeFragment view was inflated last.
     */
    public static FirmaTextView userNameTextView;
    public static FirmaTextView userInitialsTextView;

    public LayoutInflater inflater;
    public View rootView;
    public ScrollView scrollView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RelativeLayout jijengeContainer;
    public RelativeLayout btnUserIcon;
    public RelativeLayout btnNotifications;
    public RelativeLayout btnRefreshAccount;
    public RelativeLayout loadingItems;

    public LinearLayout assetsView;
    public AssetObject assetObject;

    /**
     * Raw list of AssetObject entries loaded from prefs.getAssets(); loadLoans returns this field
     * as it stands.
     */
    public ArrayList assets = new ArrayList<>();

    public MaterialRippleLayout mainRip;
    public ImageView main_icon;
    public MaterialRippleLayout simuRip;
    public MaterialRippleLayout bodaRip;
    public MaterialRippleLayout tvRip;
    public MaterialRippleLayout tuktukRip;
    public MaterialRippleLayout gariRip;

    public RelativeLayout simuButton, bodaButton, tvButton, tukTukButton, gariButton;
    public ImageView bodaIcon, simuIcon, tvIcon, tukTukIcon, gariIcon;

    /**
     * The five per-type lists are filled by sortAsset and emptied by clearAssets.
     * updateSectionVisibility shows a type's button only while its list is non-empty.
     */
    public final ArrayList simuAssets = new ArrayList<>();
    public final ArrayList bodaAssets = new ArrayList<>();
    public final ArrayList tvAssets = new ArrayList<>();
    public final ArrayList tuktukAssets = new ArrayList<>();
    public final ArrayList gariAssets = new ArrayList<>();

    /**
     * Counts only assets whose type id matched one of the five categories. At 2 or more, the
     * assets switcher replaces the single mainRip.
     */
    public int assetCount = 0;

    public String unlockTooltipCarouselJson = "";

    public LinearLayout secondaryDevicesContainer;

    /**
     * Reset to null at the start of every addDeviceChips call.
     */
    public View firstChip = null;

    //active until
    public RelativeLayout activeUntilView, tempUnlockView, countView, networkView;

    public MaterialRippleLayout toolTipRip, payToolTipRip;

    //Daily/Weekly picker tab buttons
    public RelativeLayout btnDaily, btnToolTip, btnPayToolTip, btnWeekly, btnMonthly;

    //Rips
    public MaterialRippleLayout lockRip;
    public FirmaTextView deviceActiveDate;
    public ImageView iconLock;
    public FirmaTextView deviceActiveH, tvDaysVal, tvHoursVal, tvMinsVal, tvsecsVal;

    //pay to unlock
    public RelativeLayout btnUnlock;
    public RelativeLayout unlockLimitView;
    public ImageView unlockIcon;

    public FirmaTextView unlockText;

    //statement
    public RelativeLayout btnDownloadStatement, btnDownloadStatementComplete;

    public MaterialRippleLayout statementRip, statementCompleteRip;

    public FirmaTextView asOf, issueDate;
    public FirmaTextView loanDailyAmt, loanWeeklyAmt, loanMonthlyAmt;

    public FirmaTextView TotalPayment, TotPayment, AmtToUnlock, Balance, OutStanding, outstandingBalanceText, InstallmentAmount, DailyPayment;

    //Payments
    public ImageView payIcon;
    public RelativeLayout payButton;

    public SeekBar seekBar;
    public FirmaTextView progressText;

    public RelativeLayout btnCheckProgress;

    public RelativeLayout loanCompleteView;

    public LinearLayout activeLoanView;

    public FirebaseRemoteConfig remoteConfig;

    public CarouselView mainCarouselView;
    public CarouselView sideCarouselView;

    public ViewListener mainViewListener;
    public ViewListener sideViewListener;

    // ---------------------------
    // CAROUSEL CONFIG
    // ---------------------------

    // Slide interval for the carousels, in seconds
    public int slideIntervalSeconds = 8;
    public boolean hasPayTooltip = true;

    public boolean hasUnlockTooltip = true;

    public String payTooltipCarouselJson = "";

    // Titles for SIDE carousel
    public final int[] slideTitleIds = {
            Drawables.t1,
            Drawables.t2,
            Drawables.t3,
            Drawables.t4,
            Drawables.t5
    };

    /**
     * Paired by index with slideTitleIds; both arrays hold five entries.
     */
    public final int[] slideSubtitleIds = {
            Drawables.p1,
            Drawables.p2,
            Drawables.p3,
            Drawables.p4,
            Drawables.p5
    };

    public boolean accessibilityHasPayIcon = true;

    // ---------------------------
    // INTENT NETWORK RECEIVER
    // ---------------------------
    public androidx.appcompat.app.AppBroadcastReceiver connectivityReceiver;

    //Network view components
    public RelativeLayout btnNetwork;
    public ImageView progressWheelNetwork;

    public CountDownTimer countDownTimer;

    /**
     * Day, month and four-digit year separated by dashes.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * 24-hour clock, hours and minutes only.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * Keeps onStart and onStop from registering or unregistering the receiver twice; it is set
     * only after the platform call succeeds.
     */
    public boolean isReceiverRegistered = false;

    /**
     * Renders the temporary-unlock control from unLockTime. A negative value means free attempts
     * are used up, and a positive value is an epoch-millisecond expiry. Zero matches neither
     * branch and leaves every view as it was.
     */
    public static void updateUnlockState(
            RelativeLayout unlockLimitView,
            FirmaTextView unlockText,
            ImageView unlockIcon,
            RelativeLayout unlockButton,
            long unLockTime) {

        // -------------------------------------------------------
        // MAX FREE UNLOCK ATTEMPTS REACHED
        // -------------------------------------------------------
        if (unLockTime < 0) {
            // Reads the static context, so onCreateView must already have run; otherwise this
            // dereferences null.
            Toast.makeText(
                    HomeFragment.context,
                    HomeFragment.context.getResources().getString(StringIds.maxunlockattempts),
                    Toast.LENGTH_SHORT
            ).show();

            unlockLimitView.setVisibility(View.VISIBLE);

            unlockText.setText(
                    HomeFragment.context.getResources().getString(StringIds.temporaryunlock)
            );

            unlockIcon.setImageResource(Drawables.ics_unlock_locked);
            // Locked: orange button
            unlockButton.setBackgroundResource(Drawable2.rounded_list_button_orange);

            // Clears the stored expiry and re-enables the button, leaving the control in its
            // orange locked state.
            prefs.setTemporaryActiveTill(0L);
            unlockButton.setEnabled(true);

            return;
        }

        // -------------------------------------------------------
        // TEMPORARILY UNLOCKED: COUNTDOWN
        // -------------------------------------------------------
        if (unLockTime > 0) {

            // While a temporary unlock is counting down, the unlock limit view is hidden and the
            // unlock button cannot be pressed again.
            unlockLimitView.setVisibility(View.GONE);
            unlockButton.setEnabled(false);

            // Example: an expiry of 1,000,000 with the clock at 940,000 leaves 60,000 ms, a
            // one-minute countdown. A clock past the expiry gives a negative remainder.
            long timeRemaining = unLockTime - System.currentTimeMillis();

            // The expiry has already passed, so no timer starts. The button stays disabled from
            // above, and the stored expiry is cleared.
            if (timeRemaining < 0) {
                unlockText.setText(
                        HomeFragment.context.getResources().getString(StringIds.devicealreadyunlocked)
                );

                unlockIcon.setImageResource(Drawables.ics_unlock_timer);
                unlockButton.setBackgroundResource(Drawable2.rounded_list_transparent_orange_light_stroke);

                prefs.setTemporaryActiveTill(0L);
                return;
            }

            // The timer gets the remaining milliseconds and the same three views; the icon and
            // background are applied after it starts.
            new TemporaryUnlockTimer(
                    timeRemaining,
                    unlockText,
                    unlockIcon,
                    unlockButton
            ).start();
            unlockIcon.setImageResource(DrawableRes.ics_unlock_timer);
            unlockButton.setBackgroundResource(DrawableRes.rounded_list_transparent_orange_light_stroke);
        }
    }

    /**
     * Always sets the "NN%" text, but moves the label only once both views have been measured.
     * Before layout, both widths are 0 and the label keeps its position.
     */
    public static void positionProgressLabel(SeekBar seekBar, FirmaTextView progressText, int progress) {
        progressText.setText(progress + "%");
        if (seekBar.getWidth() != 0 && progressText.getWidth() != 0) {
            // Clamping to 1 keeps the fraction below from dividing by zero when the bar's max is
            // 0.
            int max = Math.max(1, seekBar.getMax());

            int paddingLeft = seekBar.getPaddingLeft();
            int paddingRight = seekBar.getPaddingRight();
            // The thumb travels only across the width inside the padding.
            int usableWidth = seekBar.getWidth() - paddingLeft - paddingRight;

            // In right-to-left layouts progress grows from the right edge, so the fraction is
            // mirrored in the next calculation.
            boolean isRtl = ViewCompat.getLayoutDirection(seekBar) == ViewCompat.LAYOUT_DIRECTION_RTL;

            // Example: a bar 500 px wide with 20 px padding on each side gives 460 usable.
            // Progress 50 of 100 is 0.5, so the center is 0.5*460+20 = 250, and a 60 px label
            // starts at 220.
            float fraction = (float) progress / max;

            // Center the label over the thumb, constrained within the bar
            int left = (int) ((isRtl ? 1.0F - fraction : fraction) * usableWidth + paddingLeft) - progressText.getWidth() / 2;
            // Keeps the label inside the bar. At progress 100 the raw left is 480-30 = 450, which
            // is clamped to 500-60 = 440.
            left = Math.max(0, Math.min(left, seekBar.getWidth() - progressText.getWidth()));

            // translationX is an offset from the laid-out position, so the absolute x computed
            // above has getLeft subtracted.
            progressText.setTranslationX(left - progressText.getLeft());
        }
    }

    /**
     * Runs PostRunnable in mode 1 on a new thread; onCreateView starts the same runnable class in
     * mode 0.
     */
    public static void refreshInBackground(HomeFragment homeFragment) {
        new Thread(new PostRunnable(homeFragment, 1)).start();
    }

    /**
     * Tries operator settings, then wireless settings, then general settings, stopping at the
     * first screen that resolves and starts. resolveActivity returning null means no app handles
     * that screen, so the next one is tried.
     */
    public static void openNetworkSettings(MainActivity mActivity) {

        // Try Network Operator Settings
        Intent operatorIntent = new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS);
        // NEW_TASK is added so the settings screen opens as its own task.
        operatorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (operatorIntent.resolveActivity(mActivity.getPackageManager()) != null) {
            try {
                mActivity.startActivity(operatorIntent);
                // A successful start returns here; a thrown start is logged and falls through to
                // the next choice.
                return;
            } catch (Exception e) {
                Log.e("Error", "Failed to open Network Operator settings: " + e.getMessage());
            }
        }

        // Fallback: Wireless Settings
        Intent wifiIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        wifiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (wifiIntent.resolveActivity(mActivity.getPackageManager()) != null) {
            try {
                mActivity.startActivity(wifiIntent);
                return;
            } catch (Exception e) {
                Log.e("Error", "Failed to open Wireless settings: " + e.getMessage());
            }
        }

        // Fallback: General Settings
        Intent generalIntent = new Intent(Settings.ACTION_SETTINGS);
        generalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Last choice: if this fails too, the error is only logged and nothing opens.
        if (generalIntent.resolveActivity(mActivity.getPackageManager()) != null) {
            try {
                mActivity.startActivity(generalIntent);
            } catch (Exception e) {
                Log.e("Error", "Failed to open General settings: " + e.getMessage());
            }
        } else {
            Log.e("Error", "No Activity found to handle General settings intent");
        }
    }

    /**
     * Replaces remoteConfig on every call and adds another update listener each time. This
     * variant passes 0 to its listeners; fetchLoanData is identical apart from passing 1.
     */
    public final void fetchPaymentData() {
        (remoteConfig = (FirebaseRemoteConfig) new CallbackAdapter(11).target).fetchAndActivate()
                .addOnCompleteListener(mainActivity, new CarouselFetchListener(this, 0));

        // Attached to the instance assigned just above, so each call adds a listener to the newest
        // remoteConfig.
        remoteConfig.addOnConfigUpdateListener(new ConfigListener(this, 0));
    }

    /**
     * Example: one boda asset and one tv asset give assetCount 2, so assetsView shows, mainRip
     * hides, the boda and tv buttons show, and the other three hide. With only one asset, only
     * mainRip shows.
     */
    public final void updateSectionVisibility() {
        // Toggle visibility for asset sections
        if (assetCount >= 2) {
            assetsView.setVisibility(View.VISIBLE);
            mainRip.setVisibility(View.GONE);
        } else {
            assetsView.setVisibility(View.GONE);
            mainRip.setVisibility(View.VISIBLE);
        }

        if (simuAssets.size() > 0) {
            simuRip.setVisibility(View.VISIBLE);
        } else {
            simuRip.setVisibility(View.GONE);
        }

        if (bodaAssets.size() > 0) {
            bodaRip.setVisibility(View.VISIBLE);
        } else {
            bodaRip.setVisibility(View.GONE);
        }

        if (tvAssets.size() > 0) {
            tvRip.setVisibility(View.VISIBLE);
        } else {
            tvRip.setVisibility(View.GONE);
        }

        if (tuktukAssets.size() > 0) {
            tuktukRip.setVisibility(View.VISIBLE);
        } else {
            tuktukRip.setVisibility(View.GONE);
        }

        if (gariAssets.size() > 0) {
            gariRip.setVisibility(View.VISIBLE);
        } else {
            gariRip.setVisibility(View.GONE);
        }
    }

    /**
     * Calls addDeviceChips for each non-empty group in the fixed order boda, tv, tuktuk, gari,
     * simu. Each call clears the container and sets the main icon, so the last non-empty group in
     * this order is the one left on screen. For example, with boda and simu assets, the simu chips
     * and icon remain.
     */
    public final void addDeviceGroups() {

        // BODA
        if (bodaAssets != null && bodaAssets.size() > 0) {
            addDeviceChips("boda", bodaAssets);
        }

        // TV
        if (tvAssets != null && tvAssets.size() > 0) {
            addDeviceChips("tv", tvAssets);
        }

        // TUK TUK
        if (tuktukAssets != null && tuktukAssets.size() > 0) {
            addDeviceChips("tuktuk", tuktukAssets);
        }

        // GARI
        if (gariAssets != null && gariAssets.size() > 0) {
            addDeviceChips("gari", gariAssets);
        }

        // SIMU
        if (simuAssets != null && simuAssets.size() > 0) {
            addDeviceChips("simu", simuAssets);
        }
    }

    /**
     * Must run before any static helper here, because it assigns mainActivity, context and prefs.
     * It binds every view field, wires listeners, loads saved assets, then starts background
     * loading and the carousels.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutRes.fragment_home_revamp, container, false);
        // mainActivity, context and prefs are static, so every HomeFragment shares them. The most
        // recently created view wins, and the static helpers depend on this having run.
        mainActivity = (MainActivity) getActivity();

        // The application context is stored statically, not the activity, so it outlives this
        // view; the Toasts in updateUnlockState use it.
        context = mainActivity.getApplicationContext();
        // Initialize shared preferences
        prefs = new AppPrefs(context);

        // The network view, its button and its progress wheel are looked up inside loadingItems,
        // not the root.
        loadingItems = rootView.findViewById(IdRes.loadingItems);
        scrollView = rootView.findViewById(IdRes.scrollView);
        swipeRefreshLayout = rootView.findViewById(IdRes.swipeRefreshLayout);

        // This inflater comes from the system service on the application context, not from the
        // onCreateView parameter.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        networkView = loadingItems.findViewById(IdRes.networkView);
        btnNetwork = loadingItems.findViewById(IdRes.btnNetwork);
        progressWheelNetwork = loadingItems.findViewById(IdRes.progressWheelNetwork);

        jijengeContainer = rootView.findViewById(IdRes.jijengeContainer);
        btnUserIcon = rootView.findViewById(IdRes.btnUserIcon);
        userNameTextView = rootView.findViewById(IdRes.userName);
        userInitialsTextView = rootView.findViewById(IdRes.userInitials);

        userNameTextView = rootView.findViewById(IdRes.userName);
        userInitialsTextView = rootView.findViewById(IdRes.userInitials);

        // Set username from preferences
        userNameTextView.setText(prefs.getPhoneNumber());
        // The phone number is shown first. If reading initials or the first name throws, the catch
        // leaves the phone number as the displayed name. On success, the first name replaces it.
        try {
            userInitialsTextView.setText(GeneralCommands.getInitials(prefs.getPhoneNumber()));
            userNameTextView.setText(prefs.store.getStringPref("UserFirstName"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        btnNotifications = rootView.findViewById(IdRes.btnNotifications);
        btnRefreshAccount = rootView.findViewById(IdRes.btnRefreshAccount);

        //UI Asset components
        assetsView = rootView.findViewById(IdRes.assetsView);

        mainRip = rootView.findViewById(IdRes.mainRips);
        main_icon = rootView.findViewById(IdRes.iconMain);

        simuRip = rootView.findViewById(IdRes.simuRips);
        bodaRip = rootView.findViewById(IdRes.bodaRips);
        tvRip = rootView.findViewById(IdRes.tvRips);
        tuktukRip = rootView.findViewById(IdRes.tukTukRips);
        gariRip = rootView.findViewById(IdRes.gariRips);

        simuButton = rootView.findViewById(IdRes.btnSimu);
        bodaButton = rootView.findViewById(IdRes.btnBoda);
        tvButton = rootView.findViewById(IdRes.btnTv);
        tukTukButton = rootView.findViewById(IdRes.btnTukTuk);
        gariButton = rootView.findViewById(IdRes.btnGari);

        bodaIcon = rootView.findViewById(IdRes.iconBoda);
        simuIcon = rootView.findViewById(IdRes.iconSimu);
        tvIcon = rootView.findViewById(IdRes.iconTv);
        tukTukIcon = rootView.findViewById(IdRes.iconTukTuk);
        gariIcon = rootView.findViewById(IdRes.iconGari);

        // Secondary devices container
        secondaryDevicesContainer =
                rootView.findViewById(IdRes.secondaryDevicesContainer);

        //Active view
        activeUntilView = rootView.findViewById(IdRes.activeUntilView);
        tempUnlockView = rootView.findViewById(IdRes.tempUnlockView);
        countView = rootView.findViewById(IdRes.countView);

        toolTipRip = rootView.findViewById(IdRes.unlockToolTipRips);
        btnToolTip = rootView.findViewById(IdRes.btnUnlockTip);

        payToolTipRip = rootView.findViewById(IdRes.payToolTipRips);
        btnPayToolTip = rootView.findViewById(IdRes.btnPayTip);

        //Pick buttons
        btnDaily = rootView.findViewById(IdRes.btnDaily);
        btnWeekly = rootView.findViewById(IdRes.btnWeekly);
        btnMonthly = rootView.findViewById(IdRes.btnMonthly);

        //Lock button
        lockRip = rootView.findViewById(IdRes.unlockRips);
        btnUnlock = rootView.findViewById(IdRes.btnUnlock);
        deviceActiveDate = rootView.findViewById(IdRes.deviceActiveDate);
        iconLock = rootView.findViewById(IdRes.iconLock);

        deviceActiveH = rootView.findViewById(IdRes.deviceActiveH);
        tvDaysVal = rootView.findViewById(IdRes.tvDaysValue);
        tvHoursVal = rootView.findViewById(IdRes.tvHoursValue);
        tvMinsVal = rootView.findViewById(IdRes.tvMinutesValue);
        tvsecsVal = rootView.findViewById(IdRes.tvSecondsValue);

        //Unlock button
        btnUnlock = rootView.findViewById(IdRes.btnUnlock);
        unlockLimitView = rootView.findViewById(IdRes.unlockLimitView);
        unlockIcon = rootView.findViewById(IdRes.unlockIcon);
        unlockText = rootView.findViewById(IdRes.unlockText);

        statementRip = rootView.findViewById(IdRes.statementRips);
        statementCompleteRip = rootView.findViewById(IdRes.statementCompleteRips);

        //Payment button
        payIcon = rootView.findViewById(IdRes.payIcon);
        AmtToUnlock = rootView.findViewById(IdRes.amountValue);
        TotalPayment = rootView.findViewById(IdRes.amountToUnlockLabel);

        payButton = rootView.findViewById(IdRes.btnPay);

        Balance = rootView.findViewById(IdRes.loanBalance);
        OutStanding = rootView.findViewById(IdRes.loanTotalPayment);

        //download btn
        btnDownloadStatement = rootView.findViewById(IdRes.btnDownloadStatement);
        asOf = rootView.findViewById(IdRes.asOf);
        issueDate = rootView.findViewById(IdRes.issueDateText);

        loanDailyAmt = rootView.findViewById(IdRes.loanDailyAmount);
        loanWeeklyAmt = rootView.findViewById(IdRes.loanWeeklyAmount);
        loanMonthlyAmt = rootView.findViewById(IdRes.loanMonthlyAmount);

        //Check progress btn
        btnCheckProgress = rootView.findViewById(IdRes.btnCheckProgress);

        //Loan complete view
        loanCompleteView = rootView.findViewById(IdRes.loanCompleteView);
        activeLoanView = rootView.findViewById(IdRes.activeLoanView);

        btnDownloadStatementComplete = rootView.findViewById(IdRes.btnDownloadStatementComplete);
        TotPayment = rootView.findViewById(IdRes.totalPaymentText);
        outstandingBalanceText = rootView.findViewById(IdRes.outstandingBalanceText);
        InstallmentAmount = rootView.findViewById(IdRes.installmentAmountText);
        DailyPayment = rootView.findViewById(IdRes.dailyPaymentText);

        // Each button gets the same listener class with a different index, and the index picks the
        // action: 2 simu, 10 boda, 11 tv, 12 tuktuk, 13 gari.
        simuButton.setOnClickListener(new ActionClickListener2(this, 2));

        bodaButton.setOnClickListener(new ActionClickListener2(this, 10));

        tvButton.setOnClickListener(new ActionClickListener2(this, 11));

        tukTukButton.setOnClickListener(new ActionClickListener2(this, 12));

        gariButton.setOnClickListener(new ActionClickListener2(this, 13));

        // Seek bar
        seekBar = rootView.findViewById(IdRes.seekBar);
        seekBar.setOnTouchListener(new TouchConsumer());
        progressText = rootView.findViewById(IdRes.progressText);

        btnUserIcon.setOnClickListener(new DialogActionClickListener(11));

        // -------------------------------------------------------------------------
        // Asset Loader Logic
        // Responsible for initializing, validating, and displaying device assets
        // belonging to the selected user (SIMU, TUKTUK, GARI, BODA, etc.)
        // -------------------------------------------------------------------------

        // Load asset object from preferences
        assetObject = prefs.getCurrentAsset();

        // -----------------------------------
        // AUTO-LOAD ASSETS FROM PREFERENCES
        // -----------------------------------
        if (prefs.getAssets().size() > 0) {
            // Assets exist locally, load them from preferences
            if ((assets = prefs.getAssets()).size() > 0) {
                // Reached only when prefs hold at least one asset; with none, nothing is sorted
                // and the device sections keep their layout defaults.
                ArrayList list = assets;
                // Validate assets list
                if (list != null && list.size() != 0) {
                    // Resets the count and the five lists before sorting, so re-creating the view
                    // does not double-count.
                    clearAssets();
                    // Loop through the list of assets
                    for (Object item : list) {
                        // Each entry is cast to AssetObject, so the stored list must hold only
                        // that type.
                        AssetObject asset = (AssetObject) item;
                        // Check if user is a SIMU user based on asset type
                        if (("" + asset.getAssetTypeId()).equals("4")) {
                            // The type id is turned into a string before comparing, so numeric and
                            // string ids match alike. These flags are only ever set true here, so
                            // a mixed list, such as types 4 and 1, sets both IsSimuUser and
                            // IsBodaUser.
                            prefs.store.putBooleanPref("IsSimuUser", true);
                        } else {
                            // Default mark as BODA user if not explicitly SIMU
                            prefs.store.putBooleanPref("IsBodaUser", true);
                        }
                        // Sort asset into category (SIMU / BODA / TUKTUK / GARI / TV)
                        sortAsset(asset);
                    }

                    // Add device chips and update visibility UI
                    addDeviceGroups();
                    // Runs after the chips are added, so visibility reflects the final counts.
                    updateSectionVisibility();
                }
            } else {
                loadLoans();
            }
        }

        // Notifications button
        btnNotifications.setOnClickListener(new DialogActionClickListener(12));

        // Refresh account button
        btnRefreshAccount.setOnClickListener(new ActionClickListener2(this, 14));

        // Do we have loan agreement?
        prefs.store = new VersionHolder(prefs.context);
        // prefs.store is replaced with a fresh VersionHolder just before this read. Earlier reads
        // in this method went through the previous holder.
        if (prefs.store.getBooleanPref("HasLoanAgreement")) {

            // The agreement flag controls both download buttons together: the one for active loans
            // and the one for completed loans.
            statementRip.setVisibility(View.VISIBLE);
            statementCompleteRip.setVisibility(View.VISIBLE);
        } else {

            statementRip.setVisibility(View.GONE);
            statementCompleteRip.setVisibility(View.GONE);
        }

        // Both download buttons use ActionClickListener2, with indexes 15 and 0.
        btnDownloadStatement.setOnClickListener(new ActionClickListener2(this, 15));
        btnDownloadStatementComplete.setOnClickListener(new ActionClickListener2(this, 0));

        //Check progress
        btnCheckProgress.setOnClickListener(new ActionClickListener2(this, 1));

        // Pay and plan buttons go to the payment tab with this asset, btnUnlock asks for a
        // temporary unlock, and the two tips open the pay and unlock carousels.
        payButton.setOnClickListener(new ActionClickListener2(this, 3));
        btnDaily.setOnClickListener(new ActionClickListener2(this, 4));
        btnWeekly.setOnClickListener(new ActionClickListener2(this, 5));
        btnMonthly.setOnClickListener(new ActionClickListener2(this, 6));
        btnUnlock.setOnClickListener(new ActionClickListener2(this, 7));
        btnPayToolTip.setOnClickListener(new ActionClickListener2(this, 8));
        btnToolTip.setOnClickListener(new ActionClickListener2(this, 9));

        // Load initial data in the background
        new Thread(new PostRunnable(this, 0)).start();

        // Pull-to-refresh goes through CallbackDispatcher with index 5.
        swipeRefreshLayout.setOnRefreshListener(new CallbackDispatcher(this, 5));
        // Set listener for OnScrollChanged event
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollEnabledListener(this));

        // Created here but registered only in onStart, so it exists before the first registration
        // attempt.
        connectivityReceiver = new androidx.appcompat.app.AppBroadcastReceiver(this, 4);

        // Retry on network button clicked
        btnNetwork.setOnClickListener(new DialogActionClickListener(this, 10));

        // Both calls share one try. If fetchPaymentData throws, initCarousel is skipped, and the
        // exception is swallowed so the view is still returned.
        try {
            fetchPaymentData();
            // Carousel
            initCarousel();
        } catch (Exception e) {

        }
        return rootView;
    }

    /**
     * Registers for connectivity broadcasts once per start. If registration throws, the flag stays
     * false and the next onStart tries again.
     */
    @Override
    public final void onStart() {
        super.onStart();

        if (!isReceiverRegistered && getContext() != null) {
            try {
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                getContext().registerReceiver(connectivityReceiver, filter);
                isReceiverRegistered = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirrors onStart. The flag is cleared only after a successful unregister, so a failure leaves
     * it set for the next onStop.
     */
    @Override
    public final void onStop() {
        super.onStop();

        if (isReceiverRegistered && getContext() != null) {
            try {
                getContext().unregisterReceiver(connectivityReceiver);
                isReceiverRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // --------------------------------------------------------
    // ASSET HANDLING
    // --------------------------------------------------------
    public final void sortAsset(AssetObject asset) {

        // Simu asset category
        if (("" + asset.getAssetTypeId()).equals("4")) {
            // Saving asset to preference
            prefs.setCurrentAsset(asset);
            // Only simu assets are saved as the current asset, so with several simu assets the
            // last one sorted wins.
            simuAssets.add(asset);
            assetCount++;
        }
        // Tuk tuk asset category
        else if (("" + asset.getAssetTypeId()).equals("2")) {
            // Type ids 2, 1, 3 and 5 go to the tuktuk, boda, gari and tv lists. Any other id
            // matches no branch and is neither listed nor counted.
            tuktukAssets.add(asset);
            assetCount++;
        }
        // Boda asset category
        else if (("" + asset.getAssetTypeId()).equals("1")) {
            bodaAssets.add(asset);
            assetCount++;
        }
        // Gari asset category
        else if (("" + asset.getAssetTypeId()).equals("3")) {
            gariAssets.add(asset);
            assetCount++;
        }
        // TV asset category
        else if (("" + asset.getAssetTypeId()).equals("5")) {
            tvAssets.add(asset);
            assetCount++;
        }
    }

    /**
     * Resets only the count and the five per-type lists; the assets field and any chips already on
     * screen stay as they are.
     */
    public final void clearAssets() {
        assetCount = 0;

        if (simuAssets != null) simuAssets.clear();
        if (bodaAssets != null) bodaAssets.clear();
        if (tvAssets != null) tvAssets.clear();
        if (tuktukAssets != null) tuktukAssets.clear();
        if (gariAssets != null) gariAssets.clear();
    }

    /**
     * Example: at density 2.75, 25 dp is 68.75, which rounds to 69 px.
     */
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Logs a page view when this Fragment becomes visible to the user.
     *
     * @param isVisibleToUser Whether this Fragment's contents are visible to the user.
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        // Logs only when the fragment is actually shown and the hint is true, using the static
        // mainActivity.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisible() && isVisibleToUser) {
            // Log analytics
            GeneralCommands.logEvent(mainActivity, "view_page", "view_page");
        }
    }

    /**
     * Fires one detail request per saved loan and returns the current assets field at once.
     * Results arrive later through each MeasureTask, which share answers and the full loan
     * list.
     */
    public final ArrayList loadLoans() {

        // With no saved loans the loop does nothing: clearAssets still runs, and the assets field
        // is returned unchanged.
        ArrayList list = prefs.getLoanListItems();
        ArrayList answers = new ArrayList<>();

        clearAssets();

        // Fetch details for every saved loan; each result is handled by its own task
        for (int i = 0; i < list.size(); i++) {
            LoanListItemObject loan = (LoanListItemObject) list.get(i);

            // Each loan gets its own controller, bound to the activity and the loadingItems view,
            // and requests that loan's details by number.
            LoanFlowController loanFlow = new LoanFlowController();
            loanFlow.init(mainActivity, loadingItems);
            loanFlow.loadLoanDetails(loan.getLoanNumber(), false);

            // One task per loan; the same answers list is given to all of them.
            MeasureTask task = new MeasureTask();
            // Every task points back to this fragment and shares the answers list and the full
            // loan list, so results from all loans gather in one place.
            task.fragment = this;
            task.loan = loan;
            task.answers = answers;
            task.loans = list;

            loanFlow.loanDetailsCallback = task;
        }

        // Returns the field right away; the detail requests above do not update it before this
        // return.
        return assets;
    }

    /**
     * Reads config["brazil"] and uses its "br" array only when that key exists and the language is
     * "br"; otherwise it uses "en". A missing "en" makes getJSONArray throw the declared
     * JSONException. With no "brazil" key, slides stay empty and the carousel is left untouched.
     */
    public final void setupMainCarousel(JSONObject config) throws JSONException {
        JSONArray slides = new JSONArray();
        // Pick the slides for the current language, falling back to English
        if (config.has("brazil")) {
            JSONObject country = config.getJSONObject("brazil");
            if (country.has("br") && prefs.getLanguage().equals("br")) {
                slides = country.getJSONArray("br");
            } else {
                slides = country.getJSONArray("en");
            }
        }
        if (slides.length() > 0) {
            CarouselView carousel = mainCarouselView;
            if (carousel != null) {
                // Seconds become milliseconds: the default of 8 gives 8000 ms.
                carousel.setSlideInterval(slideIntervalSeconds * 1000);
                mainCarouselView.setPageCount(slides.length());
                mainViewListener = new SlideViewListener(19, this, slides);
                mainCarouselView.setPageCount(slides.length());
                mainCarouselView.setViewListener(mainViewListener);
            }
        }
    }

    /**
     * Picks slides the same way as setupMainCarousel, but fills the side carousel through
     * SlideListener, replacing whatever listener initCarousel set.
     */
    public final void setupSideCarousel(JSONObject config) throws JSONException {
        JSONArray slides = new JSONArray();
        // Pick the slides for the current language, falling back to English
        if (config.has("brazil")) {
            JSONObject country = config.getJSONObject("brazil");
            if (country.has("br") && prefs.getLanguage().equals("br")) {
                slides = country.getJSONArray("br");
            } else {
                slides = country.getJSONArray("en");
            }
        }
        if (slides.length() > 0) {
            CarouselView carousel = sideCarouselView;
            if (carousel != null) {
                carousel.setSlideInterval(slideIntervalSeconds * 1000);
                sideCarouselView.setPageCount(slides.length());
                sideViewListener = new SlideListener(this, slides, 18, false);
                sideCarouselView.setPageCount(slides.length());
                sideCarouselView.setViewListener(sideViewListener);
            }
        }
    }

    /**
     * Rebuilds the chip row for one asset type, auto-selects its first chip, sets the main icon,
     * then refreshes section visibility. Removing all views first means only this call's chips
     * remain.
     */
    public final void addDeviceChips(String typ, ArrayList assetsList) {

        secondaryDevicesContainer.removeAllViews();
        firstChip = null;
        View firstTile = null;

        for (int i = 0; i < assetsList.size(); i++) {

            AssetObject asset = (AssetObject) assetsList.get(i);

            // Default name: make and full model
            String chipTitle = asset.getVehicleMakeName() + " " + asset.getVehicleModelName();

            // Keep the make and the first word of the model, plus any storage size (e.g. "64GB")
            String parsedName = asset.getVehicleModelName();
            // Example: make "Make" and model "X1 Pro 128GB" split into X1, Pro and 128GB. The
            // title starts as "Make X1"; the second part has no "GB", the third does, so the
            // result is "Make X1 128GB". A model starting with a space gives an empty first part
            // and keeps the full default title.
            String[] parts = parsedName.split(" ");

            if (parts.length > 0 && parts[0].length() > 0) {
                chipTitle = asset.getVehicleMakeName() + " " + parts[0];

                if (parts.length > 1 && parts[1].contains("GB")) {
                    chipTitle = chipTitle + " " + parts[1];
                }

                if (parts.length > 2 && parts[2].contains("GB")) {
                    chipTitle = chipTitle + " " + parts[2];
                }
            }

            // --- build chip with Firma font ---
            FirmaTextView chip = new FirmaTextView(mainActivity, null, 0);
            // isInEditMode is true only in the layout editor preview, where the custom font is not
            // loaded.
            if (!chip.isInEditMode()) {
                chip.setTypeface(chip.getFont(0));
            }
            chip.setText(chipTitle);

            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            dpToPx(25)
                    );

            // Only chips after the first get a left margin, so the row starts flush.
            if (i > 0) {
                lp.setMargins(dpToPx(10), 0, 0, 0);
            }

            chip.setLayoutParams(lp);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(dpToPx(15), 0, dpToPx(15), 0);
            // getDimension already returns pixels, so the unit is PX to avoid scaling twice.
            chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.textsize_xsmall));
            chip.setTextColor(ContextCompat.getColor(mainActivity, ColorRes.white));
            chip.setBackgroundResource(Drawables.rounded_pill_dark);

            // store tag + click
            chip.setTag(asset);

            // Every chip gets the same listener class and index, so the asset tag set above is the
            // only per-chip data attached.
            chip.setOnClickListener(new com.google.android.material.textfield.DeviceStatusClickListener(this, 3));

            secondaryDevicesContainer.addView(chip);

            // auto-select first chip
            if (i == 0) {
                firstTile = chip;
            }
        }

        // Perform first chip click initially
        if (firstTile != null) {
            // performClick runs the chip's listener as if tapped, selecting the group's first
            // asset each time the row is rebuilt.
            firstTile.performClick();
        }

        // Apply icon logic
        if (typ.equals("simu")) {
            // The type strings match those sent by addDeviceGroups; an unknown type leaves the
            // icon unchanged.
            main_icon.setImageResource(Drawables.ics_simu);
        }
        if (typ.equals("boda")) {
            main_icon.setImageResource(Drawables.ics_boda);
        }
        if (typ.equals("tv")) {
            main_icon.setImageResource(Drawables.ics_icon_tv);
        }
        if (typ.equals("gari")) {
            main_icon.setImageResource(Drawables.ics_gari);
        }
        if (typ.equals("tuktuk")) {
            main_icon.setImageResource(Drawables.ics_tuk_tuk);
        }

        // Visibility logic
        updateSectionVisibility();
    }

    /**
     * Sets the side carousel to one page per title id (five) through PreviewPageFactory. Whichever
     * of this and setupSideCarousel runs later decides the listener and page count. It assumes
     * sideCarouselView has been assigned.
     */
    public final void initCarousel() {
        sideViewListener = new PreviewPageFactory(this, 0);

        sideCarouselView.setPageCount(slideTitleIds.length);
        sideCarouselView.setViewListener(sideViewListener);
    }

    public final void fetchLoanData() {
        (remoteConfig = (FirebaseRemoteConfig) new CallbackAdapter(11).target).fetchAndActivate()
                .addOnCompleteListener(mainActivity, new CarouselFetchListener(this, 1));

        // Like fetchPaymentData, this passes mode 1 to both the completion and the update
        // listener, attaching them to the instance just assigned.
        remoteConfig.addOnConfigUpdateListener(new ConfigListener(this, 1));
    }

}
