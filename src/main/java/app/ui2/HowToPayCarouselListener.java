/*
 * Serves two roles for HowToPayFragment. As a Task completion listener, it copies the tooltip
 * carousel JSON and its flag from remote config into the fragment and prefs, then hands the parsed
 * JSON to loadSecondarySlides. As a carousel ViewListener, it builds pages that show only an image
 * from tertiaryImageIds.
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

public final class HowToPayCarouselListener implements ViewListener, OnCompleteListener {
    public final HowToPayFragment fragment;

    public HowToPayCarouselListener(HowToPayFragment howToPayFragment) {
        this.fragment = howToPayFragment;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            ((Boolean) task.getResult()).getClass();
            HowToPayFragment howToPayFragment = this.fragment;
            howToPayFragment.secondaryText = howToPayFragment.remoteConfig.getString("how_to_pay_tooltip_carousel");
            howToPayFragment.secondaryFlag = howToPayFragment.remoteConfig.getBoolean("has_how_to_pay_tooltip");
            // The flag is saved even when the carousel text turns out empty or unparsable.
            HowToPayFragment.prefs.setHasHowToPayTooltip(howToPayFragment.secondaryFlag);
            // A null or empty string skips parsing; malformed JSON is printed and ignored, leaving
            // the slides as they were.
            if (howToPayFragment.secondaryText != null && !howToPayFragment.secondaryText.equals("")) {
                try {
                    JSONObject carouselConfig = new JSONObject(howToPayFragment.secondaryText);
                    Log.d("ZeCarousel", "ZeCarousel" + carouselConfig.toString());
                    howToPayFragment.loadSecondarySlides(carouselConfig);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            return;
        }
        // A failed fetch only logs; the fragment fields and prefs keep their previous values.
        Log.d("ZeFetchFailed", "ZeFetchFailed");
    }

    @Override // com.synnapps.carouselview.ViewListener
    public View setViewForPosition(int position) {
        HowToPayFragment howToPayFragment = this.fragment;
        // Each call inflates a fresh page with no parent, so no view is reused between positions.
        View page = howToPayFragment.getLayoutInflater().inflate(LayoutRes.carousel_view_custom, null);
        ImageView imageView = page.findViewById(IdRes.imageView);
        int[] imageIds = howToPayFragment.tertiaryImageIds;
        // No image is set while tertiaryImageIds is null or position is past its end.
        if (imageIds != null && imageIds.length > position) {
            imageView.setImageResource(imageIds[position]);
        }
        FirmaTextView mainMsg = page.findViewById(IdRes.mainMsg);
        FirmaTextView subMsg = page.findViewById(IdRes.subMsg);
        mainMsg.setVisibility(View.GONE);
        subMsg.setVisibility(View.GONE);
        return page;
    }
}
