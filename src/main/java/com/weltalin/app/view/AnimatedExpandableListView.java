package com.weltalin.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;

/**
 * ExpandableListView whose groups open and close with an animation. While a group animates, its
 * adapter (an AnimatedExpandableListAdapter) shows a single stand-in row that draws the group's
 * real rows and grows from 0 to their height, or shrinks back to 0; after that the real rows are
 * shown again (or the group is collapsed).
 */
public class AnimatedExpandableListView extends ExpandableListView {

    /** Length of one open or close, in ms. */
    private static final int ANIMATION_DURATION = 300;

    /**
     * Kept typed so the view can call startAnimation; the adapter in turn holds this view as its
     * parent.
     */
    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** An adapter that is not an AnimatedExpandableListAdapter opens and closes without animation. */
    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof AnimatedExpandableListAdapter) {
            this.adapter = (AnimatedExpandableListAdapter) adapter;
            // The back reference lets the adapter read the divider and call collapseGroup when a
            // close ends; an adapter given to two lists points at the last one.
            this.adapter.parent = this;
        } else {
            this.adapter = null;
        }
    }

    /** Expands a group, its rows sliding open below the group row. */
    public boolean expandGroupWithAnimation(int groupPosition) {
        if (adapter == null || !isGroupRowOnScreen(groupPosition)) {
            // Rows that would open out of sight need no animation.
            return expandGroup(groupPosition);
        }
        adapter.startAnimation(groupPosition, true);
        return expandGroup(groupPosition);
    }

    /** Collapses a group, its rows sliding shut; the group is collapsed when the animation ends. */
    public boolean collapseGroupWithAnimation(int groupPosition) {
        if (adapter == null || !isGroupRowOnScreen(groupPosition)) {
            return collapseGroup(groupPosition);
        }
        adapter.startAnimation(groupPosition, false);
        adapter.notifyDataSetChanged();
        // For a group that was open, this is true until the animation ends, not the outcome of the
        // collapse.
        return isGroupExpanded(groupPosition);
    }

    /** Whether the group's row is shown and ends above the list's bottom edge. */
    private boolean isGroupRowOnScreen(int groupPosition) {
        int flatPosition = getFlatListPosition(getPackedPositionForGroup(groupPosition));
        // Turns the flat position into an index among the attached row views: flat position 12
        // with first visible 10 gives child 2.
        int index = flatPosition - getFirstVisiblePosition();
        if (flatPosition < 0 || index < 0 || index >= getChildCount()) {
            return false;
        }
        // A group row cut off at the bottom counts as off screen, because its rows would open
        // below the visible area.
        return getChildAt(index).getBottom() < getHeight();
    }

    /** Animation state of one group. */
    public static final class GroupInfo {
        boolean animating;
        /**
         * True for an open and false for a close; only meaningful while animating is true.
         */
        boolean expanding;
        /** Height of the stand-in row at the last animation step, or -1 when none runs. */
        int dummyHeight = -1;
    }

    /**
     * Adapter for an AnimatedExpandableListView. Subclasses give the real rows through
     * getRealChildView and getRealChildrenCount.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /** Animation state by group position; a missing entry means the group is not animating. */
        public SparseArray<GroupInfo> groupStates = new SparseArray<>();
        /**
         * Set by AnimatedExpandableListView.setAdapter and null before that; getChildView reads
         * the divider from it and the end listener collapses through it.
         */
        AnimatedExpandableListView parent;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        /**
         * State is created on first ask and kept by group position, so it follows positions, not
         * data; if groups are reordered, the state stays with the old position.
         */
        private GroupInfo getGroupInfo(int groupPosition) {
            GroupInfo info = groupStates.get(groupPosition);
            if (info == null) {
                info = new GroupInfo();
                groupStates.put(groupPosition, info);
            }
            return info;
        }

        /**
         * Only marks the state; nothing moves until the list next asks for the group's children.
         */
        void startAnimation(int groupPosition, boolean expanding) {
            GroupInfo info = getGroupInfo(groupPosition);
            info.animating = true;
            info.expanding = expanding;
        }

        @Override
        public final int getChildTypeCount() {
            // Type 0 is a real row, type 1 the stand-in row of an animating group.
            return 2;
        }

        @Override
        public final int getChildType(int groupPosition, int childPosition) {
            return getGroupInfo(groupPosition).animating ? 1 : 0;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getGroupInfo(groupPosition).animating ? 1 : getRealChildrenCount(groupPosition);
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final GroupInfo info = getGroupInfo(groupPosition);
            if (!info.animating) {
                return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            }
            final DummyView dummy;
            if (convertView instanceof DummyView) {
                dummy = (DummyView) convertView;
            } else {
                dummy = new DummyView(parent.getContext());
                // Rows in a list need AbsListView.LayoutParams. The height starts at 0 and
                // HeightAnimation sets it from there.
                dummy.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            }
            // A layout pass during the animation asks for the row again; the running animation
            // carries on.
            if (dummy.running && dummy.expanding == info.expanding) {
                return dummy;
            }

            // Real rows are drawn only as far as the list's height reaches.
            dummy.clearViews();
            // this.parent is the animated list and supplies the divider; the plain parent argument
            // is the ViewGroup passed in, used for width and height.
            dummy.setDivider(this.parent.getDivider(), this.parent.getDividerHeight());
            int width = parent.getWidth();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int totalHeight = 0;
            int count = getRealChildrenCount(groupPosition);
            for (int i = 0; i < count && totalHeight < parent.getHeight(); i++) {
                View child = getRealChildView(groupPosition, i, i == count - 1, null, parent);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                // A fixed height in the row's layout params is used exactly; otherwise the row is
                // measured to its natural height.
                int heightSpec = lp != null && lp.height > 0
                        ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                child.measure(widthSpec, heightSpec);
                // These rows are never attached to a parent, so they must be laid out by hand;
                // otherwise they would draw at zero size.
                child.layout(0, 0, width, child.getMeasuredHeight());
                dummy.addFakeView(child);
                // Example: three 48px rows with a 2px divider give a totalHeight of 150, the
                // height an open grows to.
                totalHeight += child.getMeasuredHeight() + this.parent.getDividerHeight();
            }

            final int groupPos = groupPosition;
            int from;
            int to;
            // A reversal starts from the last recorded height: a close stopped at 90 of 150 and
            // opened again runs from 90 to 150, while a fresh close, with dummyHeight -1, runs
            // from 150 down to 0.
            if (info.expanding) {
                from = Math.max(0, info.dummyHeight);
                to = totalHeight;
            } else {
                from = info.dummyHeight >= 0 ? info.dummyHeight : totalHeight;
                to = 0;
            }
            HeightAnimation animation = new HeightAnimation(dummy, from, to, info);
            animation.setDuration(ANIMATION_DURATION);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing animating makes the group report its real children again; for a
                    // close, collapseGroup then removes them, and the refresh redraws the list in
                    // both cases.
                    dummy.running = false;
                    info.animating = false;
                    info.dummyHeight = -1;
                    if (!info.expanding) {
                        AnimatedExpandableListAdapter.this.parent.collapseGroup(groupPos);
                    }
                    notifyDataSetChanged();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // Set before the animation starts, so a layout pass caused by the first step finds
            // running true and gets this same row back.
            dummy.running = true;
            dummy.expanding = info.expanding;
            dummy.startAnimation(animation);
            return dummy;
        }
    }

    /** Stand-in row: draws the real rows it holds, one under another, clipped to its height. */
    private static final class DummyView extends View {
        /**
         * Rows that are already laid out and are never added as children; onDraw paints them in
         * order.
         */
        private final ArrayList<View> views = new ArrayList<>();
        private Drawable divider;
        private int dividerHeight;
        boolean running;
        boolean expanding;

        DummyView(Context context) {
            super(context);
        }

        void clearViews() {
            views.clear();
        }

        void addFakeView(View view) {
            views.add(view);
        }

        void setDivider(Drawable divider, int dividerHeight) {
            this.divider = divider;
            this.dividerHeight = dividerHeight;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), getHeight());
            int top = 0;
            for (View view : views) {
                canvas.save();
                // Each row is painted at the current top offset, which then moves past the row and
                // its divider gap.
                canvas.translate(0, top);
                view.draw(canvas);
                canvas.restore();
                top += view.getMeasuredHeight();
                if (divider != null && dividerHeight > 0) {
                    divider.setBounds(0, top, getWidth(), top + dividerHeight);
                    divider.draw(canvas);
                }
                // The divider gap is added even when there is no drawable, so the rows stay in
                // step with the totalHeight that getChildView summed.
                top += dividerHeight;
                // Once top is past the visible height, any later rows would be clipped, so drawing
                // stops.
                if (top > getHeight()) {
                    break;
                }
            }
            canvas.restore();
        }
    }

    /** Moves a row's height from one value to another, noting each step in the group's state. */
    private static final class HeightAnimation extends Animation {
        private final View view;
        private final int from;
        private final int delta;
        private final GroupInfo info;

        HeightAnimation(View view, int from, int to, GroupInfo info) {
            this.view = view;
            this.from = from;
            this.delta = to - from;
            this.info = info;
            // The start height is set at construction, so the first frame already shows from and
            // not the row's old height; the view must already have layout params.
            view.getLayoutParams().height = from;
            view.requestLayout();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Example: from 0 to 150 at interpolated time 0.4 gives 60; the cast truncates, and at
            // 1.0 the height is exactly to.
            int height = from + (int) (delta * interpolatedTime);
            // Each step is recorded so that getChildView can start a reversal from the current
            // height.
            info.dummyHeight = height;
            view.getLayoutParams().height = height;
            view.requestLayout();
        }
    }
}
