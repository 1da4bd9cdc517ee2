/*
 * Builds a help screen inside FAQsActivity. It inflates the FAQ layout and wires the back button
 * plus the signup, temporary-unlock and make-payment buttons, the last three to
 * PayCarouselClickListener codes 0, 1 and 2. It also offers three loaders that fill carousels from
 * a JSON config object. Each loader takes config.brazil.br when that key exists and the stored
 * language is br, otherwise config.brazil.en. The loaders read the static prefs assigned in
 * onCreateView, so that method must have run. Only previewCarousel is looked up here; the primary
 * and tertiary loaders skip their carousel while its field is null.
 */
package app.ui2;

import app.ui.DrawableRes;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;
import com.weltalin.app.FAQsActivity;
import com.weltalin.app.GeneralCommands;
import com.weltalin.app.prefs.AppPrefs;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.ui.DialogActionClickListener;
import app.ui.DrawableIds;
import app.ui.IdRes;
import app.ui.LayoutRes;
import app.work.SlideListener;
import app.work.SlideViewListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HowToPayFragment extends Fragment {

    public View rootView;
    /**
     * Static and replaced on every onCreateView; setUserVisibleHint passes it to the analytics
     * call.
     */
    @SuppressLint("StaticFieldLeak")
    public static FAQsActivity activity;
    @SuppressLint("StaticFieldLeak")
    public static AppPrefs prefs;
    public FirebaseRemoteConfig remoteConfig;
    public ViewListener secondaryListener;
    public ViewListener primaryListener;
    public ViewListener tertiaryListener;

    /**
     * Seconds; each loader multiplies it by 1000, so 8 gives 8000 ms between slides.
     */
    public int slideIntervalSeconds = 8;


    public final int[] primaryImageIds = new int[]{
            DrawableRes.hpl_1, DrawableRes.hpl_2, DrawableRes.hpl_3, DrawableRes.hpl_4, DrawableRes.hpl_5};
    public String primaryText = "";
    public final int[] secondaryImageIds = new int[]{
            DrawableIds.p1, DrawableIds.p2, DrawableIds.p3, DrawableIds.p4, DrawableIds.p5};
    public String secondaryText = "";
    public boolean secondaryFlag = true;
    public final int[] tertiaryImageIds = new int[]{
            DrawableIds.t1, DrawableIds.t2, DrawableIds.t3, DrawableIds.t4, DrawableIds.t5};
    public String tertiaryText = "";
    public boolean tertiaryFlag = true;
    public CarouselView primaryCarousel, previewCarousel, tertiaryCarousel;
    public RelativeLayout btnTemporaryUnlock, btnSignup, btnMakePayment;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutRes.fragment_faqs, container, false);
        // The cast throws ClassCastException if another activity hosts this fragment.
        activity = (FAQsActivity) getActivity();
        Context context = activity.getApplicationContext();

        prefs = new AppPrefs(context);
        btnSignup = rootView.findViewById(IdRes.btnSignup);
        btnTemporaryUnlock = rootView.findViewById(IdRes.btnTemporaryUnlock);
        btnMakePayment = rootView.findViewById(IdRes.btnMakePayment);

        previewCarousel = rootView.findViewById(IdRes.previewImagesView);

        RelativeLayout backBtn = rootView.findViewById(IdRes.btnBack);
        backBtn.setOnClickListener(new DialogActionClickListener(8));

        btnSignup.setOnClickListener(new PayCarouselClickListener(this, 0));
        btnTemporaryUnlock.setOnClickListener(new PayCarouselClickListener(this, 1));
        btnMakePayment.setOnClickListener(new PayCarouselClickListener(this, 2));

        return rootView;
    }

    /**
     * Example: config {"brazil":{"br":[x,y,z]}} with language br yields three pages. An empty
     * result or a null primaryCarousel leaves everything unchanged. If the chosen key is en and
     * brazil lacks it, getJSONArray throws JSONException.
     */
    public void loadPrimarySlides(JSONObject config) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (config.has("brazil")) {

            JSONObject countryObject = config.getJSONObject("brazil");
            if (countryObject.has("br") && prefs.getLanguage().equals("br"))
                jsonArray = countryObject.getJSONArray("br");
            else jsonArray = countryObject.getJSONArray("en");
        }
        if (jsonArray.length() > 0) {
            if (primaryCarousel != null) {
                primaryCarousel.setSlideInterval(slideIntervalSeconds * 1000);
                primaryCarousel.setPageCount(jsonArray.length());
                // Uses SlideViewListener with code 17, while the secondary and tertiary loaders
                // use SlideListener.
                primaryListener = new SlideViewListener(17, this, jsonArray);
                primaryCarousel.setPageCount(jsonArray.length());
                primaryCarousel.setViewListener(primaryListener);
            }
        }
    }

    /**
     * Fills previewCarousel, which onCreateView assigned. Unlike the other two loaders it has no
     * null check, so the view must exist. The selected array's length becomes the page count: 4
     * entries give 4 pages.
     */
    public void loadSecondarySlides(JSONObject config) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (config.has("brazil")){

            JSONObject countryObject = config.getJSONObject("brazil");
            if (countryObject.has("br") && prefs.getLanguage().equals("br"))
                jsonArray = countryObject.getJSONArray("br");
            else jsonArray = countryObject.getJSONArray("en");
        }
        if (jsonArray.length() > 0) {
            previewCarousel.setSlideInterval(slideIntervalSeconds * 1000);
            previewCarousel.setPageCount(jsonArray.length());
            // SlideListener gets code 16 here and 17 in the tertiary loader; both calls pass
            // false.
            secondaryListener = new SlideListener(this, jsonArray, 16, false);
            previewCarousel.setPageCount(jsonArray.length());
            previewCarousel.setViewListener(secondaryListener);
        }
    }

    /**
     * Same selection as the other loaders, but the length check sits inside the brazil branch. The
     * result is the same, since the array is empty without that key.
     */
    public void loadTertiarySlides(JSONObject config) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (config.has("brazil")){

            JSONObject countryObject = config.getJSONObject("brazil");
            if (countryObject.has("br") && prefs.getLanguage().equals("br"))
                jsonArray = countryObject.getJSONArray("br");
            else jsonArray = countryObject.getJSONArray("en");

            if (jsonArray.length() > 0) {


                if (tertiaryCarousel != null) {

                    tertiaryCarousel.setSlideInterval(slideIntervalSeconds * 1000);

                    tertiaryCarousel.setPageCount(jsonArray.length());
                    tertiaryListener = new SlideListener(this, jsonArray, 17, false);
                    tertiaryCarousel.setPageCount(jsonArray.length());
                    tertiaryCarousel.setViewListener(tertiaryListener);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisible()) return;

        // Logs only when the view exists and is visible to the user; a hint that arrives before
        // the view is created logs nothing.
        if (isVisible() && isVisibleToUser) {
            GeneralCommands.logEvent(activity, "view_page", "view_page");

        }
    }
}
