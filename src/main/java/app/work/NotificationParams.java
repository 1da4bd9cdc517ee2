/*
 * One class plays several unrelated roles, chosen by the constructor used and by kind: reading
 * notification fields from a copied Bundle, building Glide model loaders and fetchers, encoding
 * UPC-A barcodes through an EAN-13 writer, creating empty EnumSets for Gson, completing tasks, and
 * reacting to remote-config fetches. Every instance method casts target to the type its role
 * needs, so a method only works on an instance built with the matching target. Notification
 * getters all go through getNotificationParam, then parse, log and return null on bad input.
 * getCurrentLocation shares its result with all instances through the static lastLocation.
 */
package app.work;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import com.weltalin.app.MainActivity;
import com.weltalin.app.TermsActivity;
import com.weltalin.app.prefs.AppPrefs;

import app.tasks.VersionHolder;

import app.ui.ConfigUpdateListener;
import app.ui.StringIds;

import app.ui2.LoansFragment;
import app.ui2.MakePaymentFragment;
import app.ui2.PaymentFragment;
import app.ui2.TermsFragment;

import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import com.bumptech.glide.load.model.UriLoader;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.MissingFormatArgumentException;

import org.json.JSONArray;
import org.json.JSONException;

public class NotificationParams implements ModelLoaderFactory, AssetUriLoader.AssetFetcherFactory, UriLoader.LocalUriFetcherFactory, Writer, OnCompleteListener, ObjectConstructor {
    /**
     * Last location parsed by getCurrentLocation; shared by all instances and returned unchanged
     * when no location is stored.
     */
    public static Location lastLocation;
    // Selects which of the shared behaviours this instance provides
    public final int kind;
    /**
     * Its runtime type depends on the constructor: a Bundle, AppPrefs, ModelCache, Handler or
     * EAN13Writer, or whatever object the caller passes in.
     */
    public final Object target;

    public NotificationParams(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Checks both key spellings, "gcm.n.e" and "gcm.notification.e", and returns true only when
     * either holds exactly "1".
     */
    public static boolean hasNotificationFlag(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    /**
     * The 6 is the length of "gcm.n.", so "gcm.n.title" becomes "title"; any other key is returned
     * unchanged. Used only to shorten keys in log messages.
     */
    public static String stripGcmPrefix(String key) {
        if (key.startsWith("gcm.n.")) {
            return key.substring(6);
        }
        return key;
    }

    public String getNotificationParam(String key) {
        Bundle bundle = (Bundle) this.target;
        // Falls back to the legacy "gcm.notification." prefix when the short key is absent
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            String longKey;
            if (!key.startsWith("gcm.n.")) {
                longKey = key;
            } else {
                longKey = key.replace("gcm.n.", "gcm.notification.");
            }
            // For example, when "gcm.n.body" is absent but "gcm.notification.body" is present, the
            // long key is read; when neither is present, getString on the short key yields null.
            if (bundle.containsKey(longKey)) {
                key = longKey;
            }
        }
        return bundle.getString(key);
    }

    /**
     * Needs a JSON array of at least two numbers, so [0, 200, 100] gives {0, 200, 100}. A single
     * entry such as [500] is logged and null is returned.
     */
    public long[] getVibrateTimings() {
        JSONArray timings = getJsonArray("gcm.n.vibrate_timings");
        if (timings == null) {
            return null;
        }
        try {
            if (timings.length() <= 1) {
                throw new JSONException("vibrateTimings have invalid length");
            }
            int length = timings.length();
            long[] durations = new long[length];
            for (int i = 0; i < length; i++) {
                // optLong turns non-numeric entries into 0 instead of throwing.
                durations[i] = timings.optLong(i);
            }
            return durations;
        } catch (JSONException | NumberFormatException e) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: " + timings + ". Skipping setting vibrateTimings.");
            return null;
        }
    }

    /**
     * Keeps only keys that start with "google.c.a." and the "from" key, removing every other key
     * from a copy; the wrapped bundle itself is not changed.
     */
    public Bundle withoutGoogleKeys() {
        Bundle copy = new Bundle((Bundle) this.target);
        for (String key : ((Bundle) this.target).keySet()) {
            // Removing from the copy while looping over the original's key set avoids changing the
            // set being iterated.
            if (!(key.startsWith("google.c.a.") || key.equals("from"))) {
                copy.remove(key);
            }
        }
        return copy;
    }

    /**
     * Takes a child index inside the RecyclerView target and removes that view; a null child at
     * the index is still passed to removeViewAt.
     */
    public void removeChildView(int index) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        View child = recyclerView.getChildAt(index);
        if (child != null) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (!(adapter == null || holder == null)) {
                // The adapter hears the detach before the view is removed, but only when both the
                // adapter and the holder exist.
                adapter.onViewDetachedFromWindow(holder);
            }
            child.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    public void b(int i) {
    }

    /**
     * Gson constructor for EnumSet fields: a target type such as EnumSet<TimeUnit> gives an empty
     * EnumSet.noneOf(TimeUnit.class).
     */
    @Override
    public Object construct() {
        Type type = (Type) this.target;
        if (type instanceof ParameterizedType) {
            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (elementType instanceof Class) {
                return EnumSet.noneOf((Class) elementType);
            }
        }
        // A raw EnumSet, or a type argument that is not a Class, such as a wildcard, ends here
        // with JsonIOException.
        StringBuilder stringBuilder = new StringBuilder("Invalid EnumSet type: ");
        stringBuilder.append(type.toString());
        throw new JsonIOException(stringBuilder.toString());
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    /**
     * Supports only UPC-A: it prefixes "0" and encodes as EAN-13, so "012345678905" is passed on
     * as "0012345678905". Requires an EAN13Writer target, as the int constructor gives for most
     * kinds.
     */
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws WriterException {
        if (format != BarcodeFormat.UPC_A) {
            throw new IllegalArgumentException("Can only encode UPC-A, but got ".concat(String.valueOf(format)));
        }
        return ((EAN13Writer) this.target).encode("0".concat(String.valueOf(contents)), BarcodeFormat.EAN_13, width, height, hints);
    }

    /**
     * Kind picks the Glide loader: 1 asset URIs through this as the fetcher factory, 2 Android
     * resources routed through the Uri to AssetFileDescriptor loader, 3 local URIs through this,
     * any other kind HTTP URLs cached in the ModelCache target.
     */
    @Override
    public ModelLoader build(MultiModelLoaderFactory factory) {
        switch (this.kind) {
            case 1:
                return new AssetUriLoader((AssetManager) this.target, this);
            case 2:
                return new ResourceLoader((Resources) this.target, factory.build(Uri.class, AssetFileDescriptor.class));
            case 3:
                return new UriLoader(this);
            default:
                return new HttpGlideUrlLoader((ModelCache) this.target);
        }
    }

    @Override
    public void teardown() {
    }

    /**
     * Local URI fetcher factory for UriLoader; the target must be a ContentResolver.
     */
    @Override
    public DataFetcher build(Uri uri) {
        return new AssetFileDescriptorLocalUriFetcher((ContentResolver) this.target, uri);
    }

    /**
     * Asset fetcher factory for AssetUriLoader; it uses the AssetManager argument, not the target.
     */
    @Override
    public DataFetcher buildFetcher(AssetManager assetManager, String assetPath) {
        return new StreamAssetPathFetcher(assetManager, assetPath);
    }

    /**
     * Completes the TaskCompletionSource target with the result; onError fails it instead.
     */
    public void onSuccess(String result) {
        ((TaskCompletionSource) this.target).setResult(result);
    }

    public void n(int i) {
    }

    /**
     * Kind 22 applies fetched remote-config values to MainActivity; every other kind handles a
     * terms fetch for TermsActivity.
     */
    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 22: {
                MainActivity mainActivity = (MainActivity) ((ConfigUpdateListener) this.target).target;
                // Each value goes to both the activity field and persisted preferences, so it
                // remains available after the activity is gone.
                mainActivity.maxUnlockCount = (int) mainActivity.remoteConfig.getLong("MOB_APP_UNLOCK_MAX_COUNT");
                AppPrefs session = MainActivity.session;
                int maxUnlockCount = mainActivity.maxUnlockCount;
                session.store.putIntPref(maxUnlockCount, "TempUnlockConfig");
                // Exceptions from refreshing the adapter are swallowed so the remaining config
                // values are still read and stored.
                try {
                    LoansFragment.loansAdapter.notifyDataSetChanged();
                } catch (Exception ignored) {
                }
                mainActivity.payOtherMaxAttempts = (int) mainActivity.remoteConfig.getLong("PAY_FOR_ANOTHER_NUMBER_MAX_ATTEMPTS");
                AppPrefs prefs = MainActivity.session;
                int payOtherMaxAttempts = mainActivity.payOtherMaxAttempts;
                prefs.store.putIntPref(payOtherMaxAttempts, "PayOtherConfig");
                mainActivity.upgradeFeatureEnabled = mainActivity.remoteConfig.getBoolean("upgrade_feature_enabled");
                MainActivity.session.setUpgradeFeatureEnabled(mainActivity.upgradeFeatureEnabled);
                // Errors from these static UI refreshes are ignored as well; the values are
                // already saved by this point.
                try {
                    PaymentFragment.updateSwitchVisibility();
                    MakePaymentFragment.refreshPayOtherVisibility();
                } catch (Exception ignored) {
                }
                return;
            }
            default: {
                TermsActivity termsActivity = (TermsActivity) this.target;
                // On success the terms URL and title come from remote config before TermsFragment
                // is shown; on failure a toast reports the error and the activity closes.
                if (task.isSuccessful()) {
                    ((Boolean) task.getResult()).booleanValue();
                    termsActivity.termsUrl = termsActivity.remoteConfig.getString("terms_and_conditions");
                    termsActivity.termsTitle = termsActivity.remoteConfig.getString("terms_and_conditions_br");
                    TermsActivity.replaceMainFragment(termsActivity, new TermsFragment());
                } else {
                    Context context = termsActivity.appContext;
                    Toast.makeText(context, context.getResources().getString(StringIds.fetchfailed), Toast.LENGTH_SHORT).show();
                    termsActivity.finish();
                }
                return;
            }
        }
    }

    /**
     * Fails the TaskCompletionSource target with a plain Exception carrying the message.
     */
    public void onError(String message) {
        ((TaskCompletionSource) this.target).setException(new Exception(message));
    }

    public void q(int i, float f) {
    }

    /**
     * True for "1" or for "true" in any letter case; a missing key gives null, which parses as
     * false.
     */
    public boolean getBoolean(String str) {
        str = getNotificationParam(str);
        return "1".equals(str) || Boolean.parseBoolean(str);
    }

    /**
     * Needs an AppPrefs target. A stored "CurrentLocation" value of "12.5, -3.25" gives latitude
     * 12.5 and longitude -3.25.
     */
    public Location getCurrentLocation() {
        AppPrefs appPrefs = (AppPrefs) this.target;
        // Each call swaps a new VersionHolder into appPrefs.store, replacing whatever store that
        // AppPrefs held before.
        VersionHolder store = new VersionHolder(appPrefs.context);
        appPrefs.store = store;
        if (!"".equals(store.getStringPref("CurrentLocation"))) {
            VersionHolder current = new VersionHolder(appPrefs.context);
            appPrefs.store = current;
            String stored = current.getStringPref("CurrentLocation");
            Location location = new Location("POINT");
            // Splits on commas with surrounding whitespace, so only the first two parts are used
            // and any further ones are ignored.
            List parts = Arrays.asList(stored.split("\\s*,\\s*"));
            location.setLatitude(Double.valueOf((String) parts.get(0)).doubleValue());
            location.setLongitude(Double.valueOf((String) parts.get(1)).doubleValue());
            lastLocation = location;
        }
        // With nothing stored, this returns the location from an earlier call, or null if none was
        // ever parsed.
        return lastLocation;
    }

    /**
     * Missing or empty gives null; "12" gives 12; "1.5" is logged and gives null.
     */
    public Integer getInteger(String key) {
        String value = getNotificationParam(key);
        Integer num = null;
        if (TextUtils.isEmpty(value)) {
            return num;
        }
        try {
            num = Integer.valueOf(Integer.parseInt(value));
        } catch (NumberFormatException e) {
            Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix(key) + "(" + value + ") into an int");
        }
        return num;
    }

    /**
     * Missing, empty or malformed text gives null, and only malformed text is logged, so callers
     * treat every null as "use the default".
     */
    public JSONArray getJsonArray(String key) {
        String value = getNotificationParam(key);
        if (!TextUtils.isEmpty(value)) {
            try {
                return new JSONArray(value);
            } catch (JSONException e) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripGcmPrefix(key) + ": " + value + ", falling back to default");
            }
        }
        return null;
    }

    /**
     * Expects [color, onMillis, offMillis]; for example ["#FF0000", 100, 200] becomes {parsed red,
     * 100, 200}.
     */
    public int[] getLightSettings() {
        JSONArray settings = getJsonArray("gcm.n.light_settings");
        if (settings == null) {
            return null;
        }
        int[] light = new int[3];
        try {
            if (settings.length() == 3) {
                light[0] = Color.parseColor(settings.optString(0));
                // A parsed colour equal to -16777216 is rejected; the IllegalArgumentException,
                // like one from parseColor, is logged and gives null.
                if (light[0] != -16777216) {
                    light[1] = settings.optInt(1);
                    light[2] = settings.optInt(2);
                    return light;
                }
                throw new IllegalArgumentException("Transparent color is invalid");
            }
            throw new JSONException("lightSettings don't have all three fields");
        } catch (JSONException e) {
            Log.w("NotificationParams", "LightSettings is invalid: " + settings + ". Skipping setting LightSettings");
        } catch (IllegalArgumentException e) {
            Log.w("NotificationParams", "LightSettings is invalid: " + settings + ". " + e.getMessage() + ". Skipping setting LightSettings");
        }
        return null;
    }

    /**
     * Reads the array stored under key + "_loc_args" and turns each entry into a string, so ["a",
     * 2] gives {"a", "2"}.
     */
    public Object[] getLocArgs(String key) {
        JSONArray args = getJsonArray(key.concat("_loc_args"));
        if (args == null) {
            return null;
        }
        String[] locArgs = new String[args.length()];
        for (int i = 0; i < locArgs.length; i++) {
            locArgs[i] = args.optString(i);
        }
        return locArgs;
    }

    /**
     * For "gcm.n.title" this reads "gcm.n.title_loc_key", with the same long-prefix fallback as
     * getNotificationParam.
     */
    public String getLocKey(String key) {
        return getNotificationParam(key.concat("_loc_key"));
    }

    /**
     * Same rules as getInteger, but as a long read from the fixed event-time key.
     */
    public Long getEventTime() {
        String value = getNotificationParam("gcm.n.event_time");
        Long none = null;
        if (TextUtils.isEmpty(value)) {
            return none;
        }
        try {
            return Long.valueOf(Long.parseLong(value));
        } catch (NumberFormatException e) {
            Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix("gcm.n.event_time") + "(" + value + ") into a long");
            return none;
        }
    }

    /**
     * Resolution order: a literal value under key wins; otherwise the _loc_key names a string
     * resource in package str, formatted with the _loc_args if present. Every failure returns null
     * so the caller's default applies.
     */
    public String getLocalizedString(Resources resources, String str, String key) {
        String value = getNotificationParam(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        String locKey = getLocKey(key);
        if (TextUtils.isEmpty(locKey)) {
            return null;
        }
        // getIdentifier returns 0 when no string resource of that name exists in the package.
        int identifier = resources.getIdentifier(locKey, "string", str);
        if (identifier == 0) {
            str = "NotificationParams";
            Object[] logArgs = new Object[3];
            logArgs[0] = stripGcmPrefix(key.concat("_loc_key"));
            logArgs[1] = key;
            logArgs[2] = " Default value will be used.";
            Log.w(str, new StringBuilder(String.valueOf(logArgs[0]).length() + 33).append(logArgs[0]).append(" resource not found: ").append(logArgs[1]).append(logArgs[2]).toString());
            return null;
        }
        // Without args the raw resource text is returned, so a format string with placeholders
        // stays unformatted.
        Object[] locArgs = getLocArgs(key);
        if (locArgs == null) {
            return resources.getString(identifier);
        }
        try {
            // Too few args for the resource's placeholders raise MissingFormatArgumentException,
            // which is logged and gives null.
            return resources.getString(identifier, locArgs);
        } catch (MissingFormatArgumentException e) {
            String shortKey = stripGcmPrefix(key);
            String argsText = Arrays.toString(locArgs);
            StringBuilder stringBuilder = new StringBuilder(((String.valueOf(shortKey).length() + 58) + String.valueOf(argsText).length()) + String.valueOf(shortKey).length());
            stringBuilder.append("Missing format argument for ");
            stringBuilder.append(shortKey);
            stringBuilder.append(": ");
            stringBuilder.append(argsText);
            stringBuilder.append(" Default value will be used.");
            Log.w("NotificationParams", stringBuilder.toString(), e);
            return null;
        }
    }

    /**
     * Kind 27 with an AppPrefs target, the form getCurrentLocation expects.
     */
    public NotificationParams(Context context) {
        this.kind = 27;
        this.target = new AppPrefs(context);
    }

    /**
     * Chooses the target from kind alone. Kind 13 gets a ModelCache, 18 a main-looper Handler, and
     * every other value an EAN-13 writer.
     */
    public NotificationParams(int kind) {
        this.kind = kind;
        switch (kind) {
            case 13:
                this.target = new ModelCache(1);
                break;
            case 18:
                Object handler;
                Looper mainLooper = Looper.getMainLooper();
                // From API 28 createAsync makes an asynchronous main-looper Handler directly;
                // older versions reach the same three-argument constructor through reflection.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = Handler.createAsync(mainLooper);
                } else {
                    try {
                        // The final true asks for asynchronous messages; if the constructor cannot
                        // be found or called, a normal main-looper Handler is used.
                        handler = (Handler) Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE}).newInstance(new Object[]{mainLooper, null, Boolean.valueOf(true)});
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                        handler = new Handler(mainLooper);
                    } catch (InvocationTargetException e) {
                        // Errors thrown inside the constructor are rethrown unwrapped when they
                        // are runtime exceptions or Errors, and wrapped only when checked.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw ((RuntimeException) cause);
                        } else if (cause instanceof Error) {
                            throw ((Error) cause);
                        } else {
                            throw new RuntimeException(cause);
                        }
                    }
                }
                this.target = handler;
                break;
            default:
                this.target = new EAN13Writer();
                break;
        }
    }

    /**
     * Keeps a copy so that later changes to the caller's bundle are not seen; null is rejected
     * with NullPointerException("data").
     */
    public NotificationParams(Bundle bundle) {
        this.kind = 28;
        if (bundle != null) {
            this.target = new Bundle(bundle);
            return;
        }
        throw new NullPointerException("data");
    }
}
