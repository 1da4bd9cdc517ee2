// Stand-in for the CarouselView library's page-view callback (not served here).
package com.synnapps.carouselview;

import android.view.View;

public interface ViewListener {
    View setViewForPosition(int position);
}
