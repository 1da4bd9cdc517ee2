/*
 * Turns pull-to-refresh on the home fragment on or off after each scroll change, from the scroll
 * view's vertical offset.
 */
package app.ui2;

import android.view.ViewTreeObserver;

public final class ScrollEnabledListener implements ViewTreeObserver.OnScrollChangedListener {
    public final HomeFragment fragment;

    public ScrollEnabledListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged() {
        // Pull-to-refresh only while the content is scrolled to the top
        if (this.fragment.scrollView.getScrollY() == 0) {
            // E.g. scrollY 0 enables it, while any other offset such as 120 disables it, so a
            // downward swipe mid-page scrolls instead of refreshing.
            this.fragment.swipeRefreshLayout.setEnabled(true);
        } else {
            this.fragment.swipeRefreshLayout.setEnabled(false);
        }
    }
}
