/*
 * Builds the account-activation screen. It inflates the layout and wires the login, submit and
 * challenge buttons to ActivateClickListener with action codes 0, 1 and 2. It starts a preview
 * carousel whose page count is the five bundled images, then fetches and activates Firebase Remote
 * Config and subscribes to live config updates through listeners that hold this fragment.
 * loadSlides can later switch the carousel to pages from a JSON array chosen by the stored
 * language. The static activity, prefs and context fields are assigned in onCreateView, so
 * loadSlides needs that method to have run first.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;
import com.weltalin.app.ActivateAccountActivity;
import com.weltalin.app.prefs.AppPrefs;
import com.balysv.materialripple.MaterialRippleLayout;

import app.callbacks.TaskCompleteListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.ui.ConfigUpdateListener;
import app.ui.DrawableIds;
import app.ui.IdRes;
import app.ui.LayoutRes;
import app.work.SlideViewListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivateAccountFragment extends Fragment {

    public View rootView;
    /**
     * Static and overwritten by every onCreateView, so it refers to the host of the most recently
     * created view of this fragment.
     */
    @SuppressLint("StaticFieldLeak")
    public static ActivateAccountActivity activity;
    @SuppressLint("StaticFieldLeak")
    public static AppPrefs prefs;
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public RelativeLayout loginButton, challengeButton, loadingLayout, guidanceLayout;
    public EditText phoneNumberEditText, idNumberEditText;
    public CarouselView previewCarousel;
    public ViewListener viewListener;
    public FirebaseRemoteConfig remoteConfig;
    /**
     * Read by loadSlides and multiplied by 1000, so the default 8 gives an 8000 ms slide interval.
     */
    public int slideIntervalSeconds = 8;
    public MaterialRippleLayout challengeRipple;

    /**
     * Only the length of this array is used here: it sets the initial page count of five before
     * any remote slides arrive.
     */
    public final int[] carouselImages = new int[]{
            DrawableIds.hp_1,
            DrawableIds.hp_2,
            DrawableIds.hp_3,
            DrawableIds.hp_4,
            DrawableIds.hp_5,
    };
    public String hasSignupHelpCarousel = "false";
    public String signupHelpCarouselJson = "";

    public ActivateAccountFragment() {

    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        this.rootView = inflater.inflate(LayoutRes.fragment_activate_account, container, false);
        // The cast throws ClassCastException if any other activity hosts the fragment, and
        // getActivity must be non-null at this point.
        activity = (ActivateAccountActivity) getActivity();
        context = activity.getApplicationContext();

        prefs = new AppPrefs(context);

        loadingLayout = rootView.findViewById(IdRes.loadingItems);
        loginButton = rootView.findViewById(IdRes.btnLogin);
        previewCarousel = rootView.findViewById(IdRes.previewImagesView);
        challengeButton = rootView.findViewById(IdRes.btnChallenge);
        guidanceLayout = rootView.findViewById(IdRes.guidanceView);
        challengeRipple = rootView.findViewById(IdRes.challengeRips);
        phoneNumberEditText = rootView.findViewById(IdRes.phoneNumberEditText);
        // Caps the phone number at 13 characters before prefilling it from the stored number, so
        // the filter also trims the prefilled text.
        phoneNumberEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        phoneNumberEditText.setText(prefs.getPhoneNumber());
        loginButton.setOnClickListener(new ActivateClickListener(this, 0));
        idNumberEditText = rootView.findViewById(IdRes.idNumberEditText);

        RelativeLayout submitButton = rootView.findViewById(IdRes.btnSubmit);
        submitButton.setOnClickListener(new ActivateClickListener(this, 1));

        challengeButton.setOnClickListener(new ActivateClickListener(this, 2));

        // Any exception during carousel or Remote Config setup is swallowed here, so the view is
        // still returned, possibly without carousel pages or config listeners.
        try {
            viewListener = new CallbackDispatcher(this, 1);

            previewCarousel.setViewListener(viewListener);
            previewCarousel.setPageCount(carouselImages.length);

            // The Remote Config instance comes from the target field of a CallbackAdapter built
            // with code 11; a failed cast jumps to the catch below.
            remoteConfig = (FirebaseRemoteConfig) new CallbackAdapter(11).target;
            // Binding the completion listener to the activity makes the Tasks API remove it when
            // that activity stops, so a late fetch result is not delivered to a stopped screen.
            remoteConfig.fetchAndActivate().addOnCompleteListener(activity, new TaskCompleteListener(this, 25));

            // Live updates keep arriving while the app runs, in addition to the one-time fetch
            // above.
            remoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener(this, 3));
        } catch (Exception ignored) {
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the loading overlay every time the fragment resumes, for example when returning
        // from another screen.
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Picks the slide array from config: with {"brazil":{"br":[a,b],"en":[c]}} and stored language
     * "br" it uses [a,b], and with any other language it uses [c]. Without a "brazil" key the
     * array stays empty and the carousel keeps its current pages. If "brazil" exists but the "en"
     * key it falls back to does not, getJSONArray throws JSONException to the caller.
     */
    public void loadSlides(JSONObject config) throws JSONException {

        JSONArray jsonArray = new JSONArray();
        if (config.has("brazil")){

            JSONObject countryObject = config.getJSONObject("brazil");
            if (countryObject.has("br") && prefs.getLanguage().equals("br"))
                jsonArray = countryObject.getJSONArray("br");
            else jsonArray = countryObject.getJSONArray("en");
        }

        Log.d("ZeArrayzFin","ZeArrayzFIn"+prefs.getLanguage()+":"+jsonArray.toString());
        if (jsonArray.length() > 0) {

            // slideIntervalSeconds is in seconds and the carousel takes milliseconds: 8 * 1000 =
            // 8000.
            previewCarousel.setSlideInterval(slideIntervalSeconds * 1000);

            previewCarousel.setPageCount(jsonArray.length());
            // The new listener receives the JSON array and replaces the bundled-image listener set
            // in onCreateView; the page count is set both before and after the swap.
            viewListener = new SlideViewListener(16, this, jsonArray);
            previewCarousel.setPageCount(jsonArray.length());
            previewCarousel.setViewListener(viewListener);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisible()) return;
    }

}
