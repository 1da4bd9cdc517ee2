/*
 * Lets one HowToPayFragment act as both the completion handler for the temporary-unlock tooltip
 * config fetch and the page builder for a carousel. onComplete stores the fetched flag on the
 * fragment and in prefs, then passes the parsed carousel JSON to loadTertiarySlides, while
 * setViewForPosition builds each page from secondaryImageIds.
 */
package app.ui2;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.synnapps.carouselview.ViewListener;
import com.weltalin.app.font.FirmaTextView;

import app.ui.IdRes;
import app.ui.LayoutRes;

import org.json.JSONException;
import org.json.JSONObject;

public final class TooltipCarouselListener implements ViewListener, OnCompleteListener {
    /**
     * Every callback reads from and writes to this fragment; it is fixed at construction.
     */
    public final HowToPayFragment host;

    public TooltipCarouselListener(HowToPayFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onComplete(Task task) {
        // A failed fetch changes nothing on the fragment or in prefs.
        if (!task.isSuccessful()) {
            Log.d("ZeFetchFailed", "ZeFetchFailed");
            return;
        }
        ((Boolean) task.getResult()).getClass();
        HowToPayFragment fragment = this.host;
        fragment.tertiaryText = fragment.remoteConfig.getString("how_to_temporary_unlock_tooltip_carousel");
        fragment.tertiaryFlag = fragment.remoteConfig.getBoolean("has_how_to_temporary_unlock_tooltip");
        // The flag is stored before the JSON check, so it is saved even when the carousel text is
        // empty.
        HowToPayFragment.prefs.setHasTemporaryUnlockTooltip(fragment.tertiaryFlag);
        String json = fragment.tertiaryText;
        // A null or empty string leaves the current slides as they are; invalid JSON is caught
        // below.
        if (json == null || json.equals("")) {
            return;
        }
        try {
            JSONObject object = new JSONObject(fragment.tertiaryText);
            Log.d("ZeCarousel", "ZeCarousel" + object.toString());
            fragment.loadTertiarySlides(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View setViewForPosition(int position) {
        HowToPayFragment fragment = this.host;
        View root = fragment.getLayoutInflater().inflate(LayoutRes.carousel_view_custom, null);
        ImageView imageView = (ImageView) root.findViewById(IdRes.imageView);
        int[] pageImages = fragment.secondaryImageIds;
        // A missing or short array leaves the layout's default image on that page.
        if (pageImages != null && pageImages.length > position) {
            imageView.setImageResource(pageImages[position]);
        }
        View mainMsgView = (FirmaTextView) root.findViewById(IdRes.mainMsg);
        View subMsgView = (FirmaTextView) root.findViewById(IdRes.subMsg);
        // Both text views are hidden, so each page shows only its image.
        mainMsgView.setVisibility(View.GONE);
        subMsgView.setVisibility(View.GONE);
        return root;
    }
}
