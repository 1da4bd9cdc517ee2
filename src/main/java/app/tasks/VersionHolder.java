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

/**
 * Each instance serves one role: mode picks the branch and target holds the object that branch
 * casts to. Calling a method whose cast does not match target throws ClassCastException.
 */
public final class VersionHolder implements ModelLoaderFactory, Encoder, UriLoader.LocalUriFetcherFactory, OnCompleteListener, SmartTabLayout.TabProvider, ObjectConstructor {
    public Object target;

    /**
     * Mode 23 needs a Type target whose first type argument is a Class, e.g. EnumMap<Color, V>
     * yields new EnumMap(Color.class). A raw type, wildcard or type variable throws
     * JsonIOException. Every other mode needs a Constructor target.
     */
    @Override
    public Object construct() {
        switch (this.mode) {
            case 23:
                Type type = (Type) this.target;
                if (type instanceof ParameterizedType) {
                    Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (type2 instanceof Class) {
                        return new EnumMap((Class) type2);
                    }
                    StringBuilder sb = new StringBuilder("Invalid EnumMap type: ");
                    sb.append(type.toString());
                    throw new JsonIOException(sb.toString());
                }
                StringBuilder sb2 = new StringBuilder("Invalid EnumMap type: ");
                sb2.append(type.toString());
                throw new JsonIOException(sb2.toString());
            default:
            try {
                // A null argument array means no arguments. Failures inside the constructor are
                // rethrown with the constructor's own exception as cause, not the reflection
                // wrapper.
                return ((Constructor) this.target).newInstance(null);
            } catch (InstantiationException e) {
                StringBuilder sb3 = new StringBuilder("Failed to invoke ");
                sb3.append(this.target);
                sb3.append(" with no args");
                throw new RuntimeException(sb3.toString(), e);
            } catch (InvocationTargetException e2) {
                StringBuilder sb4 = new StringBuilder("Failed to invoke ");
                sb4.append(this.target);
                sb4.append(" with no args");
                throw new RuntimeException(sb4.toString(), e2.getTargetException());
            } catch (IllegalAccessException e3) {
                // An inaccessible constructor surfaces as AssertionError rather than
                // RuntimeException.
                throw new AssertionError(e3);
            }
        }
    }

    /**
     * Volatile so a value written by one thread is seen by others without locking.
     */
    public static volatile VersionHolder sInstance;
    /** Selects which of the implemented behaviours this instance provides. */
    public final int mode;

    public VersionHolder(int mode, boolean flag) {
        this.mode = mode;
    }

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

    /**
     * Mode 19 supplies the SharedPreferences that the pref get and put methods cast target to.
     */
    public VersionHolder(Context context) {
        this.mode = 19;
        this.target = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The result is a read-only live view, not a copy. The lock covers only creating the view, so
     * callers iterating it must coordinate with writers themselves.
     */
    public Set getVersionSet() {
        synchronized ((HashSet) this.target) {
            return Collections.unmodifiableSet((HashSet) this.target);
        }
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory registry) {
        // Every mode wraps this instance.
        return new UriLoader(this);
    }

    @Override
    public void teardown() {
    }

    @Override
    public void onComplete(Task task) {
        switch (this.mode) {
            case 17:
                MainActivity activity = (MainActivity) this.target;
                // The Boolean result is unboxed only to be discarded; just success matters. Each
                // config value is stored both on the activity and in session prefs.
                if (task.isSuccessful()) {
                    ((Boolean) task.getResult()).booleanValue();
                    int unlockMax = activity.maxUnlockCount = (int) activity.remoteConfig.getLong("MOB_APP_UNLOCK_MAX_COUNT");
                    MainActivity.session.store.putIntPref(unlockMax, "TempUnlockConfig");
                    int payOtherMax = activity.payOtherMaxAttempts = (int) activity.remoteConfig.getLong("PAY_FOR_ANOTHER_NUMBER_MAX_ATTEMPTS");
                    MainActivity.session.store.putIntPref(payOtherMax, "PayOtherConfig");
                    boolean upgradeEnabled = activity.upgradeFeatureEnabled = activity.remoteConfig.getBoolean("upgrade_feature_enabled");
                    MainActivity.session.setUpgradeFeatureEnabled(upgradeEnabled);
                    return;
                }
                // 0 is Toast.LENGTH_SHORT.
                Context context = MainActivity.appContext;
                Toast.makeText(context, context.getResources().getString(StringIds.fetchfailed), 0).show();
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
                    if (!StringUtils.isEmpty(aboutUsFragment.aboutUsJson)) {
                        try {
                            // Malformed JSON only prints a stack trace, and the content is then
                            // not loaded.
                            JSONObject jSONObject = new JSONObject(aboutUsFragment.aboutUsJson);
                            Log.d("ZeABout", "ZeABout" + jSONObject.toString());
                            aboutUsFragment.loadBrazilContent(jSONObject);
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    Context context2 = AboutUsFragment.appContext;
                    Toast.makeText(context2, context2.getResources().getString(StringIds.fetchfailed), 0).show();
                    return;
                }
            case 26:
                ConfigUpdateListener setupListener = (ConfigUpdateListener) this.target;
                ((ActivateAccountFragment) setupListener.target).signupHelpCarouselJson = ((ActivateAccountFragment) setupListener.target).remoteConfig.getString("translated_signup_help_carousel_v2");
                ((ActivateAccountFragment) setupListener.target).hasSignupHelpCarousel = ((ActivateAccountFragment) setupListener.target).remoteConfig.getString("has_sign_up_help_carousel");
                // The carousel shows only when the flag is exactly "true". Null, empty or any
                // other value hides it (8 is View.GONE, 0 is View.VISIBLE).
                if (((ActivateAccountFragment) setupListener.target).hasSignupHelpCarousel == null || ((ActivateAccountFragment) setupListener.target).hasSignupHelpCarousel.equals("") || !((ActivateAccountFragment) setupListener.target).hasSignupHelpCarousel.equals("true")) {
                    ((ActivateAccountFragment) setupListener.target).previewCarousel.setVisibility(8);
                } else {
                    ((ActivateAccountFragment) setupListener.target).previewCarousel.setVisibility(0);
                }
                // Visibility is already set when parsing starts, so bad JSON can leave a visible
                // but empty carousel.
                if (!(((ActivateAccountFragment) setupListener.target).signupHelpCarouselJson == null || ((ActivateAccountFragment) setupListener.target).signupHelpCarouselJson.equals(""))) {
                    try {
                        JSONObject jSONObject2 = new JSONObject(((ActivateAccountFragment) setupListener.target).signupHelpCarouselJson);
                        Log.d("ZeCarousel", "ZeCarousel" + jSONObject2.toString());
                        ((ActivateAccountFragment) setupListener.target).loadSlides(jSONObject2);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 28:
                ConfigUpdateCallback updateCallback = (ConfigUpdateCallback) this.target;
                updateCallback.owner.tertiaryText = updateCallback.owner.remoteConfig.getString("how_to_temporary_unlock_tooltip_carousel");
                updateCallback.owner.tertiaryFlag = updateCallback.owner.remoteConfig.getBoolean("has_how_to_temporary_unlock_tooltip");
                // The tooltip flag is saved before the JSON is parsed, so a bad carousel string
                // does not stop it being stored.
                HowToPayFragment.prefs.setHasTemporaryUnlockTooltip(updateCallback.owner.tertiaryFlag);
                if (!(updateCallback.owner.tertiaryText == null || updateCallback.owner.tertiaryText.equals(""))) {
                    try {
                        JSONObject jSONObject4 = new JSONObject(updateCallback.owner.tertiaryText);
                        Log.d("ZeCarousel", "ZeCarousel" + jSONObject4.toString());
                        updateCallback.owner.loadTertiarySlides(jSONObject4);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            // Covers every mode other than 17, 25, 26 and 28. The target must be a
            // CarouselSetupListener.
            default:
                CarouselSetupListener setupListener2 = (CarouselSetupListener) this.target;
                setupListener2.owner.infoText = setupListener2.owner.remoteConfig.getString("how_to_temporary_unlock_tooltip_carousel");
                setupListener2.owner.infoVisible = setupListener2.owner.remoteConfig.getBoolean("has_how_to_temporary_unlock_tooltip");
                FaqsFragment.prefs.setHasTemporaryUnlockTooltip(setupListener2.owner.infoVisible);
                if (!(setupListener2.owner.infoText == null || setupListener2.owner.infoText.equals(""))) {
                    try {
                        JSONObject jSONObject3 = new JSONObject(setupListener2.owner.infoText);
                        Log.d("ZeCarousel", "ZeCarousel" + jSONObject3.toString());
                        setupListener2.owner.loadInfoImages(jSONObject3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    /**
     * A missing key reads as false.
     */
    public boolean getBooleanPref(String str) {
        return ((SharedPreferences) this.target).getBoolean(str, false);
    }

    /**
     * A missing key reads as "".
     */
    public String getStringPref(String str) {
        return ((SharedPreferences) this.target).getString(str, "");
    }

    /**
     * A positive i opens OTPConfirmActivity with text built from i under extra "60". Zero or a
     * negative i shows a long toast and sets a click listener on the error view.
     */
    public void showOtpError(int i, String str) {
        TaskCallback holder = (TaskCallback) this.target;
        if (i > 0) {
            String str2 = FragmentUtils.withNumber(i, "");
            Intent intent = new Intent(ChooseOtpFragment.activity, OTPConfirmActivity.class);
            intent.putExtra("start_from", "otp_choose");
            intent.putExtra("60", str2);
            intent.putExtra("otp_mode", "knox");
            GeneralCommands.openActivity(ChooseOtpFragment.activity, intent, true);
            return;
        }
        Toast.makeText(ChooseOtpFragment.appContext, str, 1).show();
        RelativeLayout relativeLayout = (RelativeLayout) ((ChannelClickListener) holder.listener).fragment.loadingItems.findViewById(IdRes.resultError);
        relativeLayout.setOnClickListener(new MultiActionClickListener(4, this, relativeLayout));
    }

    /**
     * apply() updates this SharedPreferences in memory at once and writes to disk in the
     * background.
     */
    public void putBooleanPref(String str, boolean z) {
        SharedPreferences.Editor edit = ((SharedPreferences) this.target).edit();
        edit.putBoolean(str, z);
        edit.apply();
    }

    /**
     * The value comes first and the key second, the reverse of putStringPref.
     */
    public void putIntPref(int i, String str) {
        SharedPreferences.Editor edit = ((SharedPreferences) this.target).edit();
        edit.putInt(str, i);
        edit.apply();
    }

    public void putStringPref(String str, String str2) {
        SharedPreferences.Editor edit = ((SharedPreferences) this.target).edit();
        edit.putString(str, str2);
        edit.apply();
    }

    /**
     * A TaskCompletionSource completes only once. A second result or error throws
     * IllegalStateException.
     */
    public void onResult(String str) {
        ((TaskCompletionSource) this.target).setResult(str);
    }

    public void onError(String str) {
        ((TaskCompletionSource) this.target).setException(new Exception(str));
    }

    @Override
    public View createTabView(ViewGroup viewGroup, int i, PagerAdapter adapter) {
        View inflate = (RelativeLayout) ((LayoutInflater) this.target).inflate(LayoutRes.tab_icon_main, viewGroup, false);
        TextView textView = (FirmaTextView) inflate.findViewById(IdRes.iconText);
        ImageView imageView = (ImageView) inflate.findViewById(IdRes.icon);
        int drawableId;
        switch (i) {
            case 0:
                drawableId = StringIds.tab_1;
                textView.setText(drawableId);
                imageView.setImageResource(DrawableRes.ics_bot_home);
                break;
            case 1:
                drawableId = StringIds.tab_2;
                textView.setText(drawableId);
                imageView.setImageResource(DrawableRes.ics_bot_transactions);
                break;
            case 2:
                drawableId = StringIds.tab_3;
                textView.setText(drawableId);
                imageView.setImageResource(DrawableRes.ics_bot_payments);
                break;
            case 3:
                drawableId = StringIds.notifications;
                textView.setText(drawableId);
                imageView.setImageResource(DrawableRes.ics_bot_notifications);
                break;
            case 4:
                drawableId = StringIds.support;
                textView.setText(drawableId);
                imageView.setImageResource(DrawableRes.ics_bot_support);
                break;
            default:
                throw new IllegalStateException(FragmentUtils.withNumber(i, "Invalid position: "));
        }
        return inflate;
    }

    @Override
    public DataFetcher build(Uri uri) {
        // target must be the ContentResolver the fetcher reads through.
        return new StreamLocalUriFetcher((ContentResolver) this.target, uri);
    }

    @Override
    public boolean encode(Object obj, File file, Options options) {
        boolean success = false;
        InputStream inputStream = (InputStream) obj;
        ArrayPool builder = (ArrayPool) this.target;
        byte[] buffer = (byte[]) builder.get(65536, byte[].class);
        OutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read != -1) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    // Closing before setting success means a failed close counts as a failure. The
                    // second close in finally has no further effect.
                    fileOutputStream.close();
                    success = true;
                    break;
                }
            }
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            // The pooled buffer goes back even on failure; skipping this would drain the pool.
            builder.put(buffer);
        }
        return success;
    }
}
