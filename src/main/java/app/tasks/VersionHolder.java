/*
 * One class implements several unrelated callback interfaces: Glide model loader and fetcher
 * factories and a stream encoder, a Play services task listener, a tab view provider and a Gson
 * object constructor. The int mode picks the branch inside construct and onComplete. The single
 * target field holds whatever object the invoked method casts to, such as a Type, Constructor,
 * HashSet, SharedPreferences, TaskCompletionSource, LayoutInflater, ContentResolver, ArrayPool or
 * a screen listener. Each constructor fixes what target holds, so a caller must pair an instance
 * with only the methods that expect that target type, or a ClassCastException follows.
 */
package app.tasks;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.UriLoader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;
import com.weltalin.app.OTPConfirmActivity;
import com.weltalin.app.font.FirmaTextView;
import com.weltalin.app.work.TaskCallback;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.util.FragmentUtils;
import app.util.StringUtils;

import app.ui.ConfigUpdateListener;
import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;
import app.ui.DrawableRes;
import app.ui.MultiActionClickListener;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.ui2.AboutUsFragment;
import app.ui2.ActivateAccountFragment;
import app.ui2.CarouselSetupListener;
import app.ui2.ChannelClickListener;
import app.ui2.ChooseOtpFragment;
import app.ui2.ConfigUpdateCallback;
import app.ui2.FaqsFragment;
import app.ui2.HowToPayFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionHolder implements ModelLoaderFactory, Encoder, UriLoader.LocalUriFetcherFactory, OnCompleteListener, SmartTabLayout.TabProvider, ObjectConstructor {
    /**
     * Public and mutable; its runtime type decides which methods of this instance can run without
     * a cast failure.
     */
    public Object target;

    @Override
    public Object construct() {
        // Mode 23 expects a Type and builds an EnumMap; every other mode expects a no-arg
        // Constructor.
        switch (this.mode) {
            case 23:
                Type type = (Type) this.target;
                if (type instanceof ParameterizedType) {
                    // The first type argument is the key type; for EnumMap<Color,String> it is
                    // Color.class, which gives new EnumMap(Color.class).
                    Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (keyType instanceof Class) {
                        return new EnumMap((Class) keyType);
                    }
                    StringBuilder sb = new StringBuilder("Invalid EnumMap type: ");
                    sb.append(type.toString());
                    // Reached when the key argument is not a Class, such as a wildcard or type
                    // variable.
                    throw new JsonIOException(sb.toString());
                }
                StringBuilder message = new StringBuilder("Invalid EnumMap type: ");
                message.append(type.toString());
                // Reached when the type is not parameterized at all, as with a raw EnumMap.
                throw new JsonIOException(message.toString());
            default:
            try {
                // A null varargs array invokes the constructor with no arguments.
                return ((Constructor) this.target).newInstance(null);
            } catch (InstantiationException e) {
                StringBuilder failure = new StringBuilder("Failed to invoke ");
                failure.append(this.target);
                failure.append(" with no args");
                // Instantiation failures, such as an abstract class, are rethrown unchecked with
                // the original as cause.
                throw new RuntimeException(failure.toString(), e);
            } catch (InvocationTargetException e) {
                StringBuilder failure = new StringBuilder("Failed to invoke ");
                failure.append(this.target);
                failure.append(" with no args");
                // The cause is unwrapped, so callers see the exception the constructor itself
                // threw rather than the reflective wrapper.
                throw new RuntimeException(failure.toString(), e.getTargetException());
            } catch (IllegalAccessException e) {
                // Access failures surface as an AssertionError rather than a recoverable
                // exception.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Volatile, so a write on one thread is seen by reads on other threads.
     */
    public static volatile VersionHolder sInstance;
    /** Selects which of the implemented behaviours this instance provides. */
    public final int mode;

    /**
     * Target stays null until it is assigned through the public field.
     */
    public VersionHolder(int mode, boolean flag) {
        this.mode = mode;
    }

    /**
     * Target is supplied directly, for example a Type for mode 23 or a TaskCompletionSource for
     * onResult and onError.
     */
    public VersionHolder(Object target, int mode){
        this.mode = mode;
        this.target = target;
    }

    /**
     * Targets per mode: 2 gets a HashMap, 12 gets a main-thread Handler. Any other mode gets the
     * empty HashSet that getVersionSet expects.
     */
    public VersionHolder(int mode) {
        this.mode = mode;
        switch (this.mode) {
            case 2:
                target = new HashMap();
                break;
            case 12:
                target = new Handler(Looper.getMainLooper());
                break;
            default:
                target = new HashSet();
        }
    }

    public VersionHolder(Context context) {
        // Mode 19 with the default SharedPreferences is the form that the pref getters and putters
        // below require.
        this.mode = 19;
        this.target = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public Set getVersionSet() {
        // The lock is the set itself, so code that also synchronizes on it cannot interleave while
        // the view is taken. The view is read-only but backed by the live set, so later additions
        // show through. Any target other than a HashSet throws ClassCastException.
        synchronized ((HashSet) this.target) {
            return Collections.unmodifiableSet((HashSet) this.target);
        }
    }

    /**
     * The returned UriLoader calls back into build(Uri) below, which needs a ContentResolver
     * target.
     */
    @Override
    public ModelLoader build(MultiModelLoaderFactory registry) {
        // Every mode wraps this instance.
        return new UriLoader(this);
    }

    /**
     * Nothing is held that needs releasing.
     */
    @Override
    public void teardown() {
    }

    @Override
    public void onComplete(Task task) {
        switch (this.mode) {
            case 17:
                // Target must be the MainActivity.
                MainActivity activity = (MainActivity) this.target;
                // On success each remote value is written both to an activity field and to the
                // session store, so later reads from either place agree.
                if (task.isSuccessful()) {
                    ((Boolean) task.getResult()).booleanValue();
                    // The long is cast to int, keeping only its low 32 bits.
                    int unlockMax = activity.maxUnlockCount = (int) activity.remoteConfig.getLong("MOB_APP_UNLOCK_MAX_COUNT");
                    MainActivity.session.store.putIntPref(unlockMax, "TempUnlockConfig");
                    int payOtherMax = activity.payOtherMaxAttempts = (int) activity.remoteConfig.getLong("PAY_FOR_ANOTHER_NUMBER_MAX_ATTEMPTS");
                    MainActivity.session.store.putIntPref(payOtherMax, "PayOtherConfig");
                    boolean upgradeEnabled = activity.upgradeFeatureEnabled = activity.remoteConfig.getBoolean("upgrade_feature_enabled");
                    MainActivity.session.setUpgradeFeatureEnabled(upgradeEnabled);
                    return;
                }
                // On failure a short toast is shown, and the activity fields and stored prefs keep
                // their previous values.
                Context context = MainActivity.appContext;
                Toast.makeText(context, context.getResources().getString(StringIds.fetchfailed), Toast.LENGTH_SHORT).show();
                return;
            case 25:
                AboutUsFragment aboutUsFragment = (AboutUsFragment) this.target;
                if (task.isSuccessful()) {
                    ((Boolean) task.getResult()).booleanValue();
                    aboutUsFragment.aboutUsJson = aboutUsFragment.remoteConfig.getString("about_us");
                    aboutUsFragment.aboutUsBrJson = aboutUsFragment.remoteConfig.getString("about_us_br");
                    // For language "br" aboutUsJson takes the about_us_br value. aboutUsBrJson
                    // holds that value either way.
                    if (AboutUsFragment.prefs.getLanguage().equals("br")) {
                        aboutUsFragment.aboutUsJson = aboutUsFragment.aboutUsBrJson;
                    }
                    // An empty JSON string loads nothing and shows no message.
                    if (!StringUtils.isEmpty(aboutUsFragment.aboutUsJson)) {
                        try {
                            JSONObject aboutUs = new JSONObject(aboutUsFragment.aboutUsJson);
                            Log.d("ZeABout", "ZeABout" + aboutUs.toString());
                            aboutUsFragment.loadBrazilContent(aboutUs);
                            return;
                        } catch (JSONException e) {
                            // Malformed JSON is only printed as a stack trace, and the fragment
                            // keeps its current content.
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    Context appContext = AboutUsFragment.appContext;
                    Toast.makeText(appContext, appContext.getResources().getString(StringIds.fetchfailed), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 26:
                // Unlike modes 17 and 25, this branch does not check task success; it reads the
                // remote config values as they stand.
                ConfigUpdateListener configListener = (ConfigUpdateListener) this.target;
                ((ActivateAccountFragment) configListener.target).signupHelpCarouselJson = ((ActivateAccountFragment) configListener.target).remoteConfig.getString("translated_signup_help_carousel_v2");
                ((ActivateAccountFragment) configListener.target).hasSignupHelpCarousel = ((ActivateAccountFragment) configListener.target).remoteConfig.getString("has_sign_up_help_carousel");
                // The carousel shows only when the flag is exactly "true". Null, empty or any
                // other value hides it.
                if (((ActivateAccountFragment) configListener.target).hasSignupHelpCarousel == null || ((ActivateAccountFragment) configListener.target).hasSignupHelpCarousel.equals("") || !((ActivateAccountFragment) configListener.target).hasSignupHelpCarousel.equals("true")) {
                    ((ActivateAccountFragment) configListener.target).previewCarousel.setVisibility(View.GONE);
                } else {
                    ((ActivateAccountFragment) configListener.target).previewCarousel.setVisibility(View.VISIBLE);
                }
                // Slides load only from a non-empty JSON string, independently of the visibility
                // chosen above.
                if (!(((ActivateAccountFragment) configListener.target).signupHelpCarouselJson == null || ((ActivateAccountFragment) configListener.target).signupHelpCarouselJson.equals(""))) {
                    try {
                        JSONObject carousel = new JSONObject(((ActivateAccountFragment) configListener.target).signupHelpCarouselJson);
                        Log.d("ZeCarousel", "ZeCarousel" + carousel.toString());
                        ((ActivateAccountFragment) configListener.target).loadSlides(carousel);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 28:
                ConfigUpdateCallback updateCallback = (ConfigUpdateCallback) this.target;
                // Same pattern as mode 26 on the owner.
                updateCallback.owner.tertiaryText = updateCallback.owner.remoteConfig.getString("how_to_temporary_unlock_tooltip_carousel");
                updateCallback.owner.tertiaryFlag = updateCallback.owner.remoteConfig.getBoolean("has_how_to_temporary_unlock_tooltip");
                // The flag is persisted before parsing, so it is saved even when the JSON is empty
                // or malformed.
                HowToPayFragment.prefs.setHasTemporaryUnlockTooltip(updateCallback.owner.tertiaryFlag);
                if (!(updateCallback.owner.tertiaryText == null || updateCallback.owner.tertiaryText.equals(""))) {
                    try {
                        JSONObject carousel = new JSONObject(updateCallback.owner.tertiaryText);
                        Log.d("ZeCarousel", "ZeCarousel" + carousel.toString());
                        updateCallback.owner.loadTertiarySlides(carousel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            // Covers every mode other than 17, 25, 26 and 28. The target must be a
            // CarouselSetupListener.
            default:
                CarouselSetupListener setupListener = (CarouselSetupListener) this.target;
                setupListener.owner.infoText = setupListener.owner.remoteConfig.getString("how_to_temporary_unlock_tooltip_carousel");
                setupListener.owner.infoVisible = setupListener.owner.remoteConfig.getBoolean("has_how_to_temporary_unlock_tooltip");
                // Persisted before parsing, as in mode 28.
                FaqsFragment.prefs.setHasTemporaryUnlockTooltip(setupListener.owner.infoVisible);
                if (!(setupListener.owner.infoText == null || setupListener.owner.infoText.equals(""))) {
                    try {
                        JSONObject carousel = new JSONObject(setupListener.owner.infoText);
                        Log.d("ZeCarousel", "ZeCarousel" + carousel.toString());
                        setupListener.owner.loadInfoImages(carousel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    public boolean getBooleanPref(String key) {
        // Returns false when the key is absent.
        return ((SharedPreferences) this.target).getBoolean(key, false);
    }

    public String getStringPref(String key) {
        // Returns "" when the key is absent.
        return ((SharedPreferences) this.target).getString(key, "");
    }

    /**
     * A positive timeLeft opens OTPConfirmActivity with text built from timeLeft under extra "60".
     * Zero or a negative timeLeft shows a long toast and sets a click listener on the error view.
     */
    public void showOtpError(int timeLeft, String message) {
        // The error branch also needs callback.listener to be a ChannelClickListener.
        TaskCallback callback = (TaskCallback) this.target;
        if (timeLeft > 0) {
            String timeLeftText = FragmentUtils.withNumber(timeLeft, "");
            Intent intent = new Intent(ChooseOtpFragment.activity, OTPConfirmActivity.class);
            intent.putExtra("start_from", "otp_choose");
            intent.putExtra("60", timeLeftText);
            intent.putExtra("otp_mode", "knox");
            GeneralCommands.openActivity(ChooseOtpFragment.activity, intent, true);
            return;
        }
        Toast.makeText(ChooseOtpFragment.appContext, message, Toast.LENGTH_LONG).show();
        // The error view is looked up inside the fragment's loadingItems view.
        RelativeLayout errorView = (RelativeLayout) ((ChannelClickListener) callback.listener).fragment.loadingItems.findViewById(IdRes.resultError);
        errorView.setOnClickListener(new MultiActionClickListener(4, this, errorView));
    }

    public void putBooleanPref(String key, boolean value) {
        SharedPreferences.Editor edit = ((SharedPreferences) this.target).edit();
        edit.putBoolean(key, value);
        // apply updates the in-memory prefs at once and writes to disk asynchronously.
        edit.apply();
    }

    /**
     * Argument order is value first, then key, unlike the other putters; mode 17 of onComplete
     * calls it this way.
     */
    public void putIntPref(int value, String key) {
        SharedPreferences.Editor edit = ((SharedPreferences) this.target).edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public void putStringPref(String key, String value) {
        SharedPreferences.Editor edit = ((SharedPreferences) this.target).edit();
        edit.putString(key, value);
        edit.apply();
    }

    public void onResult(String result) {
        ((TaskCompletionSource) this.target).setResult(result);
    }

    public void onError(String message) {
        ((TaskCompletionSource) this.target).setException(new Exception(message));
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        // Target must be a LayoutInflater. The view is inflated without attaching, so the tab
        // layout adds it itself.
        View tabView = (RelativeLayout) ((LayoutInflater) this.target).inflate(LayoutRes.tab_icon_main, container, false);
        TextView textView = (FirmaTextView) tabView.findViewById(IdRes.iconText);
        ImageView imageView = (ImageView) tabView.findViewById(IdRes.icon);
        int titleId;
        // Positions 0 to 4 map to five tabs. Any other value throws; position 5, for example,
        // builds its message from "Invalid position: " and 5.
        switch (position) {
            case 0:
                titleId = StringIds.tab_1;
                textView.setText(titleId);
                imageView.setImageResource(DrawableRes.ics_bot_home);
                break;
            case 1:
                titleId = StringIds.tab_2;
                textView.setText(titleId);
                imageView.setImageResource(DrawableRes.ics_bot_transactions);
                break;
            case 2:
                titleId = StringIds.tab_3;
                textView.setText(titleId);
                imageView.setImageResource(DrawableRes.ics_bot_payments);
                break;
            case 3:
                titleId = StringIds.notifications;
                textView.setText(titleId);
                imageView.setImageResource(DrawableRes.ics_bot_notifications);
                break;
            case 4:
                titleId = StringIds.support;
                textView.setText(titleId);
                imageView.setImageResource(DrawableRes.ics_bot_support);
                break;
            default:
                throw new IllegalStateException(FragmentUtils.withNumber(position, "Invalid position: "));
        }
        return tabView;
    }

    @Override
    public DataFetcher build(Uri uri) {
        // Target must be a ContentResolver, through which the fetcher opens the URI's stream.
        return new StreamLocalUriFetcher((ContentResolver) this.target, uri);
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        // Stays false unless the copy reaches end of stream and closes the file, so any
        // IOException yields false.
        boolean success = false;
        InputStream inputStream = (InputStream) data;
        ArrayPool arrayPool = (ArrayPool) this.target;
        // Borrows a 64 KiB (65536-byte) buffer from the pool instead of allocating a new one per
        // call.
        byte[] buffer = (byte[]) arrayPool.get(65536, byte[].class);
        OutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            while (true) {
                // read returns -1 only at end of stream. A 150000-byte stream takes at least three
                // chunks, such as 65536, 65536 and 18928 bytes.
                int read = inputStream.read(buffer);
                if (read != -1) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    fileOutputStream.close();
                    success = true;
                    break;
                }
            }
        } catch (IOException e) {
            // Failures are logged only when debug logging is enabled for this tag.
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // Closing in finally also covers the IOException path, where the stream was left open.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            // The buffer goes back to the pool on every path and must not be touched after this
            // call.
            arrayPool.put(buffer);
        }
        return success;
    }
}
