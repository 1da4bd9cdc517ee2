/*
 * Handles taps on group rows of the activity's expandable list: it asks the activity's list
 * whether the tapped group is open and calls that list's animated collapse or expand. The listener
 * keeps only the activity, so activity.listView must be set before the first tap.
 */
package ui;

import android.view.View;
import android.widget.ExpandableListView;

import com.weltalin.app.ExpandableListViewActivity;

/**
 * Group-row clicks of the expandable-list demo: an open group closes and a closed one opens, both
 * animated.
 */
public class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    public final ExpandableListViewActivity activity;

    public GroupClickListener(ExpandableListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // The open/closed state comes from activity.listView, not from parent, so both must be the
        // same list for the toggle to match what is shown.
        if (activity.listView.isGroupExpanded(groupPosition)) {
            activity.listView.collapseGroupWithAnimation(groupPosition);
        } else {
            activity.listView.expandGroupWithAnimation(groupPosition);
        }
        // The click is handled here, so the list does not also toggle the group itself.
        return true;
    }
}
