/*
 * Feeds an animated expandable list from a list of groups, each with its own child rows. Group and
 * child rows are inflated from layouts or reused from convertView, and only their title text is
 * then set. Child counts and child views go through getRealChildrenCount and getRealChildView,
 * which the animated base adapter wraps. Ids are plain positions.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltalin.app.view.AnimatedExpandableListView;

import java.util.List;

import app.ui.IdRes;
import app.ui.LayoutRes;

/**
 * Adapter of the expandable-list demo: one row per group showing its title, and under an open
 * group one row per child showing the child's title. The caller sets inflater and items before
 * handing it to the list.
 */
public class GroupAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    public LayoutInflater inflater;
    public List<DataListener> items;

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Reusing convertView skips inflation; every reused row gets its title set again, so no
        // stale text survives.
        View row = convertView != null ? convertView : inflater.inflate(LayoutRes.list_item_child, parent, false);
        ((TextView) row.findViewById(IdRes.childTitle)).setText(getChild(groupPosition, childPosition).title);
        return row;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Throws for a group index outside items.
        return items.get(groupPosition).children.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(LayoutRes.list_item_group, parent, false);
        ((TextView) row.findViewById(IdRes.groupTitle)).setText(getGroup(groupPosition).title);
        return row;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public DataListener getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Position ids, e.g. group 2 has id 2; they change when items is reordered, in line with
        // hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public ChildItem getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, with child 0 of every group having id 0, so an id is
        // unique only within its group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // The stand-in row of an animating group takes its first child's place, so ids are not
        // stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, so child click listeners fire for all of them.
        return true;
    }
}
