// Stand-in for Firebase Remote Config (not served here): answers with the defaults the app ships
// (and with values a test publishes on its console).
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * There is no server to fetch from, so the active values are the defaults the app sets from its
 * res/xml/remote_config_defaults.xml, over which a fetch activates any values a test put on
 * {@link #console}. Missing keys give Firebase's own defaults: "", false and 0.
 */
public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE_REGEX = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;

    /**
     * Values published on the console, as a test sets them (none unless set). fetchAndActivate
     * makes them the active values, over the defaults, until the next fetch.
     */
    public static final Map<String, String> console = new HashMap<>();

    private final Map<String, String> defaultValues = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Keeps the settings; with no server they change nothing.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        synchronized (this) {
            this.settings = settings;
        }
        return Tasks.forResult(null);
    }

    /**
     * Replaces the defaults with the given map; each value is kept as its string form.
     */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        synchronized (this) {
            defaultValues.clear();
            for (Map.Entry<String, Object> entry : defaults.entrySet()) {
                // A byte[] value becomes "[B@" plus a hash code here, whereas Firebase reads its
                // bytes as text.
                defaultValues.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return Tasks.forResult(null);
    }

    /**
     * A completed task. Its result is false when nothing is published on the console, so no newer
     * values were activated; else the published values become active and the result is true.
     */
    public Task<Boolean> fetchAndActivate() {
        synchronized (this) {
            active.clear();
            active.putAll(console);
            return Tasks.forResult(!active.isEmpty());
        }
    }

    /**
     * A completed task with false, as no fetched values are waiting to be activated.
     */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    /**
     * Real-time updates need the server, so the listener is never called.
     */
    public ConfigUpdateListenerRegistration addOnConfigUpdateListener(ConfigUpdateListener configUpdateListener) {
        return new ConfigUpdateListenerRegistration() {
            @Override
            public void remove() {
            }
        };
    }

    /**
     * There is no getDouble, getValue or getAll here, unlike Firebase's FirebaseRemoteConfig.
     */
    public synchronized String getString(String key) {
        String value = activeValue(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    /**
     * "1", "true", "t", "yes", "y" and "on" (any case) are true; anything else is false.
     */
    public synchronized boolean getBoolean(String key) {
        String value = activeValue(key);
        if (value == null) {
            return DEFAULT_VALUE_FOR_BOOLEAN;
        }
        if (TRUE_REGEX.matcher(value).matches()) {
            return true;
        }
        if (!FALSE_REGEX.matcher(value).matches()) {
            Log.w("FirebaseRemoteConfig", "[Value: " + value + "] cannot be converted to a boolean.");
        }
        return false;
    }

    /**
     * The value as a whole number, or 0 when it is missing or not a number.
     */
    public synchronized long getLong(String key) {
        String value = activeValue(key);
        if (value == null) {
            return DEFAULT_VALUE_FOR_LONG;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            Log.w("FirebaseRemoteConfig", "[Value: " + value + "] cannot be converted to a long.");
            return DEFAULT_VALUE_FOR_LONG;
        }
    }

    /** The active value of key: the published one after a fetch, else the default (or null). */
    private String activeValue(String key) {
        return active.containsKey(key) ? active.get(key) : defaultValues.get(key);
    }
}
