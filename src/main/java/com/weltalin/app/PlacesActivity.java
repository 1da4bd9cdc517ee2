/*
 * Hosts OpenFragment under a toolbar titled with the app_name string, and wires both the toolbar
 * back view and the back key to finish(). The fragment is placed in main_fragment only on first
 * creation. Activity and permission results are relayed to every fragment the support fragment
 * manager holds. Each onStart records a select_content analytics event that carries a fixed
 * page_id and the current time.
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

import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.FragmentUtils;

import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;

import java.util.Iterator;

import app.ui2.OpenFragment;

/**
 * Hosts OpenFragment, like OpenActivity, but with a light-typeface title from StringIds.app_name.
 * It logs to Firebase directly instead of through GeneralCommands.logEvent.
 */
public class PlacesActivity extends BaseActivity {

    public Context appContext;
    public Toolbar toolbar;
    public TextView titleText;
    public RelativeLayout backButton;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every fragment receives each result, so the fragments must match requestCode themselves.
        Iterator it = getSupportFragmentManager().getFragments().iterator();
        while (it.hasNext()) {
            ((Fragment) it.next()).onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without super, so fragment back stack entries are not popped.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_back);
        appContext = getApplicationContext();
        PreferenceManager.getDefaultSharedPreferences(appContext);
        toolbar = (Toolbar) findViewById(IdRes.toolbar);
        titleText = toolbar.findViewById(IdRes.titleBarText);
        titleText.setTypeface(Common.lightTypeface);
        titleText.setText(appContext.getResources().getString(StringIds.app_name));

        backButton = (RelativeLayout) toolbar.findViewById(IdRes.btnBack);

        String startFrom = "";

        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("start_from") != null) {
            startFrom = intent.getStringExtra("start_from");
        }

        backButton.setOnClickListener(view -> finish());
        // Skipped on recreation, so the restored fragment and its state survive instead of being
        // replaced.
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
        // Permission results are relayed to every fragment the same way.
        Iterator it = getSupportFragmentManager().getFragments().iterator();
        while (it.hasNext()) {
            ((Fragment) it.next()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh bundle is built on each call. open_time is the wall-clock millis at this
        // onStart, so each return to the foreground logs a separate event with a new time; two
        // starts a minute apart differ by about 60000.
        Bundle bundle = new Bundle();
        bundle.putString("page_id", "view_places_location_page");
        bundle.putLong("open_time", System.currentTimeMillis());
        FirebaseAnalytics.getInstance(this).logEvent("select_content", bundle);
    }
}
