/*
 * Each click looks up the screen's scroll view and passes the result to that screen's export
 * method. The lookup runs at click time on the current view, so it reflects what is on screen now.
 * The fragment is cast per mode without a check, so mode must match the screen that created this
 * listener.
 */
package app.ui2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Download button of the payment-details screens: saves the screen as a PDF named after the
 * reference and opens it in the viewer. The screen's ScrollView or NestedScrollView (both are
 * FrameLayouts) goes to the screen's export, which measures and pages its whole content; a screen
 * without one gets an empty layout, and the export then takes the fragment's view as shown. mode
 * picks the screen: 0 is ScrollContentFragment, 1 is PaymentDetailsFragment2, any other value is
 * PaymentDetailsFragment.
 */
public final class DownloadClickListener implements View.OnClickListener {
    public final int mode;
    public final Fragment fragment;
    public final String fileName;

    public DownloadClickListener(int mode, Fragment fragment, String fileName) {
        this.mode = mode;
        this.fragment = fragment;
        this.fileName = fileName;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                ScrollContentFragment screen = (ScrollContentFragment) this.fragment;
                // ScrollContentFragment uses exportFragment, while the other two screens use
                // exportLayout. All three take the same layout, fragment and file name.
                screen.exportFragment(pdfLayout(ScrollContentFragment.findScrollView(screen.getView())), screen, this.fileName);
                return;
            }
            case 1: {
                PaymentDetailsFragment2 screen = (PaymentDetailsFragment2) this.fragment;
                screen.exportLayout(pdfLayout(PaymentDetailsFragment2.findScrollView(screen.getView())), screen, this.fileName);
                return;
            }
            default: {
                PaymentDetailsFragment screen = (PaymentDetailsFragment) this.fragment;
                screen.exportLayout(pdfLayout(PaymentDetailsFragment.findScrollView(screen.getView())), screen, this.fileName);
                return;
            }
        }
    }

    /**
     * The scroll view itself, or an empty layout when the screen has none.
     */
    private FrameLayout pdfLayout(View scrollView) {
        if (scrollView != null) {
            // Anything else findScrollView returns would throw ClassCastException here.
            return (FrameLayout) scrollView;
        }
        // Built fresh on every click and never attached, so it has no children and a size of 0 by
        // 0. requireContext throws if the fragment is detached.
        return new FrameLayout(this.fragment.requireContext());
    }
}
