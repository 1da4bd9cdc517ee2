/*
 * Blocks every user swipe by refusing touch events both when intercepting and when handling them,
 * while keeping ViewPager's paging through setCurrentItem and its adapter handling.
 */
package com.weltalin.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose pages can't be swiped: it ignores touches, so pages change only through
 * setCurrentItem (the tabs and the drawer do that).
 */
public class ViewPagerNoScroll extends ViewPager {

    public ViewPagerNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Touches go to the page's own views, never to a swipe.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false also leaves a touch that lands on the pager itself unconsumed, so it
        // passes back up to the parent.
        return false;
    }
}
