/*
 * Each call inflates a fresh carousel page and fills only its image. The array is read from the
 * owning fragment at call time, so replacing that field changes the pages built afterwards.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;

import com.synnapps.carouselview.ViewListener;
import com.weltalin.app.font.FirmaTextView;

import app.ui.IdRes;
import app.ui.LayoutRes;

/**
 * Builds the carousel pages for HomeFragment. Mode 0 takes images from slideSubtitleIds and
 * any other mode from slideTitleIds.
 */
public final class PreviewPageFactory implements ViewListener {
  public final int mode;

  public final HomeFragment owner;

  public PreviewPageFactory(HomeFragment homeFragment, int mode) {
    this.mode = mode;
    this.owner = homeFragment;
  }

  @Override // com.synnapps.carouselview.ViewListener
  public final View setViewForPosition(int position) {
    switch (this.mode) {
      case 0: {
        // Inflating with a null root means the layout_ attributes on the page's root element are
        // not applied here.
        View view = this.owner.inflater.inflate(LayoutRes.carousel_view_custom, null);
        ImageView imageView = (ImageView) view.findViewById(IdRes.imageView);
        int[] imageIds = this.owner.slideSubtitleIds;
        // A null array or a position past its end leaves the image as the layout defines it. The
        // page is still returned, so the carousel never receives null.
        if (imageIds != null && imageIds.length > position) {
          imageView.setImageResource(imageIds[position]);
        }
        FirmaTextView mainMsg = (FirmaTextView) view.findViewById(IdRes.mainMsg);
        FirmaTextView subMsg = (FirmaTextView) view.findViewById(IdRes.subMsg);
        // Both text views are hidden, so the page shows only the image.
        mainMsg.setVisibility(View.GONE);
        subMsg.setVisibility(View.GONE);
        return view;
      }
      default: {
        View view = this.owner.inflater.inflate(LayoutRes.carousel_view_custom, null);
        ImageView imageView = (ImageView) view.findViewById(IdRes.imageView);
        int[] imageIds = this.owner.slideTitleIds;
        if (imageIds != null && imageIds.length > position) {
          imageView.setImageResource(imageIds[position]);
        }
        FirmaTextView mainMsg = (FirmaTextView) view.findViewById(IdRes.mainMsg);
        FirmaTextView subMsg = (FirmaTextView) view.findViewById(IdRes.subMsg);
        mainMsg.setVisibility(View.GONE);
        subMsg.setVisibility(View.GONE);
        return view;
      }
    }
  }
}
