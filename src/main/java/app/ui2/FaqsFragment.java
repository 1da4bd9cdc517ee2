/*
 * Builds a FAQ screen whose back, sign-up, temporary-unlock and make-payment buttons each get a
 * CarouselDialogClickListener told apart by kind 0 to 3. It also offers three loaders that fill
 * carousels from JSON. Each loader reads a "brazil" object and picks its "br" or "en" slide array
 * by the stored language. When the array is non-empty, the loader sets the slide interval and page
 * count and installs a view listener built over that array. onCreateView must run before any
 * loader, because it sets the static activity and prefs and finds the preview carousel. Visibility
 * changes log a page-view event.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;
import com.weltalin.app.GeneralCommands;
import com.weltalin.app.prefs.AppPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.work.SlideListener;
import app.work.SlideViewListener;
import app.ui.IdRes;
import res.ImageRes;
import app.ui.LayoutRes;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class FaqsFragment extends Fragment {
    /**
     * Both statics are shared by every instance and hold whatever the most recently created view
     * assigned.
     */
    public static FragmentActivity activity;
    public static AppPrefs prefs;
    public View rootView;
    public FirebaseRemoteConfig remoteConfig;
    public RelativeLayout signupButton, temporaryUnlockButton, makePaymentButton;


    public CarouselView previewCarousel, promoCarousel, infoCarousel;
    public ViewListener infoListener, promoListener, previewListener;

    /**
     * The loaders multiply this by 1000 to get milliseconds, so 8 gives an 8000 ms slide interval.
     */
    public int slideSeconds = 8;



    public final int[] hplImageIds = new int[]{
            ImageRes.hpl_1,
            ImageRes.hpl_2,
            ImageRes.hpl_3,
            ImageRes.hpl_4,
            ImageRes.hpl_5,
    };
    public String hplText = "";



    public final int[] promoImageIds = new int[]{
            ImageRes.p1,
            ImageRes.p2,
            ImageRes.p3,
            ImageRes.p4,
            ImageRes.p5,
    };
    public String promoText = "";
    public boolean promoVisible = true;

    public final int[] infoImageIds = new int[]{
            ImageRes.t1,
            ImageRes.t2,
            ImageRes.t3,
            ImageRes.t4,
            ImageRes.t5,
    };
    public String infoText = "";
    public boolean infoVisible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.fragment_faqs, container, false);

        activity = getActivity();

        // prefs must exist before a loader runs, since each loader calls prefs.getLanguage().
        prefs = new AppPrefs(activity);

        signupButton = (RelativeLayout) rootView.findViewById(IdRes.btnSignup);
        temporaryUnlockButton = (RelativeLayout) rootView.findViewById(IdRes.btnTemporaryUnlock);
        makePaymentButton = (RelativeLayout) rootView.findViewById(IdRes.btnMakePayment);

        RelativeLayout back = (RelativeLayout) rootView.findViewById(IdRes.btnBack);
        back.setOnClickListener(new CarouselDialogClickListener(this, 0));

        previewCarousel = (CarouselView) rootView.findViewById(IdRes.previewImagesView);


        // The three buttons use separate listener instances, distinguished only by kinds 1, 2 and
        // 3.
        signupButton.setOnClickListener(new CarouselDialogClickListener(this, 1));
        temporaryUnlockButton.setOnClickListener(new CarouselDialogClickListener(this, 2));
        makePaymentButton.setOnClickListener(new CarouselDialogClickListener(this, 3));

        return rootView;
    }

    // Uses the Portuguese slides when the app language is "br", the English ones otherwise.
    public void loadPreviewImages(JSONObject previewImages) throws JSONException {
        JSONArray images = new JSONArray();

        // Without a "brazil" key the method returns without touching the carousel.
        if (previewImages.has("brazil")) {
            JSONObject previewImagesObject = previewImages.getJSONObject("brazil");
            // A "br" language with no "br" key falls back to "en", and org.json's getJSONArray
            // throws JSONException if "en" is absent as well.
            if (previewImagesObject.has("br") && prefs.getLanguage().equals("br")) {
                images = previewImagesObject.getJSONArray("br");
            } else
                images = previewImagesObject.getJSONArray("en");

            // This loader does not null-check previewCarousel, so it depends on onCreateView
            // having found it.
            if (images.length() > 0) {
                // For example, the default 8 seconds gives 8000 ms between slides.
                previewCarousel.setSlideInterval(slideSeconds * 1000);
                previewCarousel.setPageCount(images.length());
                previewListener = new SlideListener(this, images, 17, false);
                previewCarousel.setPageCount(images.length());
                previewCarousel.setViewListener(previewListener);
            }
        }
    }

    public void loadPromoImages(JSONObject promoImages) throws JSONException {
        JSONArray images = new JSONArray();

        if (promoImages.has("brazil")) {
            JSONObject promoImagesObject = promoImages.getJSONObject("brazil");
            if (promoImagesObject.has("br") && prefs.getLanguage().equals("br")) {
                images = promoImagesObject.getJSONArray("br");
            } else
                images = promoImagesObject.getJSONArray("en");

            // While promoCarousel is null the images are dropped, even when the array has entries.
            if (images.length() > 0 && promoCarousel != null) {
                promoCarousel.setSlideInterval(slideSeconds * 1000);
                promoCarousel.setPageCount(images.length());
                // Promo slides use SlideViewListener, whose argument order differs from the
                // SlideListener calls in the other two loaders.
                promoListener = new SlideViewListener(18, this, images);
                promoCarousel.setPageCount(images.length());
                promoCarousel.setViewListener(promoListener);
            }
        }
    }

    public void loadInfoImages(JSONObject infoImages) throws JSONException {
        JSONArray images = new JSONArray();

        if (infoImages.has("brazil")) {
            JSONObject infoImagesObject = infoImages.getJSONObject("brazil");
            if (infoImagesObject.has("br") && prefs.getLanguage().equals("br")) {
                images = infoImagesObject.getJSONArray("br");
            } else
                images = infoImagesObject.getJSONArray("en");

            // As with promo, nothing is set up while infoCarousel is null.
            if (images.length() > 0 && infoCarousel != null) {
                infoCarousel.setSlideInterval(slideSeconds * 1000);
                infoCarousel.setPageCount(images.length());
                infoListener = new SlideListener(this, images, 18, false);
                infoCarousel.setPageCount(images.length());
                infoCarousel.setViewListener(infoListener);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logging needs both a visible fragment and a true hint, so hints that arrive before the
        // view is shown log nothing.
        if (this.isVisible()) {
            if (isVisibleToUser) {
                GeneralCommands.logEvent(activity, "view_page", "view_page");
            }
        }
    }
}
