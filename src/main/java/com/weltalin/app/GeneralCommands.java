/*
 * Mostly static helpers. The constructor works only through its side effect of replacing the
 * static activity and prefs, so the screen that built one last wins. logEvent sends a Bundle
 * through Firebase Analytics, openActivity starts screens with the flag Android needs, and
 * getInitials and formatAmount fall back to "" or to the input for blank or non-numeric text.
 */
package com.weltalin.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.weltalin.app.prefs.AppPrefs;

import app.util.StringUtils;

import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.Iterator;

/**
 * Helpers shared by the screens: analytics events, opening screens, text for amounts and names.
 * Building one with an activity makes that activity and its prefs the static ones.
 */
public class GeneralCommands {
    public static Activity activity;
    public static AppPrefs prefs;

    public GeneralCommands(Activity activity) {
        GeneralCommands.activity = activity;
        GeneralCommands.prefs = new AppPrefs(activity);
    }

    /**
     * Logs an analytics event with page_id = pageId and open_time in epoch milliseconds, like the
     * select_content event of PlacesActivity.
     */
    public static void logEvent(Context context, String eventName, String pageId) {
        logEvent(context, eventName, pageId, null);
    }

    /** Same, with every key of params added to the event as text. */
    public static void logEvent(Context context, String eventName, String pageId, JSONObject params) {
        Bundle bundle = new Bundle();
        bundle.putString("page_id", pageId);
        bundle.putLong("open_time", System.currentTimeMillis());
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every value becomes text through String.valueOf, so 3 gives "3" and
                // JSONObject.NULL gives "null". A key named page_id or open_time replaces those
                // entries.
                bundle.putString(key, String.valueOf(params.opt(key)));
            }
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }

    /** Sets the analytics user id to the customer's phone number; the second value is unused. */
    public static void identifyUser(String phoneNumber, String unused) {
        FirebaseAnalytics.getInstance(StringUtils.context).setUserId(phoneNumber);
    }

    /**
     * Starts the screen of intent; finish also closes the calling screen. From a context that is
     * not an activity the screen opens in a new task.
     */
    public static void openActivity(Context from, Intent intent, boolean finish) {
        if (!(from instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
        if (finish && from instanceof Activity) {
            ((Activity) from).finish();
        }
    }

    /**
     * Whether phone and PIN are the ones saved on this device, so the user can log in at once.
     */
    public static boolean matchesCredentials(String phoneNumber, String pin) {
        AppPrefs saved = new AppPrefs(StringUtils.context);
        // equals is called on the entered values, so a null saved value just gives false, but a
        // null argument throws NullPointerException.
        return phoneNumber.equals(saved.getPhoneNumber()) && pin.equals(saved.getPin());
    }

    /** Up to two capital initials, e.g. "Ana Souza" gives "AS" and "ana" gives "A". */
    public static String getInitials(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "";
        }
        // Trimming first and then splitting on runs of whitespace keeps empty words out, so "  Ana
        // Maria Souza " gives Ana, Maria and Souza, and the initials "AS". Middle words are
        // skipped.
        String[] words = name.trim().split("\\s+");
        String initials = words[0].substring(0, 1);
        if (words.length > 1) {
            initials += words[words.length - 1].substring(0, 1);
        }
        return initials.toUpperCase();
    }

    /**
     * Groups thousands and keeps at most two decimals, e.g. "20000.0" gives "20,000" and
     * "780.5" gives "780.5". Text that is not a number is returned as it is.
     */
    public static String formatAmount(String amount) {
        try {
            // The pattern groups thousands and keeps at most two decimals, rounding half-even, so
            // "1234.567" gives "1,234.57". The separators follow the default locale.
            return new DecimalFormat("#,##0.##").format(Double.parseDouble(amount));
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught; a null amount makes parseDouble throw
            // NullPointerException, which propagates to the caller.
            return amount;
        }
    }
}
