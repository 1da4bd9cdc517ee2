/*
 * Screen that shows FeedbackFragment under a toolbar whose title is the back string. The toolbar
 * back button and system Back close it, and view_page events are logged on start and resume.
 * Activity results and permission results are relayed to each fragment the manager holds, which
 * must check the request code itself.
 */
package com.weltalin.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppClickListener;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.FragmentUtils;

import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;

import java.util.List;

import app.ui2.FeedbackFragment;

public class FeedbackActivity extends BaseActivity {

    public TextView titleView;
    public RelativeLayout backButton;
    public Context context;
    public Toolbar toolbar;

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_back);

        this.context = this.getApplicationContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.setupActivity();


        // These lookups depend on setContentView above; activity_back must contain the toolbar
        // with titleBarText and btnBack, or the casts and calls fail.
        this.toolbar = (Toolbar) this.findViewById(IdRes.toolbar);
        this.titleView = (TextView) this.toolbar.findViewById(IdRes.titleBarText);
        this.titleView.setTypeface(Common.boldTypeface);
        // Unlike the downloads screen, visibility is not set here, so the title shows only if the
        // layout leaves it visible.
        this.titleView.setText(context.getResources().getString(StringIds.back));

        this.backButton = (RelativeLayout) this.toolbar.findViewById(IdRes.btnBack);

        Intent intent = this.getIntent();
        if (intent != null && intent.getStringExtra("start_from") != null) {
            String startFrom = intent.getStringExtra("start_from");
        }


        this.backButton.setOnClickListener(new AppClickListener(this, 11));

        // A fresh create adds the fragment under the tag "fragment"; after recreation the manager
        // has already restored it.
        if (savedInstanceState == null) {
            Fragment fragment = new FeedbackFragment();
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
        // Because onStart also logs, a fresh open records two events and a return from a partial
        // cover records one.
        GeneralCommands.logEvent(this, "view_page", "view_activity_page");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        final List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // All fragments get identical arguments, so each must compare requestCode with its own
        // codes before acting.
        final List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
