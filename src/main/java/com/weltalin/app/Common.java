package com.weltalin.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;

import b8.i_2;

import ba.d_2;
import ba.e_2;

import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.session.gauges.GaugeManager;
import com.weltalin.app.prefs.AppPrefs;

import app.ui.PostedAction;
import app.ui.StringIds;

import j6.StringUtils;

import java.util.Locale;

import ka.b_2;

import n8.c_2;

import org.infobip.mobile.messaging.MobileMessaging;
import org.infobip.mobile.messaging.chat.InAppChat;

import r5.LoadingIndicator;

import ua.f_2;

import v6.x_2;

import uc.AvailabilityCallback;
import uc.BiometricAvailabilityChecker;

/**
 * Sets the app locale before any resources are attached, and loads the shared fonts and services
 * that activities use.
 */
public class Common extends Application {

    public static AppPrefs preferenceStore;
    public Common instance;
    public static Typeface lightTypeface;
    public static Typeface boldTypeface;
    public String label = "";

    @Override
    public final void attachBaseContext(Context base) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(base);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(base);
        String language = sharedPreferences.getString("Language", "");

        // An empty stored language means first launch, so "en" is saved and used.
        if (language.equals("")) {
            sharedPreferences.edit().putString("Language", "en").apply();
            language = "en";
        }

        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Context context;
        // From API 24 the locale goes into a new configuration context. Older versions change the
        // shared Resources in place and keep base.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Configuration configuration = base.getResources().getConfiguration();
            configuration.setLocale(locale);
            context = base.createConfigurationContext(configuration);
        } else {
            Resources resources = base.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            context = base;
        }

        // Super must get the localized context. Otherwise app resources resolve with the system
        // locale.
        super.attachBaseContext(context);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        StringUtils.context = this;
        this.instance = this;
        this.preferenceStore = new com.weltalin.app.prefs.AppPrefs(this.getApplicationContext());

        PreferenceManager.getDefaultSharedPreferences(this);

        // Activities read these static typefaces, for example Common.boldTypeface for toolbar
        // titles. They are loaded here because the Application is created before any activity.
        this.lightTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/poppins-light.ttf");
        this.boldTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/poppins-bold.ttf");

        i_2.i(this.instance);

        Object ignored = d_2.m;
        ((d_2) i_2.e().c(e_2.class)).d().addOnCompleteListener(new LoadingIndicator((Object) this, 18));

        // A missing component stops startup here rather than failing later.
        if (i_2.e().c(c_2.class) == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }

        oa.a_2 config = b_2.b;

        b_2 component = (b_2) i_2.e().c(b_2.class);

        new Trace("watu_trace", f_2.y, new x_2(21), la.c_2.a(), GaugeManager.getInstance()).start();

        new MobileMessaging.Builder(this.instance).withApplicationCode(getString(StringIds.infobip_application_code)).build();
        InAppChat.getInstance(Common.this.instance).activate();

        BiometricAvailabilityChecker.getInstance().configure(new AvailabilityCallback(this).build());

        Handler handler = new Handler();
        // 10 * 60 * 1000 = 600000 ms, i.e. ten minutes.
        int delay = 10 * 60 * 1000;

        handler.postDelayed(new PostedAction(0), delay);

        // This replaces the value set at the top of onCreate with the application context.
        StringUtils.context = getApplicationContext();

        com.bumptech.glide.c_2.x(this.instance, "br");
        preferenceStore.store.putString("Language", "br");
        if (!preferenceStore.getLanguage().equals("br")) {
            com.bumptech.glide.c_2.x(this.instance, "br");
        }
    }
}
