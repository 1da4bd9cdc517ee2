/*
 * Carousel page source that hands every page to SlideViewListener.buildPage, so both listeners
 * show identical pages for the same slides.
 */
package app.work;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.synnapps.carouselview.ViewListener;

import org.json.JSONArray;

/**
 * The same remote-config carousel pages as SlideViewListener, for the callers that pass the slides
 * before the kind. Every caller passes false for flag, and nothing reads it.
 */
public final class SlideListener implements ViewListener {
    public final Fragment owner;
    public final JSONArray slides;
    public final int kind;
    public final boolean flag;

    public SlideListener(Fragment owner, JSONArray slides, int kind, boolean flag) {
        this.owner = owner;
        this.slides = slides;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final View setViewForPosition(int position) {
        // kind and flag are kept but not passed on; only owner, slides and position decide the
        // page.
        return SlideViewListener.buildPage(owner, slides, position);
    }
}
