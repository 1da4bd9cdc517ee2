/*
 * Measures and lays out a view at a fixed width so that a caller waiting on a CountDownLatch can
 * read its size. run takes the width from the container layout, falls back to its measured width
 * and then to the screen width, and measures target at exactly that width with unbounded height.
 * It writes the width and height into size[0] and size[1], lays target out at that size, and
 * counts the latch down. Every value of mode, including unlisted ones, runs these same steps.
 */
package app.ui2;

import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.CountDownLatch;

public final class ViewMeasurer implements Runnable {
    public final int mode;
    public final FrameLayout layout;
    public final androidx.fragment.app.Fragment fragment;
    public final View target;
    /**
     * Output array that receives width at index 0 and height at index 1, so it needs at least two
     * elements.
     */
    public final int[] size;
    /**
     * Counted down once per run, after size is written, so a thread returning from await sees both
     * values.
     */
    public final CountDownLatch latch;

    public ViewMeasurer(FrameLayout layout, androidx.fragment.app.Fragment fragment, View target, int[] size, CountDownLatch latch, int mode) {
        this.mode = mode;
        this.layout = layout;
        this.fragment = fragment;
        this.target = target;
        this.size = size;
        this.latch = latch;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                int width = this.layout.getWidth();
                // getWidth is 0 before the container's first layout pass, so its measured width is
                // tried next.
                if (width == 0) {
                    width = this.layout.getMeasuredWidth();
                }

                int maxWidth = width;
                // If the container has neither width, the screen width is used, for example 1080
                // on a 1080-pixel-wide display. requireContext throws IllegalStateException if the
                // fragment is not attached.
                if (maxWidth <= 0) {
                    maxWidth = this.fragment.requireContext().getResources().getDisplayMetrics().widthPixels;
                }

                // Width is fixed and height is as tall as the content needs.
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // EXACTLY fixes the width while UNSPECIFIED lets the height grow to whatever the
                // content needs, so the measured height is the full content height at that width.
                this.target.measure(widthMeasureSpec, heightMeasureSpec);
                int[] measured = this.size;
                measured[0] = this.target.getMeasuredWidth();
                measured[1] = this.target.getMeasuredHeight();
                // Laying out at the measured size gives target real bounds, so it can be drawn at
                // this size.
                this.target.layout(0, 0, measured[0], measured[1]);
                this.latch.countDown();
                break;
            }
            case 1: {
                int width = this.layout.getWidth();
                if (width == 0) {
                    width = this.layout.getMeasuredWidth();
                }

                int maxWidth = width;
                if (maxWidth <= 0) {
                    maxWidth = this.fragment.requireContext().getResources().getDisplayMetrics().widthPixels;
                }

                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                this.target.measure(widthMeasureSpec, heightMeasureSpec);
                int[] measured = this.size;
                measured[0] = this.target.getMeasuredWidth();
                measured[1] = this.target.getMeasuredHeight();
                this.target.layout(0, 0, measured[0], measured[1]);
                this.latch.countDown();
                break;
            }
            default: {
                int width = this.layout.getWidth();
                if (width == 0) {
                    width = this.layout.getMeasuredWidth();
                }

                int maxWidth = width;
                if (maxWidth <= 0) {
                    maxWidth = this.fragment.requireContext().getResources().getDisplayMetrics().widthPixels;
                }

                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                this.target.measure(widthMeasureSpec, heightMeasureSpec);
                int[] measured = this.size;
                measured[0] = this.target.getMeasuredWidth();
                measured[1] = this.target.getMeasuredHeight();
                this.target.layout(0, 0, measured[0], measured[1]);
                this.latch.countDown();
                break;
            }
        }

    }
}
