/*
 * Keeps two pieces of state for paged loading: an inflated footer row and a listener that fetches
 * the next page. The list itself never adds the row or calls loadData; whoever holds the list
 * reads these public fields.
 */
package com.weltalin.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that loads its rows page by page. It holds the row shown while a page loads and the
 * listener that loads the next page; the screen's own scroll listener decides when.
 */
public class EndlessListView extends ListView {

    /** Loads the next page of rows. */
    public interface EndlessListener {
        void loadData();
    }

    /** Row shown at the end of the list while a page loads; null until setLoadingView. */
    public View loadingView;
    /**
     * Null until setListener is called.
     */
    public EndlessListener listener;

    public EndlessListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Inflates the loading row from a layout resource. */
    public void setLoadingView(int layoutId) {
        // Passing the list as parent with attachToRoot false gives the row layout params suited to
        // the list without adding it, so it still has to be added to the list before it shows.
        this.loadingView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    public void setListener(EndlessListener listener) {
        this.listener = listener;
    }
}
