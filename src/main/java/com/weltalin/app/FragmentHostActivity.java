/*
 * Subclasses supply createFragment and may override hasToolbar. onCreate then picks the layout,
 * wires the toolbar when there is one, and adds the fragment only on first creation. Activity and
 * permission results that reach the activity are passed to each fragment the support manager
 * holds, so fragments that started requests through the activity still receive them.
 */
package com.weltalin.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;

import app.util.FragmentUtils;

import java.util.List;

/**
 * Base of the screens that only host one fragment, like the app's other hosts: the fragment goes
 * into main_fragment with tag "fragment", under the back toolbar (activity_back, titled "back") or
 * on the plain layout, and activity and permission results are passed on to every fragment.
 */
public abstract class FragmentHostActivity extends BaseActivity {

    public Context appContext;
    public Toolbar toolbar;
    public TextView titleText;
    public RelativeLayout backButton;

    /** The fragment this screen shows. */
    public abstract Fragment createFragment();

    /** Whether the screen has the back toolbar; without it the plain layout is used. */
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hasToolbar is called here and again below, so an override must return the same value
        // both times; the toolbar views exist only in activity_back.
        setContentView(hasToolbar() ? LayoutRes.activity_back : LayoutRes.activity_plain);
        appContext = getApplicationContext();
        // Runs after setContentView, which is the order setupActivity expects.
        setupActivity();
        if (hasToolbar()) {
            toolbar = (Toolbar) findViewById(IdRes.toolbar);
            titleText = (TextView) toolbar.findViewById(IdRes.titleBarText);
            titleText.setTypeface(Common.boldTypeface);
            titleText.setText(appContext.getResources().getString(StringIds.back));
            backButton = (RelativeLayout) toolbar.findViewById(IdRes.btnBack);
            // The back button only finishes this activity, returning to whichever screen started
            // it.
            backButton.setOnClickListener(view -> finish());
        }

        // On recreation the fragment manager restores the earlier fragment itself; adding one
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = FragmentUtils.beginTransaction(fragmentManager, fragmentManager);
            // replace removes whatever main_fragment held before it adds the new fragment.
            transaction.replace(IdRes.main_fragment, createFragment(), "fragment");
            transaction.commit();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to every fragment of this activity
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // getFragments lists only the fragments added to this manager and not their child
        // fragments, so nested fragments get nothing from this loop.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Permission results are forwarded the same way; making both methods final keeps
        // subclasses from skipping the forwarding.
        for (Fragment fragment : fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
