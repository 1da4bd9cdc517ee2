/*
 * Serves as both the completion handler for a task with a Boolean result and the page factory for
 * a carousel in HowToPayFragment. On success it reads the carousel JSON string from the fragment's
 * remoteConfig, stores it in primaryText and passes the parsed object to loadPrimarySlides. Each
 * carousel page shows the fragment's image for that index, with both text lines hidden.
 */
package app.ui2;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.ui.IdRes;
import app.ui.LayoutRes;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.synnapps.carouselview.ViewListener;
import com.weltalin.app.font.FirmaTextView;

import org.json.JSONException;
import org.json.JSONObject;

public final class CarouselListener implements ViewListener, OnCompleteListener {
    public final HowToPayFragment host;

    public CarouselListener(HowToPayFragment fragment) {
        this.host = fragment;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            Boolean result = (Boolean) task.getResult();
            // getClass() throws NullPointerException for a null result, so a successful task with
            // no result stops here before anything is read.
            result.getClass();
            HowToPayFragment fragment = this.host;
            fragment.primaryText = fragment.remoteConfig.getString("translated_signup_help_carousel_faq");
            fragment.getClass();
            String carouselJson = fragment.primaryText;
            // A null or empty string skips loading, and malformed JSON is only printed, so in both
            // cases loadPrimarySlides is not called.
            if (carouselJson != null && !carouselJson.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(fragment.primaryText);
                    Log.d("ZeCarousel", "ZeCarousel" + jsonObject.toString());
                    fragment.loadPrimarySlides(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.d("ZeFetchFailed", "ZeFetchFailed");
        }
    }

    @Override
    public final View setViewForPosition(int position) {
        HowToPayFragment fragment = this.host;
        // Inflated without a parent, so each call builds a new detached page.
        View page = fragment.getLayoutInflater().inflate(LayoutRes.carousel_view_custom, null);
        ImageView imageView = page.findViewById(IdRes.imageView);
        int[] imageIds = fragment.primaryImageIds;
        // A null array or a position past the end of primaryImageIds leaves the image from the
        // layout in place.
        if (imageIds != null && imageIds.length > position) {
            imageView.setImageResource(imageIds[position]);
        }
        FirmaTextView mainMsg = page.findViewById(IdRes.mainMsg);
        FirmaTextView subMsg = page.findViewById(IdRes.subMsg);
        // Both message lines are removed on every page.
        mainMsg.setVisibility(View.GONE);
        subMsg.setVisibility(View.GONE);
        return page;
    }
}
