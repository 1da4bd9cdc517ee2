/*
 * Serves FaqsFragment in two roles: as the completion callback of a remote-config fetch it copies
 * the FAQ carousel JSON string into the fragment's hplText and passes the parsed object to
 * loadPreviewImages, and as the carousel's page factory it builds one image-only page per position
 * from hplImageIds. Both roles work through the fragment's fields, so a page built while
 * hplImageIds is null or too short for its position keeps the layout's own image.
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

public final class FaqCarouselListener implements ViewListener, OnCompleteListener<Boolean> {

    public final FaqsFragment fragment;

    public FaqCarouselListener(FaqsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task task) {
        // A failed fetch only logs and returns, so hplText and the carousel images stay as they
        // were.
        if (!task.isSuccessful()) {
            Log.d("ZeFetchFailed", "ZeFetchFailed");
            return;
        }
        boolean activated = (Boolean) task.getResult();
        this.fragment.hplText =
            this.fragment.remoteConfig.getString("translated_signup_help_carousel_faq");

        // A null or empty string skips parsing, and malformed JSON only prints a stack trace, so
        // loadPreviewImages runs only with a parsed object.
        if (this.fragment.hplText != null &&
            !this.fragment.hplText.equals("")) {
            try {
                JSONObject config = new JSONObject(this.fragment.hplText);
                Log.d("ZeCarousel", "ZeCarousel" + config.toString());
                this.fragment.loadPreviewImages(config);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View setViewForPosition(int position) {
       View customView = this.fragment.getLayoutInflater().inflate(LayoutRes.carousel_view_custom, null);
        ImageView imageView = (ImageView) customView.findViewById(IdRes.imageView);
        // The length check guards the array index: with three ids, positions 0 to 2 get an image
        // and position 3 keeps the layout's default.
        if (this.fragment.hplImageIds != null &&
            this.fragment.hplImageIds.length > position) {

            imageView.setImageResource(this.fragment.hplImageIds[position]);
        }
        FirmaTextView mainMsg = customView.findViewById(IdRes.mainMsg);
        FirmaTextView subMsg = customView.findViewById(IdRes.subMsg);
        // Both text views are hidden, so each page shows only its image.
        mainMsg.setVisibility(View.GONE);
        subMsg.setVisibility(View.GONE);
        return customView;
    }
}
