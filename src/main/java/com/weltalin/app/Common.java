/*
 * Application subclass that applies the saved language before any resources load, then sets up
 * app-wide shared state. attachBaseContext runs first: it reads or seeds the "Language" preference
 * and installs a base context in that locale. onCreate then fills the static preference store and
 * typefaces that screens read, starts the Firebase services, the MobileMessaging client and in-app
 * chat, and schedules one delayed action. setLocale reapplies a language to any context's
 * resources.
 */
package com.weltalin.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.perf.FirebasePerformance;
import com.weltalin.app.prefs.AppPrefs;

import app.ui.PostedAction;
import app.ui.StringIds;

import app.util.StringUtils;

import java.util.Locale;

import org.infobip.mobile.messaging.MobileMessaging;
import org.infobip.mobile.messaging.chat.InAppChat;

import r5.LoadingIndicator;


public class Common extends Application {

    /**
     * Static, so screens read it as Common.preferenceStore; it stays null until onCreate assigns
     * it.
     */
    public static AppPrefs preferenceStore;
    public Common instance;
    /**
     * Both typefaces are loaded once in onCreate and read statically by screens such as the
     * toolbar titles; they are null before that.
     */
    public static Typeface lightTypeface;
    public static Typeface boldTypeface;
    public String installationId = "";

    @Override
    public final void attachBaseContext(Context base) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(base);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(base);
        // A missing key yields the default "", so a first launch takes the same branch as an empty
        // value: "en" is stored and used.
        String language = sharedPreferences.getString("Language", "");

        if (language.equals("")) {
            sharedPreferences.edit().putString("Language", "en").apply();
            language = "en";
        }

        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Context context;
        // From API 24 the locale goes into a new configuration context that is passed on; older
        // versions change the base resources in place and keep base.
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

        // Must come last so that the locale-wrapped context, not the raw one, becomes the
        // application's base.
        super.attachBaseContext(context);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        StringUtils.context = this;
        this.instance = this;
        this.preferenceStore = new com.weltalin.app.prefs.AppPrefs(this.getApplicationContext());

        PreferenceManager.getDefaultSharedPreferences(this);

        this.lightTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/poppins-light.ttf");
        this.boldTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/poppins-bold.ttf");

        // The default FirebaseApp must exist before the getInstance calls below, which otherwise
        // throw IllegalStateException.
        FirebaseApp.initializeApp(this.instance);

        // getId returns a Task, so the id is known only when the listener runs, after onCreate has
        // returned.
        FirebaseInstallations.getInstance().getId().addOnCompleteListener(new LoadingIndicator((Object) this, 18));

        FirebaseCrashlytics.getInstance();

        FirebasePerformance.startTrace("watu_trace");

        new MobileMessaging.Builder(this.instance).withApplicationCode(getString(StringIds.infobip_application_code)).build();
        InAppChat.getInstance(Common.this.instance).activate();


        Handler handler = new Handler();
        // 10 * 60 * 1000 = 600000 ms, so the action runs once, ten minutes after start, on the
        // main thread, whose looper this Handler is bound to.
        int delay = 10 * 60 * 1000;

        handler.postDelayed(new PostedAction(0), delay);

        StringUtils.context = getApplicationContext();

        // The application's resources take the language the user chose (the "Language" pref,
        // "en" until a choice is made), as attachBaseContext did for the base context.
        setLocale(this.instance, preferenceStore.getLanguage());
    }

    /**
     * Switches the default locale and the given context's resources to language in place, for
     * example "en" or "br". The caller stores the choice under "Language" itself.
     */
    public static void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // updateConfiguration changes the context's existing Resources, so views that are already
        // inflated keep their old text until they are recreated.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
