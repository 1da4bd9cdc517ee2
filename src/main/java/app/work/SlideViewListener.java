/*
 * CarouselView asks for one page per position. Both setViewForPosition here and SlideListener end
 * in buildPage, which inflates the custom page layout, takes the image URL from the JSON entry,
 * loads it with Glide and then hides the two message views.
 */
package app.work;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.synnapps.carouselview.ViewListener;
import com.weltalin.app.font.FirmaTextView;

import app.ui.IdRes;
import app.ui.LayoutRes;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the pages of a carousel filled from remote config: one page per entry of slides, showing
 * that entry's image (an object's "image" URL, or the entry itself when it is a string). The kind
 * only tells the callers apart; every kind builds the same page.
 */
public final class SlideViewListener implements ViewListener {
    public final int kind;
    public final Fragment owner;
    public final JSONArray slides;

    public SlideViewListener(int kind, Fragment owner, JSONArray slides) {
        this.kind = kind;
        this.owner = owner;
        this.slides = slides;
    }

    @Override
    public final View setViewForPosition(int position) {
        return buildPage(owner, slides, position);
    }

    /** The page view of slides[position], shared with SlideListener. */
    public static View buildPage(Fragment owner, JSONArray slides, int position) {
        View page = owner.getLayoutInflater().inflate(LayoutRes.carousel_view_custom, null);
        ImageView imageView = (ImageView) page.findViewById(IdRes.imageView);
        // opt returns null for a position past the end instead of throwing, and a null entry leads
        // to an empty URL.
        Object slide = slides.opt(position);
        // An object with an "image" key gives that value, a bare string gives itself, and an
        // object without the key gives "" from optString.
        String imageUrl = slide instanceof JSONObject ? ((JSONObject) slide).optString("image") : (slide == null ? "" : slide.toString());
        // An empty URL skips Glide, so the image view keeps whatever the layout gives it.
        if (imageUrl.length() > 0) {
            Glide.with(imageView).load(imageUrl).into(imageView);
        }
        // Like the bundled-image pages, each page shows only its image.
        FirmaTextView mainMsg = (FirmaTextView) page.findViewById(IdRes.mainMsg);
        FirmaTextView subMsg = (FirmaTextView) page.findViewById(IdRes.subMsg);
        mainMsg.setVisibility(View.GONE);
        subMsg.setVisibility(View.GONE);
        return page;
    }
}
