/*
 * Builds the preview screen. onCreateView inflates the layout and stores the host activity, its
 * application context and a new AppPrefs in static fields. It then sets up a carousel over three
 * bundled drawables and starts a remote config fetch, whose completion and live updates go to
 * listener objects that hold this fragment. loadSlidesFromJson can later swap the carousel to a
 * JSON-supplied image list, and updateIndicators redraws the page dots. The terms checkbox takes
 * its state from stored preferences at creation and again on each resume, and its changes and both
 * button clicks go to listener objects given this fragment.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;
import com.weltalin.app.PreviewActivity;
import com.weltalin.app.font.FirmaTextView;
import com.weltalin.app.prefs.AppPrefs;

import app.ui.ConfigUpdateListener;
import app.ui.DrawableRes;
import app.ui.IdRes;
import app.ui.LayoutRes;
import app.work.SlideListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Preview screen with an image carousel, a terms checkbox and two buttons whose clicks go to
 * ScreenClickListener.
 */
public class PreviewFragment extends androidx.fragment.app.Fragment {
    public View rootView;
    /**
     * Static, so all instances share it; each onCreateView overwrites it along with activity and
     * prefs, and the last created instance wins.
     */
    public static Context context;
    public static PreviewActivity activity;
    public static AppPrefs prefs;

    /**
     * Default carousel pages, shown until loadSlidesFromJson replaces the view listener;
     * updateIndicators draws one dot per entry in this array.
     */
    public final int[] pageImages = new int[]{
            DrawableRes.ic_preview_1,
            DrawableRes.ic_preview_2,
            DrawableRes.ic_preview_3
    };
    public String carouselConfig = "", supportNumber = "", whatsAppNumber = "", supportPageConfig = "";
    public boolean upgradeFeatureEnabled = false;

    public CarouselView carouselView;
    public RelativeLayout getStartedButton, termsButton;
    public FirmaTextView acceptText;

    public ViewListener viewListener;

    public FirebaseRemoteConfig remoteConfig;
    public int minimumRatingDays = 30;

    public boolean logDataUsageEveryLaunch;
    public CheckBox termsCheckBox;

    public boolean ratingEnabled, showWhatsAppOnErrorPage, showCallSupportOnErrorPage;
    public String serviceDown = "";

    public PreviewFragment() {
        // required empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.fragment_preview, container, false);

        activity = (PreviewActivity) getActivity();
        context = activity.getApplicationContext();
        prefs = new AppPrefs(context);

        carouselView = (CarouselView) rootView.findViewById(IdRes.previewImagesView);
        getStartedButton = (RelativeLayout) rootView.findViewById(IdRes.btnGetStarted);
        termsButton = (RelativeLayout) rootView.findViewById(IdRes.btnTerms);
        acceptText = (FirmaTextView) rootView.findViewById(IdRes.acceptText);
        FirmaTextView termsText = (FirmaTextView) rootView.findViewById(IdRes.termsText);
        termsText.setPaintFlags(termsText.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        termsCheckBox = (CheckBox) rootView.findViewById(IdRes.chkTerms);
        // If any step in this block throws, the later steps in it are skipped and the error is
        // dropped, but the view is still returned with its checkbox state and click listeners set
        // below.
        try {
            viewListener = new DelegatingCallback(this, 6);
            carouselView.setPageCount(pageImages.length);
            carouselView.setViewListener(viewListener);
            // The cast throws ClassCastException, caught below, if target is not a
            // FirebaseRemoteConfig.
            remoteConfig = (FirebaseRemoteConfig) new CallbackAdapter(11).target;
            // Passing the activity scopes the completion listener to that activity's lifecycle, so
            // it is removed when the activity stops.
            remoteConfig.fetchAndActivate().addOnCompleteListener(activity, new CallbackDispatcher(this, 12));

            remoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener(this, 9));

        }
        catch (Exception ignored) {}
        // Registered users with a non-empty device id start with the box checked; getDeviceId must
        // not return null here, or equals throws outside the try block.
        if(prefs.store.getBooleanPref("IsRegistered") && !prefs.getDeviceId().equals("")) termsCheckBox.setChecked(true);

        /* --------------------------------------------------------------------------------------------------
         * Click Listeners
         * -------------------------------------------------------------------------------------------------- */

        // terms button
        termsButton.setOnClickListener(new ScreenClickListener(this, 0));

        // get started button
        getStartedButton.setOnClickListener(new ScreenClickListener(this, 1));

        // terms checkbox
        termsCheckBox.setOnCheckedChangeListener(new FeedbackCheckListener(this, 5));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the agreement flag on every resume, so a change made while paused shows on
        // return. Because this runs after onCreateView, it overrides the registered-user pre-check
        // when IsAgreedToTerms is false. setChecked fires the FeedbackCheckListener only when the
        // state actually changes.
        if(termsCheckBox != null) {
            termsCheckBox.setChecked(prefs.store.getBooleanPref("IsAgreedToTerms"));
        }
    }

    /**
     * Rebuilds every dot on each call, so the caller can call it on any page change. With three
     * pages and selected_index 1 the dots are inactive, active, inactive; an index outside 0..2
     * leaves all dots inactive.
     */
    public void updateIndicators(LinearLayout layout, int selected_index) {
        layout.removeAllViews();
        for(int i=0; i<pageImages.length; i++){
            // Inflating with a null parent means the item's root layout params are dropped and the
            // container's defaults apply.
            View sliderView = getLayoutInflater().inflate(LayoutRes.list_item_indicator, null);
            RelativeLayout iconCircle = sliderView.findViewById(IdRes.iconCircle);
            if(i == selected_index) iconCircle.setBackgroundResource(DrawableRes.rounded_rectangle_indicator);
            else iconCircle.setBackgroundResource(DrawableRes.rounded_rectangle_indicator_inactive);
            layout.addView(sliderView);
        }
    }


    /**
     * Reads root["brazil"] and picks its "br" array only when that key exists and the stored
     * country code is "br"; otherwise it uses "en". A missing "brazil" object or "en" array throws
     * JSONException to the caller. An empty array leaves the carousel as it was.
     */
    public void loadSlidesFromJson(JSONObject root) throws JSONException {
        JSONArray imagesArray;
        JSONObject countries = root.getJSONObject("brazil");
        if(countries.has("br") && prefs.getCountryCode().equals("br")) imagesArray = countries.getJSONArray("br");
        else imagesArray = countries.getJSONArray("en");


        if(imagesArray.length() > 0) {
            // Turns on auto-advance every 4000 ms, but only once remote slides are present.
            carouselView.setSlideInterval(4000);
            carouselView.setPageCount(imagesArray.length());
            // The new listener replaces the earlier one and takes the JSON array, so pages are
            // built from it rather than from pageImages.
            viewListener = new SlideListener(this, imagesArray, 19, false);
            carouselView.setPageCount(imagesArray.length());
            carouselView.setViewListener(viewListener);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
