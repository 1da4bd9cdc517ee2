// Stand-in for the CarouselView library (not served here): a working carousel, a ViewPager whose pages come from a ViewListener or ImageListener and that turns by itself.
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Pages are made when the pager needs them, from the view listener if one is set, else from the
 * image listener. While it is attached to a window and has more than one page it moves to the
 * next page every slide interval (3500 ms unless set), going back to the first after the last.
 */
public class CarouselView extends FrameLayout {
    private static final int DEFAULT_SLIDE_INTERVAL = 3500;

    private final ViewPager containerViewPager;
    private int mPageCount;
    private int slideInterval = DEFAULT_SLIDE_INTERVAL;
    /**
     * Always true here, because nothing ever sets it to false; in the library the view's autoPlay
     * attribute can turn automatic sliding off.
     */
    private boolean autoPlay = true;
    private ViewListener mViewListener;
    private ImageListener mImageListener;

    private final Runnable swipeTask = new Runnable() {
        @Override
        public void run() {
            if (mPageCount > 1) {
                containerViewPager.setCurrentItem((containerViewPager.getCurrentItem() + 1) % mPageCount, true);
            }
            playCarousel();
        }
    };

    public CarouselView(Context context, AttributeSet attrs) {
        // Only FrameLayout reads attrs here. The library's CarouselView also reads its own
        // attributes from them, such as the slide interval and auto play, and adds a page
        // indicator; this class has neither.
        super(context, attrs);
        containerViewPager = new ViewPager(context);
        containerViewPager.setId(View.generateViewId());
        addView(containerViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets the number of pages and rebuilds them from the first page.
     */
    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
        containerViewPager.setAdapter(new CarouselPagerAdapter());
        playCarousel();
    }

    public void setViewListener(ViewListener viewListener) {
        this.mViewListener = viewListener;
    }

    public void setImageListener(ImageListener imageListener) {
        this.mImageListener = imageListener;
    }

    /**
     * Milliseconds each page stays before the carousel turns to the next one.
     */
    public void setSlideInterval(int slideInterval) {
        this.slideInterval = slideInterval;
        playCarousel();
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * (Re)schedules the next turn; only one is pending at a time.
     */
    private void playCarousel() {
        removeCallbacks(swipeTask);
        if (autoPlay && slideInterval > 0 && mPageCount > 1 && isAttachedToWindow()) {
            postDelayed(swipeTask, slideInterval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        playCarousel();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(swipeTask);
        super.onDetachedFromWindow();
    }

    private class CarouselPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            View page;
            if (mViewListener != null) {
                page = mViewListener.setViewForPosition(position);
            } else {
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (mImageListener != null) {
                    mImageListener.setImageForPosition(position, imageView);
                }
                page = imageView;
            }
            collection.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return mPageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
