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

/**
 * One class serves many unrelated interfaces. Each method casts target to the type its behaviour
 * expects, so an instance only works for the methods that match the object it was built with. Any
 * other call fails with ClassCastException.
 */
public class NotificationParams implements ModelLoaderFactory, AssetUriLoader.AssetFetcherFactory, UriLoader.LocalUriFetcherFactory, Writer, OnCompleteListener, ObjectConstructor {
    /**
     * This field is shared by all instances and written only by getCurrentLocation.
     */
    public static Location lastLocation;
    // Selects which of the shared behaviours this instance provides
    public final int kind;
    public final Object target;

    public NotificationParams(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public static boolean hasNotificationFlag(Bundle bundle) {
        // The flag counts as set only when its value is exactly "1" under either the short or the
        // long prefix. Any other value, or an absent key, yields false.
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    public static String stripGcmPrefix(String str) {
        if (str.startsWith("gcm.n.")) {
            // 6 is the length of "gcm.n.", so "gcm.n.title" becomes "title". Keys without that
            // prefix are returned unchanged.
            return str.substring(6);
        }
        return str;
    }

    /**
     * Looks up a key in the bundle. A "gcm.n." key that is absent is retried under the
     * "gcm.notification." prefix, and the short key is kept when neither form exists. For example,
     * "gcm.n.title" is read as "gcm.notification.title" only when that longer key is present.
     */
    public String getNotificationParam(String str) {
        Bundle bundle = (Bundle) this.target;
        // Falls back to the legacy "gcm.notification." prefix when the short key is absent
        if (!bundle.containsKey(str) && str.startsWith("gcm.n.")) {
            String replace;
            if (!str.startsWith("gcm.n.")) {
                replace = str;
            } else {
                replace = str.replace("gcm.n.", "gcm.notification.");
            }
            if (bundle.containsKey(replace)) {
                str = replace;
            }
        }
        return bundle.getString(str);
    }

    /**
     * Returns null when the key is absent, the JSON is malformed or the array has fewer than two
     * entries. Non-numeric entries become 0 through optLong, so "[0,200,\"x\"]" gives {0, 200, 0}.
     */
    public long[] getVibrateTimings() {
        JSONArray jSONArray = getJsonArray("gcm.n.vibrate_timings");
        if (jSONArray == null) {
            return null;
        }
        try {
            if (jSONArray.length() <= 1) {
                throw new JSONException("vibrateTimings have invalid length");
            }
            int length = jSONArray.length();
            long[] jArr = new long[length];
            for (int i = 0; i < length; i++) {
                jArr[i] = jSONArray.optLong(i);
            }
            return jArr;
        } catch (JSONException | NumberFormatException e) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: " + jSONArray + ". Skipping setting vibrateTimings.");
            return null;
        }
    }

    /**
     * Builds a copy that keeps only keys starting with "google.c.a." and the "from" key. Removal
     * happens on the copy while iterating the original's key set, which avoids modifying the set
     * being iterated.
     */
    public Bundle withoutGoogleKeys() {
        Bundle bundle = new Bundle((Bundle) this.target);
        for (String str : ((Bundle) this.target).keySet()) {
            if (!(str.startsWith("google.c.a.") || str.equals("from"))) {
                bundle.remove(str);
            }
        }
        return bundle;
    }

    /**
     * The adapter is told about the detach before the view is removed. Removal happens even when
     * no child exists at that index.
     */
    public void removeChildView(int i) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        View childAt = recyclerView.getChildAt(i);
        if (childAt != null) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childAt);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (!(adapter == null || holder == null)) {
                adapter.onViewDetachedFromWindow(holder);
            }
            childAt.clearAnimation();
        }
        recyclerView.removeViewAt(i);
    }

    public void b(int i) {
    }

    @Override
    public Object construct() {
        // Only a parameterised type whose first argument is a Class can be built. EnumSet<Day>
        // yields EnumSet.noneOf(Day.class), while a raw type or a wildcard argument throws
        // JsonIOException.
        Type type = (Type) this.target;
        if (type instanceof ParameterizedType) {
            Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (type2 instanceof Class) {
                return EnumSet.noneOf((Class) type2);
            }
        }
        StringBuilder stringBuilder = new StringBuilder("Invalid EnumSet type: ");
        stringBuilder.append(type.toString());
        throw new JsonIOException(stringBuilder.toString());
    }

    @Override
    public BitMatrix encode(String str, BarcodeFormat format, int i, int i2) throws WriterException {
        return encode(str, format, i, i2, null);
    }

    @Override
    public BitMatrix encode(String str, BarcodeFormat format, int i, int i2, Map map) throws WriterException {
        // UPC-A is encoded as EAN-13 with a leading zero. For example, "036000291452" is written
        // as "0036000291452".
        if (format != BarcodeFormat.UPC_A) {
            throw new IllegalArgumentException("Can only encode UPC-A, but got ".concat(String.valueOf(format)));
        }
        return ((EAN13Writer) this.target).encode("0".concat(String.valueOf(str)), BarcodeFormat.EAN_13, i, i2, map);
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory factory) {
        // Kind 1 reads from an AssetManager and kind 2 from Resources. Kind 2 delegates to the
        // Uri-to-AssetFileDescriptor loader. Kind 3 builds a UriLoader, and any other kind an
        // HttpUrlLoader over the cache.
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

    @Override
    public DataFetcher build(Uri uri) {
        return new AssetFileDescriptorLocalUriFetcher((ContentResolver) this.target, uri);
    }

    @Override
    public DataFetcher buildFetcher(AssetManager assetManager, String str) {
        return new StreamAssetPathFetcher(assetManager, str);
    }

    /**
     * A source can complete only once, so a second result or error on the same source throws.
     */
    public void onSuccess(String str) {
        ((TaskCompletionSource) this.target).setResult(str);
    }

    public void n(int i) {
    }

    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 22: {
                // The task result is never read. The listed remote config values are applied
                // whenever the task completes.
                MainActivity mainActivity = (MainActivity) ((ConfigUpdateListener) this.target).target;
                // The long config value is cast to int, so values outside int range wrap.
                mainActivity.maxUnlockCount = (int) mainActivity.remoteConfig.getLong("MOB_APP_UNLOCK_MAX_COUNT");
                AppPrefs session = MainActivity.session;
                int threshold = mainActivity.maxUnlockCount;
                session.store.putIntPref(threshold, "TempUnlockConfig");
                // A failure while refreshing views is ignored, so the config values that follow
                // are still read and stored.
                try {
                    LoansFragment.loansAdapter.notifyDataSetChanged();
                } catch (Exception unused) {
                }
                mainActivity.payOtherMaxAttempts = (int) mainActivity.remoteConfig.getLong("PAY_FOR_ANOTHER_NUMBER_MAX_ATTEMPTS");
                AppPrefs session2 = MainActivity.session;
                int tabCount = mainActivity.payOtherMaxAttempts;
                session2.store.putIntPref(tabCount, "PayOtherConfig");
                mainActivity.upgradeFeatureEnabled = mainActivity.remoteConfig.getBoolean("upgrade_feature_enabled");
                MainActivity.session.setUpgradeFeatureEnabled(mainActivity.upgradeFeatureEnabled);
                try {
                    PaymentFragment.updateSwitchVisibility();
                    MakePaymentFragment.refreshPayOtherVisibility();
                } catch (Exception unused2) {
                }
                return;
            }
            default: {
                // On success the terms strings are loaded before the fragment is replaced. On
                // failure a toast is shown and the activity finishes.
                TermsActivity termsActivity = (TermsActivity) this.target;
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

    public void onError(String str) {
        ((TaskCompletionSource) this.target).setException(new Exception(str));
    }

    public void q(int i, float f) {
    }

    public boolean getBoolean(String str) {
        str = getNotificationParam(str);
        // True for "1" or, ignoring case, "true". An absent key yields false.
        return "1".equals(str) || Boolean.parseBoolean(str);
    }

    /**
     * The stored value is "latitude, longitude", with optional spaces around the comma. For
     * example, "-1.29, 36.82" sets latitude -1.29 and longitude 36.82. An empty stored value
     * returns the last parsed location, which stays null until one has been parsed.
     */
    public Location getCurrentLocation() {
        AppPrefs appPrefs = (AppPrefs) this.target;
        VersionHolder versionHolder = new VersionHolder(appPrefs.context);
        appPrefs.store = versionHolder;
        if (!"".equals(versionHolder.getStringPref("CurrentLocation"))) {
            VersionHolder current = new VersionHolder(appPrefs.context);
            appPrefs.store = current;
            String str = current.getStringPref("CurrentLocation");
            Location location = new Location("POINT");
            List asList = Arrays.asList(str.split("\\s*,\\s*"));
            location.setLatitude(Double.valueOf((String) asList.get(0)).doubleValue());
            location.setLongitude(Double.valueOf((String) asList.get(1)).doubleValue());
            lastLocation = location;
        }
        return lastLocation;
    }

    /**
     * An absent or empty value returns null. A non-integer value is logged and also returns null.
     */
    public Integer getInteger(String str) {
        String notificationParam = getNotificationParam(str);
        Integer num = null;
        if (TextUtils.isEmpty(notificationParam)) {
            return num;
        }
        try {
            num = Integer.valueOf(Integer.parseInt(notificationParam));
        } catch (NumberFormatException e) {
            Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix(str) + "(" + notificationParam + ") into an int");
        }
        return num;
    }

    public JSONArray getJsonArray(String str) {
        String notificationParam = getNotificationParam(str);
        if (!TextUtils.isEmpty(notificationParam)) {
            try {
                return new JSONArray(notificationParam);
            } catch (JSONException e) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripGcmPrefix(str) + ": " + notificationParam + ", falling back to default");
            }
        }
        return null;
    }

    /**
     * Expects exactly three entries, with a colour string first. For example, ["#FF0000",100,200]
     * gives {-65536, 100, 200}. A wrong length, an unparseable colour or the rejected colour value
     * is logged, and null is returned.
     */
    public int[] getLightSettings() {
        JSONArray jSONArray = getJsonArray("gcm.n.light_settings");
        if (jSONArray == null) {
            return null;
        }
        int[] iArr = new int[3];
        try {
            if (jSONArray.length() == 3) {
                iArr[0] = Color.parseColor(jSONArray.optString(0));
                // Color.parseColor also throws IllegalArgumentException for unknown names. That
                // case shares the catch below with this explicit rejection.
                if (iArr[0] != -16777216) {
                    iArr[1] = jSONArray.optInt(1);
                    iArr[2] = jSONArray.optInt(2);
                    return iArr;
                }
                throw new IllegalArgumentException("Transparent color is invalid");
            }
            throw new JSONException("lightSettings don't have all three fields");
        } catch (JSONException e) {
            Log.w("NotificationParams", "LightSettings is invalid: " + jSONArray + ". Skipping setting LightSettings");
        } catch (IllegalArgumentException e2) {
            Log.w("NotificationParams", "LightSettings is invalid: " + jSONArray + ". " + e2.getMessage() + ". Skipping setting LightSettings");
        }
        return null;
    }

    public Object[] getLocArgs(String str) {
        // Reads the key plus "_loc_args". Non-string entries are converted to strings through
        // optString.
        JSONArray jSONArray = getJsonArray(str.concat("_loc_args"));
        if (jSONArray == null) {
            return null;
        }
        String[] strArr = new String[jSONArray.length()];
        for (int i = 0; i < strArr.length; i++) {
            strArr[i] = jSONArray.optString(i);
        }
        return strArr;
    }

    public String getLocKey(String str) {
        return getNotificationParam(str.concat("_loc_key"));
    }

    /**
     * Follows the same rules as getInteger, with values read as a long.
     */
    public Long getEventTime() {
        String notificationParam = getNotificationParam("gcm.n.event_time");
        Long l = null;
        if (TextUtils.isEmpty(notificationParam)) {
            return l;
        }
        try {
            return Long.valueOf(Long.parseLong(notificationParam));
        } catch (NumberFormatException e) {
            Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix("gcm.n.event_time") + "(" + notificationParam + ") into a long");
            return l;
        }
    }

    /**
     * Resolution order is the literal value first, then a string resource named by the "_loc_key"
     * value in package str. Returns null when neither exists, when the resource isn't found
     * (identifier 0), or when its format needs more arguments than "_loc_args" supplies.
     */
    public String getLocalizedString(Resources resources, String str, String str2) {
        String notificationParam = getNotificationParam(str2);
        if (!TextUtils.isEmpty(notificationParam)) {
            return notificationParam;
        }
        String locKey = getLocKey(str2);
        if (TextUtils.isEmpty(locKey)) {
            return null;
        }
        int identifier = resources.getIdentifier(locKey, "string", str);
        if (identifier == 0) {
            str = "NotificationParams";
            Object[] objArr = new Object[3];
            objArr[0] = stripGcmPrefix(str2.concat("_loc_key"));
            objArr[1] = str2;
            objArr[2] = " Default value will be used.";
            // The length passed to StringBuilder is only a capacity hint and doesn't limit the
            // message.
            Log.w(str, new StringBuilder(String.valueOf(objArr[0]).length() + 33).append(objArr[0]).append(" resource not found: ").append(objArr[1]).append(objArr[2]).toString());
            return null;
        }
        Object[] locArgs = getLocArgs(str2);
        if (locArgs == null) {
            return resources.getString(identifier);
        }
        try {
            return resources.getString(identifier, locArgs);
        } catch (MissingFormatArgumentException e) {
            String stripGcmPrefix = stripGcmPrefix(str2);
            String arrays = Arrays.toString(locArgs);
            StringBuilder stringBuilder = new StringBuilder(((String.valueOf(stripGcmPrefix).length() + 58) + String.valueOf(arrays).length()) + String.valueOf(stripGcmPrefix).length());
            stringBuilder.append("Missing format argument for ");
            stringBuilder.append(stripGcmPrefix);
            stringBuilder.append(": ");
            stringBuilder.append(arrays);
            stringBuilder.append(" Default value will be used.");
            Log.w("NotificationParams", stringBuilder.toString(), e);
            return null;
        }
    }

    /**
     * Wraps a new AppPrefs for getCurrentLocation.
     */
    public NotificationParams(Context context) {
        this.kind = 27;
        this.target = new AppPrefs(context);
    }

    /**
     * Chooses the target from kind alone. Kind 13 gets a ModelCache, 18 a main-looper Handler, and
     * every other value an EAN-13 writer.
     */
    public NotificationParams(int i) {
        this.kind = i;
        switch (i) {
            case 13:
                this.target = new ModelCache(1);
                break;
            case 18:
                Object obj;
                Looper mainLooper = Looper.getMainLooper();
                // From API 28 a platform helper builds the async Handler. Earlier releases need
                // the three-argument constructor reached by reflection.
                if (Build.VERSION.SDK_INT >= 28) {
                    obj = Handler.createAsync(mainLooper);
                } else {
                    try {
                        obj = (Handler) Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE}).newInstance(new Object[]{mainLooper, null, Boolean.valueOf(true)});
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                        obj = new Handler(mainLooper);
                    } catch (InvocationTargetException e2) {
                        Throwable cause = e2.getCause();
                        if (cause instanceof RuntimeException) {
                            throw ((RuntimeException) cause);
                        } else if (cause instanceof Error) {
                            throw ((Error) cause);
                        } else {
                            throw new RuntimeException(cause);
                        }
                    }
                }
                this.target = obj;
                break;
            default:
                this.target = new EAN13Writer();
                break;
        }
    }

    /**
     * Copies the bundle so later changes by the caller don't affect these params. A null bundle
     * throws.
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
