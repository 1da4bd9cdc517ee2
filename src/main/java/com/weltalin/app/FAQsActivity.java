/*
 * Screen that hosts HowToPayFragment in the plain layout, with no toolbar wiring of its own.
 * System Back finishes it, and a view_page event is logged on start and resume. Activity results
 * and permission results are passed to every fragment the manager holds.
 */
package com.weltalin.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.FragmentUtils;

import app.ui.IdRes;
import app.ui.LayoutRes;

import java.util.List;

import app.ui2.HowToPayFragment;

public class FAQsActivity extends BaseActivity {

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The plain layout must supply main_fragment, the container the fragment transaction below
        // replaces into.
        setContentView(LayoutRes.activity_plain);

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        this.setupActivity();

        Intent intent = this.getIntent();
        if (intent != null && intent.getStringExtra("start_from") != null) {
            String startFrom = intent.getStringExtra("start_from");
        }

        // Skipped on recreation because the fragment manager restores the tagged fragment;
        // replacing it again would discard the restored state.
        if (savedInstanceState == null) {
            Fragment fragment = new HowToPayFragment();
            FragmentManager supportFragmentManager = this.getSupportFragmentManager();
            FragmentTransaction transaction = FragmentUtils.beginTransaction(supportFragmentManager, supportFragmentManager);
            transaction.replace(IdRes.main_fragment, fragment, "fragment");
            transaction.commit();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        GeneralCommands.logEvent(this, "view_page", "view_activity_page");

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs after onStart on each fresh start, so one visible open yields two logged events.
        GeneralCommands.logEvent(this, "view_page", "view_activity_page");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // getFragments lists only fragments added to this manager, not their children, so nested
        // fragments see these results only if their parent forwards them.
        final List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        final List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
