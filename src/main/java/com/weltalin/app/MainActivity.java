/*
 * Hosts the app's main screen: a five-tab pager, a side drawer, a toolbar, a service-down banner
 * and a rate-the-app prompt. onCreate wires the views in order and stores the activity,
 * application context and preferences in static fields, so static helpers such as refreshUserInfo,
 * shareViaWhatsApp and setHtmlText can reach them from other classes. It then asks for storage and
 * location permissions, starts the loan-details and payments requests, and fetches remote config.
 * Back presses, the home button and the drawer rows all route through handleBackPress,
 * toggleDrawer and the listeners set up in setupDrawerMenu. onResume decides each time whether to
 * show the rating dialog.
 */
package com.weltalin.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppRunnable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.MainBackPressedCallback;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.weltalin.app.font.FirmaTextView;
import com.weltalin.app.prefs.AppPrefs;
import com.weltalin.app.view.DrawerIcon;
import com.balysv.materialripple.MaterialRippleLayout;
import com.weltalin.app.view.ViewPagerNoScroll;

import events.AppEvent;

import b8.RateAppHolder;

import app.util.FragmentUtils;

import com.orhanobut.dialogplus.DialogPlus;
import ed.DialogBackClickListener;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;

import app.ui.ConfigUpdateListener;
import app.ui.DialogActionClickListener;
import app.ui.DialogClickListener;
import app.ui.DrawerItemListener;
import app.ui.DrawerToggleListener;
import app.ui.MultiActionClickListener;
import app.ui.PageChangeListener;
import app.ui.RateDialogClickListener;
import app.ui.TabIconMode;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.ui2.ActivationFragment;
import app.ui2.CallbackAdapter;
import app.ui2.HelpFragment;
import app.ui2.HomeFragment;
import app.ui2.NotificationsFragment;
import app.ui2.PaymentFragment;

import app.loan.ApiCallback;
import app.loan.LoanFlowController;
import app.loan.RetrofitHolder;

import app.api.LoanApi;
import ld.TabPagerAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import r5.TabClickListener;

import app.tasks.VersionHolder;

import y9.ActivationCallback;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Many fields are static and only get values in onCreate. Any static method here that reads them
 * must not run before the first onCreate, or it meets null references.
 */
public class MainActivity extends BaseActivity
{
    /**
     * Shared preferences wrapper, replaced on every onCreate; read by the static helpers and by
     * the drawer and rating logic.
     */
    public static AppPrefs session;
    /**
     * The most recently created instance; the static helpers use it to start activities, inflate
     * views and show toasts.
     */
    public static MainActivity activity;
    public SmartTabLayout tabLayout;
    public RelativeLayout mainContentLayout;
    public RelativeLayout loadingLayout;
    public RelativeLayout serviceDownButton;
    public MaterialRippleLayout serviceDownRipple;


    /**
     * The application context, not the activity, so that string lookups in static helpers do not
     * depend on a live window.
     */
    public static Context appContext;
    public static String selectedPlanPeriod = "daily";
    public int maxUnlockCount = 3;
    public int payOtherMaxAttempts = 5;
    public TabIconMode tabIconMode;
    public boolean upgradeFeatureEnabled = true;
    public static FirmaTextView userNameView;
    public static FirmaTextView userNumberView;
    public ViewGroup tabContainer;
    /**
     * Static so handleBackPress and code outside this class can read or switch the current tab;
     * its page indices follow the order in which onCreate adds fragments (0 home … 4 support).
     */
    public static ViewPagerNoScroll viewPager;

    public Toolbar toolbar;
    public TextView titleText;
    public DrawerLayout drawerLayout;
    public DrawerToggleListener drawerToggle;

    public FirebaseRemoteConfig remoteConfig;

    /**
     * Static flag that starts false; nothing in this class sets it.
     */
    public static boolean planPreselected;

    /**
     * Opens a WhatsApp chat with the support number, with the message pre-filled. The text is
     * URL-encoded as UTF-8 so spaces and symbols survive in the wa.me query string; for example
     * "Hi there" becomes "Hi+there". Any failure outside the inner catches, such as a null
     * session, ends in the outer catch with the "problem opening" toast.
     */
    public static void shareViaWhatsApp(String message) {
        try
        {
            String textEncoded = URLEncoder.encode(message, "UTF-8");

            String phoneNumberWithCountryCode = session.getSupportNumber();
            PackageManager packageManager = activity.getPackageManager();
            boolean whatsAppInstalled = true;

            // getPackageInfo throws NameNotFoundException when the package is absent; that
            // exception is the only thing that clears the flag.
            try
            {
                // checking if WhatsApp is installed
                packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                whatsAppInstalled = false;
            }

            if (whatsAppInstalled)
            {
                // Means WhatsApp is Installed
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Pinning the package sends the link straight to the WhatsApp app instead of
                // letting the system pick a handler.
                intent.setPackage("com.whatsapp");
                intent.setData(Uri.parse("https://wa.me/" + phoneNumberWithCountryCode + "?text=" + textEncoded));

                try {
                    activity.startActivity(intent);
                    // Returning here skips the generic-link fallbacks below; they run only when
                    // WhatsApp is absent or its activity could not be started.
                    return;
                }
                catch (ActivityNotFoundException e)
                {
                    e.printStackTrace();
                }
            }

            // App is not installed or could not be opened directly
            try
            {
                // Without a package set, any app that handles https links, such as a browser, can
                // open wa.me.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + phoneNumberWithCountryCode + "?text=" + textEncoded));

                activity.startActivity(intent);
            }
            catch (ActivityNotFoundException noHandler)
            {
                noHandler.printStackTrace();

                try
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + phoneNumberWithCountryCode + "?text=" + textEncoded));

                    activity.startActivity(intent);
                }
                catch (ActivityNotFoundException retryFailed)
                {
                    retryFailed.printStackTrace();
                    // Reached only when neither attempt found an activity to handle the link.
                    Toast.makeText(activity, appContext.getResources().getString(R.string.whatsappnotinstalled), Toast.LENGTH_SHORT).show();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(activity, appContext.getResources().getString(R.string.problemopeningwhatsapp), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the stored name and phone number into the drawer header and the home tab. It must run
     * after onCreate has bound userNameView and userNumberView.
     */
    public static void refreshUserInfo()
    {
        String userName = session.getUserName();
        // The match is a case-insensitive substring test, so a stored "null" or "NULL" shows as an
        // empty name. The home-tab initials below still read the raw stored name.
        if(session.getUserName().toLowerCase().contains("null")){
            userName = "";
        }
        userNameView.setText(userName);
        userNumberView.setText(session.getPhoneNumber());

        try
        {
            // HomeFragment's static views may not exist yet if the fragment has not built its
            // layout; the catch keeps that from stopping the drawer update.
            HomeFragment.userInitialsTextView.setText(GeneralCommands.getInitials(session.getUserName()));

            HomeFragment.userNameTextView.setText(session.store.getStringPref("UserFirstName"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        userNumberView.setText("" + session.getPhoneNumber());
    }

    /**
     * Order matters here. The static activity, appContext and session fields are set before any
     * code that reads them: refreshUserInfo, setupDrawerMenu and the loan requests.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // ── Rate prompt: record first-launch time (safe to call every launch) ──
        android.content.SharedPreferences ratePrefs = getSharedPreferences("rate_app_prefs", Context.MODE_PRIVATE);
        // Must be assigned here because onResume reads RateAppHolder.prefs without a null
        // check.
        RateAppHolder.prefs = new AppPrefs(this);



        // The install timestamp is written only once; later launches leave it alone, so onResume
        // can measure days since the first launch.
        if (!ratePrefs.contains("install_ts")) {
            ratePrefs.edit().putLong("install_ts", System.currentTimeMillis()).apply();
        }
        // Increment launch counter
        ratePrefs.edit().putInt("launches", ratePrefs.getInt("launches", 0) + 1).apply();

        // Runs before the static fields below are assigned, so it cannot rely on
        // MainActivity.activity or session from this launch.
        setupActivity();

        activity = this;
        appContext = getApplicationContext();
        session = new AppPrefs(appContext);
        loadingLayout = (RelativeLayout) findViewById(R.id.loadingItems);
        mainContentLayout = (RelativeLayout) findViewById(R.id.mainContent);

        userNameView = (FirmaTextView)findViewById(R.id.userName);
        userNumberView = (FirmaTextView)findViewById(R.id.userNumber);

        serviceDownRipple = (MaterialRippleLayout) mainContentLayout.findViewById(R.id.serviceDownRips);
        serviceDownButton = (RelativeLayout) findViewById(R.id.btnServiceDown);

        // The banner row is shown or hidden from the stored service-down state; the button opens
        // an action dialog.
        session.getServiceDownObject();

        if (session.getServiceDownObject().getServiceDown()){
            serviceDownRipple.setVisibility(View.VISIBLE);
        }else {
            serviceDownRipple.setVisibility(View.GONE);
        }

        serviceDownButton.setOnClickListener(
                new DialogActionClickListener(this,1)
        );
        Intent intent = getIntent();
        String startFrom = null;
        if (intent != null && intent.getStringExtra("start_from") != null) {
            startFrom = intent.getStringExtra("start_from");
        }
        // Missing either storage permission counts as missing.
        boolean missingStoragePermission = (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) ||
                (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED);

        // Android reports no rationale both on the very first request and after "don't ask again".
        // In either case the system prompt is requested directly with request code 1.
        if (((missingStoragePermission) && (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE"))) && (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")))
        {
            ActivityCompat.requestPermissions(this, storagePermissions, 1);
        }
        else if ((missingStoragePermission) && ((ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) || (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE"))))
        {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            alertDialogBuilder.setTitle(getString(R.string.permgivepermissions));
            alertDialogBuilder.setMessage(Html.fromHtml("<p>" + getString(R.string.permallow) + "</p>"));

            alertDialogBuilder.setNeutralButton(getString(R.string.okay), new DialogClickListener(this,0));
            alertDialogBuilder.show();
        }
        // Resolves the enum constant by its name string; a name that does not match throws
        // IllegalArgumentException and stops onCreate.
        tabIconMode = TabIconMode.valueOf("CUSTOM_TAB_ICONS");
        tabContainer = findViewById(R.id.theTab);
        // The tab header is inflated into tabContainer with attachToRoot false and then added by
        // hand, so its layout params come from the container.
        View tabHeader = LayoutInflater.from(this).inflate(R.layout.tab_layout_main, tabContainer, false);
        tabContainer.addView(tabHeader);
        viewPager = findViewById(R.id.theViewPager);
        tabLayout = findViewById(R.id.viewpagertab);
        LayoutInflater tabInflater = LayoutInflater.from(tabLayout.getContext());
        tabLayout.setCustomTabView(new VersionHolder(tabInflater, 18));
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        // Bind fragments to tabs
        adapter.addFragment(new HomeFragment(), getString(R.string.tab_1));
        // Tab order here sets the page indices used elsewhere: 0 home, 1 activation, 2 payment, 3
        // notifications, 4 support. updateTabStyles treats index 2 specially and handleBackPress
        // treats index 0 specially.
        adapter.addFragment(new ActivationFragment(), getString(R.string.tab_2));
        adapter.addFragment(new PaymentFragment(), getString(R.string.tab_3));
        adapter.addFragment(new NotificationsFragment(), getString(R.string.notifications));
        adapter.addFragment(new HelpFragment(), getString(R.string.support));
        viewPager.setAdapter(adapter);

        tabLayout.setViewPager(viewPager);

        // The bound of 5 matches the five fragments added above. getTabAt returns null for an
        // index with no tab, so adding or removing a fragment means changing this count.
        for (int i = 0; i < 5; i++)
        {
            tabLayout.getTabAt(i).setBackground(null);
        }

        // Styles the tabs once for the starting page; the page-change listener below restyles them
        // on later changes.
        int selected = viewPager.getCurrentItem();
        updateTabStyles(selected);

        tabLayout.setOnTabClickListener(new TabClickListener(this, 19));

        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        titleText = (TextView) toolbar.findViewById(R.id.titleBarText);

        // The toolbar title view is hidden, but its text is still set so it is ready if shown.
        titleText.setVisibility(View.GONE);

        titleText.setText(appContext.getResources().getString(R.string.tab_1));

        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);

        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);

        Drawable shadow = ContextCompat.getDrawable(drawerLayout.getContext(), R.drawable.drawer_shadow);

        drawerLayout.setDrawerShadow(shadow, GravityCompat.START);
        // The drawer toggle links the toolbar's home button to the drawer. onPostCreate and
        // onConfigurationChanged call syncState on it, so it must exist before those run.
        drawerToggle = new DrawerToggleListener(this, this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);

        drawerLayout.setDrawerListener(drawerToggle);
        DrawerIcon drawerIcon = new DrawerIcon(toolbar.getContext());

        new DrawerItemListener(this, 9);
        drawerToggle.active = true;

        setupDrawerMenu(drawerLayout);

        // The drawer header views were bound above, so the user info can now be filled in.
        refreshUserInfo();
        Thread thread = new Thread(new AppRunnable(this,18));
        thread.start();

        // The controller is initialised with the loading overlay before the two requests so their
        // callbacks can show and hide it.
        LoanFlowController loanFlowController = new LoanFlowController();

        loanFlowController.init(activity, loadingLayout);

        // loan details request
        ArrayList loanDetails = new ArrayList<>();
        JSONObject loanDetailsRequest = new JSONObject();
        LoanApi loanApi = RetrofitHolder.getRetrofit().create(LoanApi.class);
        RequestBody.create(MediaType.get("application/json; charset=utf-8"), loanDetailsRequest.toString());
        String loanDetailsAuth = "Bearer " + LoanFlowController.prefs.getAccessToken();
        // Both requests are sent with the stored device id and a Bearer header built from the
        // saved access token. They run asynchronously, so onCreate continues without waiting, and
        // each ApiCallback gets its own list and request object to fill.
        loanApi.getLoanDetails(LoanFlowController.prefs.getDeviceId(), loanDetailsAuth, LoanFlowController.prefs.getLoanNumber()).enqueue(new ApiCallback(loanFlowController, loanDetails, loanDetailsRequest, 4));

        // payments request
        ArrayList payments = new ArrayList<>();
        JSONObject paymentsRequest = new JSONObject();
        LoanApi paymentsApi = RetrofitHolder.getRetrofit().create(LoanApi.class);
        RequestBody.create(MediaType.get("application/json; charset=utf-8"), paymentsRequest.toString());
        String paymentsAuth = "Bearer " + LoanFlowController.prefs.getAccessToken();
        // Payments are requested with a literal "0" as the third argument.
        paymentsApi.getPayments(LoanFlowController.prefs.getDeviceId(), paymentsAuth, "0").enqueue(new ApiCallback(loanFlowController, payments, paymentsRequest, 9));

        loanFlowController.updateToken(session.store.getStringPref("UserFT"));
        // The profile callback is assigned after both requests were enqueued; a response that
        // arrives sooner runs before this field is set.
        loanFlowController.profileCallback = new ActivationCallback(11);

        fetchRemoteConfig();

        // Walks the location permissions in order. The first one not yet granted triggers a single
        // request for both, with request code 1001, and stops the loop. Only when every entry is
        // granted is the "Auth_Success" event sent. Example: fine granted, coarse denied → i=0
        // passes, i=1 requests both.
        int i = 0;
        for (;;)
        {
            if (i >= locationPermissions.length)
            {
                try
                {
                    new AppEvent(this, "Auth_Success").send();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            }

            if (ContextCompat.checkSelfPermission(this, locationPermissions[i]) != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(this, locationPermissions, 1001);
                break;
            }
            i++;
        }
        // Registered with this activity as lifecycle owner, so the callback is removed
        // automatically when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new MainBackPressedCallback(this,1));
    }

    /**
     * Fetches and activates remote config in the background; the completion listener is bound to
     * this activity's lifecycle, and the update listener receives later real-time changes.
     */
    public final void fetchRemoteConfig() {
        remoteConfig = (FirebaseRemoteConfig) new CallbackAdapter(11).target;
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new VersionHolder(this,17));
        remoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener(this, 0));
    }

    /**
     * Binds the drawer rows to their listeners and sets row visibility from stored flags. Each
     * DrawerItemListener gets a distinct index from 0 to 8 that selects its action.
     */
    public final void setupDrawerMenu(View drawer){
        FirmaTextView versionNumberText = drawer.findViewById(R.id.versionText);
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            String version = packageInfo.versionName;
            long versionCode = PackageInfoCompat.getLongVersionCode(packageInfo);
            // The version label joins versionName and the long version code with a dot, then
            // formats the result into the app_version string; for example name "2.1" and code 45
            // give "2.1.45".
            String appVersion = activity.getString(R.string.app_version, new Object[]{version + "." + versionCode});
            versionNumberText.setText(appVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        RelativeLayout logoutButton = drawer.findViewById(R.id.btnLogout);
        logoutButton.setOnClickListener(new DialogActionClickListener(0));

        RelativeLayout languageButton = drawer.findViewById(R.id.btnLanguage);

        RelativeLayout aboutUsButton = drawer.findViewById(R.id.btnAboutUs);

        RelativeLayout notificationsButton = drawer.findViewById(R.id.btnNotifications);

        RelativeLayout helpAndSupportButton = drawer.findViewById(R.id.btnHelpAndSupport);

        RelativeLayout backToMainButton = drawer.findViewById(R.id.btnBack);

        RelativeLayout fingerprintButton = drawer.findViewById(R.id.btnFingeprint);

        MaterialRippleLayout upgradeRips = drawer.findViewById(R.id.upgradeRips);

        MaterialRippleLayout documentsRips = drawer.findViewById(R.id.documentRips);



        RelativeLayout chatButton = drawer.findViewById(R.id.btnChat);

        SwitchCompat fingerprintSwitch = drawer.findViewById(R.id.switchFingerprint);
        // The preference store is rebuilt from the session context before the flags are read here
        // and again before the documents check.
        session.store = new VersionHolder(session.context);
        fingerprintSwitch.setChecked(session.store.getBooleanPref("UserFingerprintEnabled"));

        RelativeLayout loanDocumentsButton = drawer.findViewById(R.id.btnDocuments);

        RelativeLayout upgradeButton = drawer.findViewById(R.id.btnUpgrade);

        RelativeLayout resourcesButton = drawer.findViewById(R.id.btnResources);

        // The upgrade row is shown only when the stored flag is true; a missing flag hides it.
        if (session.store.getBooleanPref("upgrade_feature_enabled")) {
            upgradeRips.setVisibility(View.VISIBLE);
        } else {
            upgradeRips.setVisibility(View.GONE);
        }

        backToMainButton.setOnClickListener(new DrawerItemListener(this,0));
        languageButton.setOnClickListener(new DrawerItemListener(this,1));

        //loan documents button visibility
        session.store = new VersionHolder(session.context);
        if(session.store.getBooleanPref("HasLoanAgreement")){
            documentsRips.setVisibility(View.VISIBLE);
        }else{
            documentsRips.setVisibility(View.GONE);
        }

        chatButton.setOnClickListener(new DrawerItemListener(this,2));
        loanDocumentsButton.setOnClickListener(new DrawerItemListener(this,3));
        // The fingerprint row receives the switch itself, so the listener can change its checked
        // state.
        fingerprintButton.setOnClickListener(new MultiActionClickListener(1,this,fingerprintSwitch));
        upgradeButton.setOnClickListener(new DrawerItemListener(this,4));

        aboutUsButton.setOnClickListener(new DrawerItemListener(this,5));
        resourcesButton.setOnClickListener(new DrawerItemListener(this,6));
        notificationsButton.setOnClickListener(new DrawerItemListener(this,7));
        helpAndSupportButton.setOnClickListener(new DrawerItemListener(this,8));
    }

    /**
     * Opens the drawer when it is closed and closes it when it is open. If onCreate has not yet
     * bound drawerLayout, it does nothing.
     */
    public final void toggleDrawer()
    {
        try
        {
            if (drawerLayout != null)
            {
                // The drawer is attached to the left side.
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Handles back in steps. An open drawer closes first. On the home tab (0) a logout
     * confirmation appears. On any other tab the pager jumps to home. Example: on tab 3, the first
     * back goes to tab 0 and the second shows the dialog.
     */
    public final void handleBackPress()
    {
        try
        {

                // When drawerLayout is null nothing happens and the activity stays open.
                if (drawerLayout != null)
                {
                    if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                        drawerLayout.closeDrawer(Gravity.LEFT);
                        return;
                    }
                    if (viewPager != null)
                    {
                        if (viewPager.getCurrentItem() == 0)
                        {
                            GeneralCommands commands = new GeneralCommands(activity);
                            showConfirmDialog(appContext.getResources().getString(R.string.confirmlogout));
                            return;
                        }
                        else {
                            viewPager.setCurrentItem(0);
                        }
                    } else {
                        // Without a pager there is no tab to return to, so the activity closes.
                        finish();
                    }
                }

        }
        catch (Exception e)
        {
            // Any exception on the way also closes the activity.
            finish();
        }
    }

    /**
     * Restyles all five tabs for the given selected index. Tabs whose view is missing are skipped.
     */
    public final void updateTabStyles(int currentItem)
    {
        for (int i = 0; i < 5; i++)
        {
            View tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }

            RelativeLayout iconBackground = (RelativeLayout) tab.findViewById(R.id.iconBackground);
            ImageView icon = (ImageView) tab.findViewById(R.id.icon);
            TextView textView = (TextView) tab.findViewById(R.id.iconText);
            View dot = tab.findViewById(R.id.tabDot);
            if (i == currentItem)
            {
                // Index 2 keeps the same green circle, black icon and green text whether selected
                // or not, so selection never changes its look and it never shows the dot.
                if (i == 2)
                { // Middle tab always highlighted
                    iconBackground.setBackgroundResource(R.drawable.rounded_circle_green_small);
                    icon.setColorFilter(ContextCompat.getColor(activity, R.color.black),
                            android.graphics.PorterDuff.Mode.SRC_IN);
                    textView.setTextColor(getResources().getColor(R.color.theme_green));
                    if (dot != null)
                    {
                        dot.setVisibility(View.GONE);
                    }
                }
                else
                {
                    // A selected ordinary tab gets the custom_tab background, theme-colour icon
                    // and text, and a visible dot.
                    iconBackground.setBackgroundResource(R.drawable.custom_tab);
                    icon.setColorFilter(ContextCompat.getColor(activity, R.color.theme_color),
                            android.graphics.PorterDuff.Mode.SRC_IN);
                    textView.setTextColor(getResources().getColor(R.color.theme_color));
                    if(dot != null)
                        dot.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                if (i == 2)
                {
                    iconBackground.setBackgroundResource(R.drawable.rounded_circle_green_small);
                    icon.setColorFilter(ContextCompat.getColor(activity, R.color.black),
                            android.graphics.PorterDuff.Mode.SRC_IN);
                    textView.setTextColor(getResources().getColor(R.color.theme_green));
                    if (dot != null)
                    {
                        dot.setVisibility(View.GONE);
                    }
                }
                else {
                    // An unselected ordinary tab is white on a transparent background, with its
                    // dot hidden.
                    iconBackground.setBackgroundResource(android.R.color.transparent);
                    icon.setColorFilter(ContextCompat.getColor(activity, R.color.white),
                            android.graphics.PorterDuff.Mode.SRC_IN);
                    textView.setTextColor(getResources().getColor(R.color.white));
                    if (dot != null)
                    {
                        dot.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Renders server text as HTML in the given view; a null view is ignored and null text clears
     * the view.
     */
    public static void setHtmlText(FirmaTextView textView, String text)
    {
        if (textView == null)
        {
            return;
        }
        String html = null;
        if (text != null)
        {
            text = text.trim();
            if ((text.startsWith("<Data><![CDATA[")) && (text.endsWith("]]></Data>")))
            {
                // strip the CDATA wrapper
                html = FragmentUtils.trimEnds(10, 15, text);
            }
            else
            {
                html = text;
            }
            // Literal backslash-n sequences (two characters) become real newlines first, so the
            // next two replaces catch both forms. "a\n\nb\nc" becomes "a<br/><br/>b<br/>c". Double
            // newlines are replaced before single ones; reversing the order would turn each pair
            // into two single br tags.
            html = html.replace("\\n", "\n");
            html = html.replace("\n\n", "<br/><br/>");
            html = html.replace("\n", "<br/>");
            // Entities are decoded only after the line-break tags are inserted. Escaped markup in
            // the source, such as &lt;b&gt;, therefore becomes a real tag.
            html = html.replace("&lt;", "<");
            html = html.replace("&gt;", ">");
            // &amp; is decoded last, so "&amp;lt;" ends as "&lt;" and is not decoded twice into
            // "<".
            html = html.replace("&amp;", "&");
        }
        if (html == null)
        {
            textView.setText("");
            return;
        }
        textView.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
        // LinkMovementMethod makes anchor tags in the rendered HTML respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows a centred confirmation dialog with the given message, using the inflated
     * dialog_content_confirm layout. The yes button gets an action listener and the no button a
     * back listener, and both receive the dialog so they can close it.
     */
    public final void showConfirmDialog(String message)
    {
        final View content = activity.getLayoutInflater().inflate(R.layout.dialog_content_confirm, null);

        DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(new ViewHolder(content));

        // Centred on the screen.
        builder.setGravity(android.view.Gravity.CENTER);
        // The transparent background lets the inflated layout draw its own shape.
        builder.setContentBackgroundResource(R.color.transparent);

        DialogPlus dialog = builder.create();

        View holderView = dialog.getHolderView();

        FirmaTextView confirmText = holderView.findViewById(R.id.confirmText);
        confirmText.setText(message);

        RelativeLayout yesBtn = holderView.findViewById(R.id.btnYes);

        RelativeLayout noBtn = holderView.findViewById(R.id.btnNo);

        yesBtn.setOnClickListener(new MultiActionClickListener(2,this,dialog));
        noBtn.setOnClickListener(new DialogBackClickListener(2,dialog));

        dialog.show();
    }

    public final void hideKeyboard()
    {
        try
        {
            InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

            // getCurrentFocus can be null when nothing has focus. The resulting exception is
            // caught and the keyboard stays as it is.
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so a title passed to the activity never reaches the window or action bar.
     */
    @Override
    public final void setTitle(CharSequence title)
    {
    }

    @Override
    public final void setTitle(int titleId)
    {
        // Resolves the resource id and forwards it to the empty overload above, so this overload
        // does nothing visible either.
        setTitle(getString(titleId));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item != null) {
            // android.R.id.home is the toolbar's navigation button; here it toggles the drawer and
            // consumes the click.
            if (item.getItemId() == android.R.id.home) {
                drawerToggle.toggle();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);

        // Called after the framework restores state, so the drawer indicator matches whether the
        // drawer came back open or closed.
        drawerToggle.syncState();
    }

    /**
     * Shows the "enjoying the app?" dialog at most once, and only when all the gates pass: rating
     * enabled, not declined, not rated, not shown before, and past any next_eligible_at time.
     */
    @Override
    public final void onResume()
    {
        super.onResume();
        session.store = new VersionHolder(session.context);
        if (session.store.getBooleanPref("HasRatingEnabled"))
        {
            SharedPreferences ratePrefs = getSharedPreferences("rate_app_prefs", Context.MODE_PRIVATE);
            if (!ratePrefs.getBoolean("do_not_ask", false) && !ratePrefs.getBoolean("rated", false)
                    && !ratePrefs.getBoolean("enjoy_prompt_shown", false))
            {
                long nextEligibleAt = ratePrefs.getLong("next_eligible_at", 0L);
                // A stored value of 0 or less means no wait is pending.
                if (nextEligibleAt <= 0L || System.currentTimeMillis() >= nextEligibleAt)
                {
                    int launches = ratePrefs.getInt("launches", 0);
                    AppPrefs rateSession = RateAppHolder.prefs;
                    rateSession.store = new VersionHolder(rateSession.context);
                    int minDays = ((SharedPreferences) rateSession.store.target).getInt("MIN_DAYS_SINCE_INSTALL", 0);
                    // A missing or non-positive MIN_DAYS_SINCE_INSTALL falls back to 30 days.
                    int requiredDays = minDays <= 0 ? 30 : minDays;
                    // A missing install time defaults to now, which gives 0 days since install.
                    long installTs = ratePrefs.getLong("install_ts", System.currentTimeMillis());
                    long daysSinceInstall = (System.currentTimeMillis() - installTs) / 86400000L;
                    // Either condition is enough. Example: installed 10 days ago with the 30-day
                    // default; the second launch shows nothing, and the third launch (launch
                    // counter 3 from onCreate) shows the dialog.
                    if (launches >= 3 || daysSinceInstall >= requiredDays)
                    {
                        // The shown flag is written before the dialog appears, so dismissing it or
                        // leaving the screen still keeps it from coming back.
                        getSharedPreferences("rate_app_prefs", Context.MODE_PRIVATE).edit().putBoolean("enjoy_prompt_shown", true).apply();
                        AlertDialog.Builder rateDialogBuilder = new AlertDialog.Builder(this);
                        rateDialogBuilder.setTitle(getString(R.string.enjoyingtheapp));
                        rateDialogBuilder.setMessage(getString(R.string.enjoyingtheappsofar));
                        rateDialogBuilder.setPositiveButton(getString(R.string.yes), new RateDialogClickListener(this, 0));
                        rateDialogBuilder.setNegativeButton(getString(R.string.notreally), new RateDialogClickListener(this, 1));
                        rateDialogBuilder.setCancelable(true);
                        rateDialogBuilder.create().show();
                    }
                }
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When the toggle is not active, the theme's up indicator is fetched again before the
        // state is synced.
        if (!drawerToggle.active) {
            drawerToggle.toggleDelegate.getThemeUpIndicator();
        }
        drawerToggle.syncState();
    }

    /**
     * Request code 1 in onCreate goes with this array.
     */
    public final String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Request code 1001 in onCreate goes with this array; static so other classes can check the
     * same list.
     */
    public static final String[] locationPermissions = { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };

    @Override
    public final void onStart()
    {
        super.onStart();

        // Logged on every onStart, so returning to this screen from another activity counts as a
        // new view.
        GeneralCommands.logEvent(this, "view_home_page", "view_home_page");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to each fragment in the manager; each fragment must
        // ignore request codes it does not own.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards all permission results, including the activity's own codes 1 and 1001, to every
        // fragment in the manager.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
