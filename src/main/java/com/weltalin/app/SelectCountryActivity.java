/*
 * Hosts SelectCountryFragment in the main_fragment container of the plain layout, and passes
 * activity results and permission results on to every attached fragment. onCreate sets the content
 * view and calls setupActivity before it adds the fragment. It adds the fragment only on a fresh
 * start, because after recreation the fragment manager restores the existing one. The start_from
 * extra is copied into startFrom, and onStart logs a page-view event each time the screen becomes
 * visible.
 */
package com.weltalin.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.IdRes;
import app.ui.LayoutRes;

import app.util.FragmentUtils;

import app.ui2.SelectCountryFragment;

import java.util.List;

public class SelectCountryActivity extends BaseActivity {

    /**
     * Stays empty unless the launching intent carries a non-null start_from extra.
     */
    private String startFrom = "";

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to every fragment of this activity
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // An empty fragment list ends the loop at once; every fragment gets the same request code,
        // so each one has to ignore codes it did not ask for.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back closes the activity directly, without going through any fragment back stack.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_plain);
        final Context appContext = getApplicationContext();
        PreferenceManager.getDefaultSharedPreferences(appContext);
        setupActivity();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final Intent intent = getIntent();
        if (intent != null) {
            if (intent.getStringExtra("start_from") != null) {
                startFrom = intent.getStringExtra("start_from");
            }
        }
        // A saved state means the fragment manager has already restored the fragment, and
        // replacing it here would throw away that restored instance and its state.
        if (savedInstanceState == null) {
            final Fragment fragment = new SelectCountryFragment();
            // The transaction replaces whatever sits in main_fragment and tags the new fragment
            // "fragment", so findFragmentByTag("fragment") can find it later.
            FragmentTransaction transaction = FragmentUtils.beginTransaction(fragmentManager, fragmentManager);
            transaction.replace(IdRes.main_fragment, fragment, "fragment");
            transaction.commit();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Permission results take the same route as activity results, so a fragment that requested
        // permissions gets the callback even though the activity receives it first.
        for (Fragment fragment : fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so one session can log this
        // event several times.
        GeneralCommands.logEvent(SelectCountryActivity.this, "view_select_country_page", "view_select_country_page");
    }

}
