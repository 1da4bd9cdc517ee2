/*
 * Forwards each ViewPager page selection to MainActivity.updateTabStyles with the selected
 * position, so tab styling follows the page; scroll events are ignored.
 */
package app.ui;

import com.weltalin.app.MainActivity;

public final class PageChangeListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

        activity.updateTabStyles(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
