/*
 * Hosts HelpFragment in a plain layout, sets up no toolbar, and places the fragment in
 * main_fragment only on first creation. Activity and permission results are relayed to every
 * fragment in the support fragment manager. Back finishes the activity, and onStart and onResume
 * both log view_page.
 */
package com.weltalin.app;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.util.FragmentUtils;

import app.ui.IdRes;
import app.ui.LayoutRes;

import java.util.Iterator;

import app.ui2.HelpFragment;

public class ResourcesActivity extends BaseActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every fragment is given each result, and matching requestCode is left to the fragments.
        Iterator it = getSupportFragmentManager().getFragments().iterator();
        while (it.hasNext()) {
            ((Fragment) it.next()).onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without super, so a fragment back stack would not be popped.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_plain);
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        setupActivity();

        String startFrom = "";

        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("start_from") != null) {
            startFrom = intent.getStringExtra("start_from");
        }

        // On recreation the fragment manager brings HelpFragment back itself, so a new one is made
        // only when savedInstanceState is null.
        if (savedInstanceState == null) {
            HelpFragment helpFragment = new HelpFragment();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = FragmentUtils.beginTransaction(supportFragmentManager, supportFragmentManager);
            transaction.replace(IdRes.main_fragment, helpFragment, "fragment");
            transaction.commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Iterator it = getSupportFragmentManager().getFragments().iterator();
        // Permission results fan out to every fragment in the same way.
        while (it.hasNext()) {
            ((Fragment) it.next()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the same event as onStart, so a launch records it twice and regaining focus after a
        // partial overlay records it only once.
        GeneralCommands.logEvent(this, "view_page", "view_activity_page");
    }

    @Override
    public void onStart() {
        super.onStart();
        GeneralCommands.logEvent(this, "view_page", "view_activity_page");
    }
}
