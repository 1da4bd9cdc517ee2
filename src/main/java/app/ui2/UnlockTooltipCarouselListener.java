/*
 * When the remote-config fetch completes, it copies the tooltip JSON text into infoText and the
 * visibility flag into infoVisible, records the flag in FaqsFragment's static prefs, and passes
 * the parsed JSON to loadInfoImages. Each carousel page it builds shows the promoImageIds entry
 * for its position with both text views hidden. Both roles read and write FaqsFragment's fields,
 * so pages built before promoImageIds holds enough entries keep the layout's default image.
 */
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
 * FaqsFragment.
 */
public final class UnlockTooltipCarouselListener implements ViewListener, OnCompleteListener<Boolean> {

    public final FaqsFragment fragment;

    public UnlockTooltipCarouselListener(FaqsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task task) {
        // A failed fetch leaves infoText, infoVisible and the stored pref unchanged.
        if (!task.isSuccessful()) {
            Log.d("ZeFetchFailed", "ZeFetchFailed");
            return;
        }
        boolean activated = (Boolean) task.getResult();
        this.fragment.infoText =
            this.fragment.remoteConfig.getString("how_to_temporary_unlock_tooltip_carousel");
        // Read separately from the text, so the tooltip can be flagged on or off whatever the JSON
        // holds.
        this.fragment.infoVisible =
            this.fragment.remoteConfig.getBoolean("has_how_to_temporary_unlock_tooltip");
        // The flag reaches prefs before parsing, so it is recorded even when the JSON is
        // empty or malformed.
        FaqsFragment.prefs.setHasTemporaryUnlockTooltip(this.fragment.infoVisible);
        // Null or empty text skips parsing, and malformed JSON only prints a stack trace without
        // calling loadInfoImages.
        if (this.fragment.infoText != null &&
            !this.fragment.infoText.equals("")) {
            try {
                JSONObject config = new JSONObject(this.fragment.infoText);
                Log.d("ZeCarousel", "ZeCarousel" + config.toString());
                this.fragment.loadInfoImages(config);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View setViewForPosition(int position) {
       View customView = this.fragment.getLayoutInflater().inflate(LayoutRes.carousel_view_custom, null);
        ImageView imageView = (ImageView) customView.findViewById(IdRes.imageView);
        // With two ids, positions 0 and 1 get images and position 2 keeps the default.
        if (this.fragment.promoImageIds != null &&
            this.fragment.promoImageIds.length > position) {

            imageView.setImageResource(this.fragment.promoImageIds[position]);
        }

        FirmaTextView mainMsg = (FirmaTextView) customView.findViewById(IdRes.mainMsg);
        FirmaTextView subMsg = (FirmaTextView) customView.findViewById(IdRes.subMsg);
        // Both captions are hidden, so each page shows only its image.
        mainMsg.setVisibility(View.GONE);
        subMsg.setVisibility(View.GONE);
        return customView;
    }
}
