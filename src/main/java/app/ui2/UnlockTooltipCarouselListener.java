package app.ui2;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.synnapps.carouselview.ViewListener;
import com.weltalin.app.font.FirmaTextView;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.IdRes;
import app.ui.LayoutRes;

/**
 * Acts as the fetch callback and the carousel page factory for the temporary-unlock tooltip in
 * CarouselActivity.
 */
public final class UnlockTooltipCarouselListener implements ViewListener, OnCompleteListener<Boolean> {

    public final CarouselActivity activity;

    public UnlockTooltipCarouselListener(CarouselActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        // On failure only a log line is written. The JSON, the flag and the shown state stay as
        // they were.
        if (!task.isSuccessful()) {
            Log.d("ZeFetchFailed", "ZeFetchFailed");
            return;
        }
        boolean activated = (Boolean) task.getResult();
        ((CarouselActivity) this.activity).unlockTooltipJson =
            ((CarouselActivity) this.activity).remoteConfig.getString("how_to_temporary_unlock_tooltip_carousel");
        ((CarouselActivity) this.activity).hasUnlockTooltip =
            ((CarouselActivity) this.activity).remoteConfig.getBoolean("has_how_to_temporary_unlock_tooltip");
        // The flag reaches tooltipPrefs before parsing, so it is recorded even when the JSON is
        // empty or malformed.
        CarouselActivity.tooltipPrefs.markShown(((CarouselActivity) this.activity).hasUnlockTooltip);
        // Null or empty JSON loads no images. A JSONException is printed and also leaves them
        // unloaded.
        if (((CarouselActivity) this.activity).unlockTooltipJson != null &&
            !((CarouselActivity) this.activity).unlockTooltipJson.equals("")) {
            try {
                JSONObject config = new JSONObject(((CarouselActivity) this.activity).unlockTooltipJson);
                Log.d("ZeCarousel", "ZeCarousel" + config.toString());
                ((CarouselActivity) this.activity).loadTooltipImages(config);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View setViewForPosition(int position) {
       // Inflated without a parent for the carousel to attach. Both text views are hidden so only
       // the image shows.
       View customView = ((CarouselActivity) this.activity).getLayoutInflater().inflate(LayoutRes.carousel_view_custom, null);
        ImageView imageView = (ImageView) customView.findViewById(IdRes.imageView);
        if (((CarouselActivity) this.activity).tooltipImageIds != null &&
            ((CarouselActivity) this.activity).tooltipImageIds.length >= position) {

            imageView.setImageResource(((CarouselActivity) this.activity).tooltipImageIds[position]);
        }

        FirmaTextView mainMsg = (FirmaTextView) customView.findViewById(IdRes.mainMsg);
        FirmaTextView subMsg = (FirmaTextView) customView.findViewById(IdRes.subMsg);
        mainMsg.setVisibility(View.GONE);
        subMsg.setVisibility(View.GONE);
        return customView;
    }
}
