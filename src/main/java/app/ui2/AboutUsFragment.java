/*
 * Builds the about-us screen. onCreateView inflates the layout and stores the hosting
 * AboutUsActivity, its application context and a new AppPrefs in static fields. It then wires six
 * rows to AboutClickListener with codes 0 to 5 and starts a remote config fetch, whose results
 * come back through VersionHolder and ConfigUpdateListener. loadBrazilContent fills the title,
 * text and image from a parsed config object. callSupport and onRequestPermissionsResult together
 * run the phone-permission round trip before the dialer opens.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.callbacks.ImageCallback;
import androidx.core.content.ContextCompat;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.imaging.ImageLoader;
import app.tasks.VersionHolder;
import app.ui.ConfigUpdateListener;
import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;

import com.weltalin.app.AboutUsActivity;
import com.weltalin.app.GeneralCommands;
import com.weltalin.app.font.FirmaTextView;
import com.weltalin.app.prefs.AppPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsFragment extends androidx.fragment.app.Fragment {
    /**
     * Static, so these are reachable without an instance and are overwritten by each onCreateView;
     * they stay null until one has run.
     */
    public static AppPrefs prefs;
    public static AboutUsActivity activity;
    public static Context appContext;
    public View rootView;
    public RelativeLayout btnTwitter;
    public RelativeLayout btnFacebook;
    public RelativeLayout btnInstagram;
    public RelativeLayout btnEmail;
    public RelativeLayout btnCall;
    public String aboutUsJson = "";
    public String aboutUsBrJson = "";
    public FirmaTextView aboutText;
    public FirmaTextView aboutContent;
    public ImageView aboutImage;
    public FirebaseRemoteConfig remoteConfig;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(LayoutRes.fragment_about_us, viewGroup, false);
        // The cast requires this fragment to be hosted by AboutUsActivity; any other host throws
        // ClassCastException here.
        AboutUsActivity aboutUsActivity = (AboutUsActivity) getActivity();
        activity = aboutUsActivity;
        appContext = aboutUsActivity.getApplicationContext();
        prefs = new AppPrefs(appContext);
        this.btnFacebook = (RelativeLayout) this.rootView.findViewById(IdRes.btnFacebook);
        this.btnTwitter = (RelativeLayout) this.rootView.findViewById(IdRes.btnTwitter);
        this.btnInstagram = (RelativeLayout) this.rootView.findViewById(IdRes.btnInstagram);
        this.btnCall = (RelativeLayout) this.rootView.findViewById(IdRes.btnCall);
        this.btnEmail = (RelativeLayout) this.rootView.findViewById(IdRes.btnEmail);
        this.aboutText = (FirmaTextView) this.rootView.findViewById(IdRes.aboutText);
        this.aboutImage = (ImageView) this.rootView.findViewById(IdRes.aboutImage);
        this.aboutContent = (FirmaTextView) this.rootView.findViewById(IdRes.aboutContent);
        ((RelativeLayout) this.rootView.findViewById(IdRes.btnAbout)).setOnClickListener(new AboutClickListener(this, 0));
        // Each row gets a distinct code, from 0 for the about row to 5 for email, so one listener
        // class serves all six rows.
        this.btnFacebook.setOnClickListener(new AboutClickListener(this, 1));
        this.btnTwitter.setOnClickListener(new AboutClickListener(this, 2));
        this.btnInstagram.setOnClickListener(new AboutClickListener(this, 3));
        this.btnCall.setOnClickListener(new AboutClickListener(this, 4));
        this.btnEmail.setOnClickListener(new AboutClickListener(this, 5));
        // The remote config instance is taken from the target field of a CallbackAdapter built
        // with 11.
        this.remoteConfig = (FirebaseRemoteConfig) new CallbackAdapter(11).target;
        // Passing the activity ties the completion listener to its lifecycle, so it is removed
        // when the activity stops.
        this.remoteConfig.fetchAndActivate().addOnCompleteListener(activity, new VersionHolder(this, 25));
        // Also receives real-time config updates that arrive after the initial fetch.
        this.remoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener(this, 2));
        return this.rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 123 is the request code that callSupport uses; results for any other request are
        // ignored.
        if (requestCode != 123) {
            return;
        }
        // An empty grantResults array, as when the request is interrupted, counts as denied and
        // shows the toast. When the permission is granted, callSupport runs again and now passes
        // its permission check.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callSupport();
            return;
        }
        Toast.makeText(activity, appContext.getResources().getString(StringIds.permallow), Toast.LENGTH_SHORT).show();
    }

    public final void callSupport() {
        // Without CALL_PHONE the method only asks for it and returns; the dialer opens on the
        // retry from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.CALL_PHONE"}, 123);
            return;
        }
        GeneralCommands.logEvent(activity, "click_about_call", "click_about_call");
        String supportNumber = "" + appContext.getResources().getString(StringIds.supportnumbers);
        // ACTION_DIAL opens the dialer with the support number filled in rather than placing the
        // call.
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + supportNumber));
        startActivity(intent);
    }

    /**
     * A config with no brazil key, or with an empty brazil object, leaves the views unchanged. If
     * brazil lacks one of title, message or image, getString throws JSONException to the caller.
     * For example, a missing message leaves the title already set and the image not loaded.
     */
    public final void loadBrazilContent(JSONObject config) throws JSONException {
        JSONObject brazilObject = new JSONObject();
        if (config.has("brazil")) {
            brazilObject = config.getJSONObject("brazil");
        }
        if (brazilObject.length() > 0) {
            this.aboutText.setText(brazilObject.getString("title"));
            this.aboutContent.setText(brazilObject.getString("message"));
            ImageLoader.load(this.aboutImage, brazilObject.getString("image"), new ImageCallback(21));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs the view only when the fragment is both shown and marked visible to the user, so a
        // hint given while its view is hidden is not counted.
        if (isVisible() && isVisibleToUser) {
            GeneralCommands.logEvent(activity, "view_event", "view_about_us");
        }
    }
}
