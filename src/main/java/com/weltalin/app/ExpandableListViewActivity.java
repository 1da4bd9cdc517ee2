/*
 * Demo screen that fills an animated expandable list with generated sample groups, places the
 * group indicator in a 50 dp strip at the right edge, and lets the action bar's up button close
 * it.
 */
package com.weltalin.app;

import android.graphics.Point;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.weltalin.app.view.AnimatedExpandableListView;

import app.util.FragmentUtils;

import ui.ChildItem;
import ui.DataListener;
import ui.GroupAdapter;
import ui.GroupClickListener;
import app.ui.IdRes;
import app.ui.LayoutRes;

import java.util.ArrayList;

public class ExpandableListViewActivity extends AppCompatActivity {

    public AnimatedExpandableListView listView;
    public GroupAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.expandable_list_view);

        // create some temp data for this example
        ArrayList<DataListener> items = new ArrayList<>();
        // i runs from 1 to 99, giving 99 groups; group i gets i children numbered 0 to i-1, so
        // group 3 holds children 0, 1 and 2, and the list has 4950 children in all.
        for (int i = 1; i < 100; i++) {
            DataListener item = new DataListener();

            item.children = new ArrayList<>();
            item.title = FragmentUtils.withNumber(i, "Expand this item ");

            for (int j = 0; j < i; j++) {
                ChildItem child = new ChildItem();
                child.title = FragmentUtils.withNumber(j, "Expanded ");
                item.children.add(child);
            }

            items.add(item);
        }

        // getSupportActionBar returns null when the theme has no action bar, which would throw
        // here.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The adapter's fields are set before setAdapter so the list never sees it without its
        // inflater or items.
        this.adapter = new GroupAdapter();
        this.adapter.groupStates = new SparseArray<>();
        this.adapter.inflater = LayoutInflater.from(this);
        this.adapter.items = items;

        this.listView = (AnimatedExpandableListView) this.findViewById(IdRes.list_view);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnGroupClickListener(new GroupClickListener(this));

        Display display = this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // 50 dp in pixels: at density 3 this is 150, so on a 1080 px wide window the indicator
        // spans 930 to 1080.
        int indicatorWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0F, getResources().getDisplayMetrics());

        listView.setIndicatorBoundsRelative(width - indicatorWidth, width);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
