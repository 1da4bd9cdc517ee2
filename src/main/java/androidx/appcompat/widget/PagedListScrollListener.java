/*
 * Scroll listener that acts only in onScroll and only in mode 2, where it pages
 * ActivationFragment's payment list. That fragment's isLoading flag and loadedKeys set, with the
 * static pageNumber, are the shared state that allows one request per page. A fresh
 * LoanFlowController sends the request, and a CallbackAdapter built on this listener receives the
 * page.
 */
package androidx.appcompat.widget;

import android.widget.AbsListView;

import app.loan.LoanFlowController;
import app.ui2.ActivationFragment;
import app.ui2.CallbackAdapter;

/**
 * The app's own scroll listeners of the paged lists, filed under this package by the minified
 * build: 1 is NotificationsFragment's list, 2 ActivationFragment's transactions.
 */
public final class PagedListScrollListener implements AbsListView.OnScrollListener {
    /** The fragment that owns the list. */
    public final Object owner;
    public final int mode;

    public PagedListScrollListener(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        switch (this.mode) {
            case 1:
                // The notifications come whole from the saved list, so there is no next page.
                return;
            case 2: {
                // When the last row comes into view and no page is loading, the next page of
                // payments is fetched quietly; CallbackAdapter.onListLoaded shows it and clears
                // isLoading.
                ActivationFragment fragment = (ActivationFragment) this.owner;
                // With 20 rows, firstVisibleItem 12 and 8 rows visible, 12 + 8 reaches 20 and the
                // end is in view. At 11 + 8 = 19 nothing happens.
                if (totalItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount || fragment.isLoading) {
                    return;
                }
                // Only a list scrolled to its end asks for more, and only once per row count: a
                // page that added no rows was the last one.
                if (firstVisibleItem == 0 || !fragment.loadedKeys.add(totalItemCount)) {
                    return;
                }
                // Set before the request, so scroll events that fire during the fetch return
                // early.
                fragment.isLoading = true;
                // The page number is raised before it is sent, so the first fetch from here asks
                // for the page after the one already shown.
                ActivationFragment.pageNumber++;
                LoanFlowController controller = new LoanFlowController();
                controller.init(ActivationFragment.mainActivity, ActivationFragment.loadingLayout);
                controller.loadPayments(ActivationFragment.pageNumber + "", true);
                controller.paymentsListener = new CallbackAdapter(this, 2);
                return;
            }
        }
    }
}
