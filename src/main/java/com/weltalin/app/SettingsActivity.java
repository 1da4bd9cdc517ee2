/*
 * Shows SettingsFragment under a toolbar with a bold title and a back button, using the
 * activity_back layout. Because the title view and the back button are looked up inside the
 * toolbar, the toolbar must be found first. The back button leads to onBackPressed, which finishes
 * the activity. The fragment is created only on a fresh start. Activity results and permission
 * results go to every attached fragment, and a view_page event is logged on start and on resume.
 */
package com.weltalin.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.util.FragmentUtils;

import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;

import app.ui2.SettingsFragment;

import java.util.List;

public class SettingsActivity extends BaseActivity {
    /**
     * Set in onCreate from the toolbar; null before that.
     */
    public TextView titleTextView;
    public Context appContext;
    public Toolbar toolbar;
    public RelativeLayout backButton;
    /**
     * Replaced only when the intent has a non-null start_from extra; otherwise it stays "".
     */
    private String startFrom = "";


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to every fragment of this activity
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Each attached fragment sees every result and has to match the request code itself.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Fires on every resume, including one that follows onStart, so a normal opening logs
        // view_page twice.
        GeneralCommands.logEvent(SettingsActivity.this, "view_page", "view_activity_page");
    }

    @Override
    public final void onBackPressed() {
        // Finishes directly, so no fragment back stack is popped first.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_back);
        // The application context is kept instead of the activity, so this field does not hold the
        // activity alive.
        appContext = getApplicationContext();
        PreferenceManager.getDefaultSharedPreferences(appContext);
        setupActivity();
        // The layout must provide the toolbar, and the toolbar must hold titleBarText and btnBack,
        // or the following lines throw.
        toolbar = (Toolbar) findViewById(IdRes.toolbar);
        titleTextView = (TextView) toolbar.findViewById(IdRes.titleBarText);
        titleTextView.setTypeface(Common.boldTypeface);
        // The title text is StringIds.back, set in the bold shared typeface.
        titleTextView.setText(appContext.getResources().getString(StringIds.back));
        backButton = (RelativeLayout) toolbar.findViewById(IdRes.btnBack);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getStringExtra("start_from") != null) {
                startFrom = intent.getStringExtra("start_from");
            }
        }

        // Routes the toolbar button to onBackPressed, the same exit the system back key uses.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });

        // Only a fresh start adds the fragment; after recreation the restored one is kept.
        if (savedInstanceState == null) {
            Fragment fragment = null;
            fragment = new SettingsFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The transaction replaces main_fragment's contents, tagging the new fragment
            // "fragment" for later lookup.
            FragmentTransaction transaction = FragmentUtils.beginTransaction(fragmentManager, fragmentManager);
            transaction.replace(IdRes.main_fragment, fragment, "fragment");
            transaction.commit();
        }

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            // Permission results fan out to all fragments just as activity results do.
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Runs on each start; together with onResume this logs the page twice.
        GeneralCommands.logEvent(SettingsActivity.this, "view_page", "view_activity_page");
    }


}
