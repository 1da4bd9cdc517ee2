/*
 * Reports a view's width and height to another thread: it writes them into size[0] and size[1],
 * then counts down the latch that thread waits on. If the view has no size yet, it is measured and
 * laid out before the values are read. All three action values run the same steps.
 */
package app.ui2;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.concurrent.CountDownLatch;

public final class ViewMeasureRunnable implements Runnable {
    public final int action;
    public final View view;
    public final Fragment fragment;
    /**
     * Needs at least two slots: index 0 gets the width and index 1 the height.
     */
    public final int[] size;
    /**
     * countDown happens-before the waiter's await returns, so the waiter sees both size entries.
     */
    public final CountDownLatch latch;

    public ViewMeasureRunnable(View view, Fragment fragment, int[] size, CountDownLatch latch, int action) {
        this.action = action;
        this.view = view;
        this.fragment = fragment;
        this.size = size;
        this.latch = latch;
    }

    // Reports the view's size; a view not laid out yet is measured at screen width first.
    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                int width = view.getWidth();
                int height = view.getHeight();
                // Either dimension being 0 is taken to mean the view has not been laid out yet.
                if (width == 0 || height == 0) {
                    // EXACTLY fixes the width to the screen width, and UNSPECIFIED lets the height
                    // grow to fit the content. On a screen 1080 pixels wide, the width comes out as
                    // 1080.
                    view.measure(View.MeasureSpec.makeMeasureSpec(this.fragment.requireContext().getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    width = view.getMeasuredWidth();
                    height = view.getMeasuredHeight();
                    // layout assigns these bounds, so later getWidth and getHeight calls return
                    // them too; a view 720 pixels wide whose content needs 400 pixels gives size
                    // {720, 400}.
                    view.layout(0, 0, width, height);
                }
                size[0] = width;
                size[1] = height;
                // Runs last so the waiter never reads before both values are set. If
                // requireContext throws for a detached fragment, this line is not reached and the
                // latch is not released.
                latch.countDown();
                return;
            // Case 1 and the default branch repeat case 0 step for step.
            case 1:
                int width2 = view.getWidth();
                int height2 = view.getHeight();
                if (width2 == 0 || height2 == 0) {
                    view.measure(View.MeasureSpec.makeMeasureSpec(this.fragment.requireContext().getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    width2 = view.getMeasuredWidth();
                    height2 = view.getMeasuredHeight();
                    view.layout(0, 0, width2, height2);
                }
                size[0] = width2;
                size[1] = height2;
                latch.countDown();
                return;
            default:
                int width3 = view.getWidth();
                int height3 = view.getHeight();
                if (width3 == 0 || height3 == 0) {
                    view.measure(View.MeasureSpec.makeMeasureSpec(this.fragment.requireContext().getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    width3 = view.getMeasuredWidth();
                    height3 = view.getMeasuredHeight();
                    view.layout(0, 0, width3, height3);
                }
                size[0] = width3;
                size[1] = height3;
                latch.countDown();
                return;
        }
    }
}
