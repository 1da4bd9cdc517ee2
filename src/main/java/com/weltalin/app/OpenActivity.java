/*
 * Hosts OpenFragment under a toolbar whose title is the back string in the bold typeface. onCreate
 * builds the toolbar and makes its back view finish the activity. It adds the fragment to the
 * main_fragment container only on first creation. Activity and permission results are relayed to
 * every fragment in the support fragment manager, and both onStart and onResume log a view_page
 * event.
 */
package com.weltalin.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.util.FragmentUtils;

import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;

import java.util.Iterator;

import app.ui2.OpenFragment;

public class OpenActivity extends BaseActivity {

    public Context appContext;
    public Toolbar toolbar;
    public TextView titleText;
    public RelativeLayout backButton;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Relays each result to every fragment, leaving requestCode checks to the fragments.
        Iterator it = getSupportFragmentManager().getFragments().iterator();
        while (it.hasNext()) {
            ((Fragment) it.next()).onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly. Super is not called, so no fragment back stack entry is
        // popped.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_back);
        appContext = getApplicationContext();
        PreferenceManager.getDefaultSharedPreferences(appContext);
        setupActivity();
        toolbar = (Toolbar) findViewById(IdRes.toolbar);
        titleText = toolbar.findViewById(IdRes.titleBarText);
        titleText.setTypeface(Common.boldTypeface);
        titleText.setText(appContext.getResources().getString(StringIds.back));

        backButton = (RelativeLayout) toolbar.findViewById(IdRes.btnBack);

        String startFrom = "";

        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("start_from") != null) {
            startFrom = intent.getStringExtra("start_from");
        }

        backButton.setOnClickListener(view -> finish());
        // Runs only when savedInstanceState is null. On recreation the restored OpenFragment is
        // kept instead of being replaced by a fresh one.
        if (savedInstanceState == null) {
            OpenFragment openFragment = new OpenFragment();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = FragmentUtils.beginTransaction(supportFragmentManager, supportFragmentManager);
            transaction.replace(IdRes.main_fragment, openFragment, "fragment");
            transaction.commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results fan out to the fragments in the same way.
        Iterator it = getSupportFragmentManager().getFragments().iterator();
        while (it.hasNext()) {
            ((Fragment) it.next()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onStart, which logs the same event, so a launch records view_page twice and a
        // return from a partial overlay records it once.
        GeneralCommands.logEvent(this, "view_page", "view_activity_page");
    }

    @Override
    public void onStart() {
        super.onStart();
        GeneralCommands.logEvent(this, "view_page", "view_activity_page");
    }
}
