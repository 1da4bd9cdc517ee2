/*
 * Shows terms content under a toolbar with a bold title and a back button, using the activity_back
 * layout. Unlike the sibling screens, onCreate adds no fragment. Instead it fetches and activates
 * remote config, with a NotificationParams completion listener and a ConfigUpdateListener for
 * later updates. The static replaceMainFragment puts a TermsFragment into main_fragment. Activity
 * results and permission results are passed to every attached fragment, and onStart logs a terms
 * page view.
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

import app.ui.ConfigUpdateListener;
import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;

import app.ui2.CallbackAdapter;
import app.ui2.TermsFragment;

import app.work.NotificationParams;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;

public class TermsActivity extends BaseActivity {
    public TextView titleTextView;
    public Context appContext;
    public Toolbar toolbar;
    public RelativeLayout backButton;
    /**
     * Public and empty by default; nothing in this class assigns it.
     */
    public String termsUrl = "";
    public String termsTitle = "";
    private String startFrom = "";
    /**
     * Taken in onCreate from the target of a CallbackAdapter built with 11; the cast throws if
     * that target is not a FirebaseRemoteConfig.
     */
    public FirebaseRemoteConfig remoteConfig;

    /**
     * Static and given the activity as a parameter, so a caller holding only a TermsActivity
     * reference can swap the content; whatever sits in main_fragment is replaced and the new
     * fragment is tagged "fragment".
     */
    public static void replaceMainFragment(TermsActivity termsActivity, TermsFragment fragment) {
        try {

            FragmentManager fragmentManager = termsActivity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(IdRes.main_fragment, fragment, "fragment");
            // The terms can come after the screen saved its state; they are shown all the same.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to every fragment of this activity
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back finishes the activity directly.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_back);
        appContext = getApplicationContext();
        PreferenceManager.getDefaultSharedPreferences(appContext);
        setupActivity();
        // The toolbar must exist and hold titleBarText and btnBack, or the following lines throw.
        toolbar = (Toolbar) findViewById(IdRes.toolbar);
        titleTextView = (TextView) toolbar.findViewById(IdRes.titleBarText);
        titleTextView.setTypeface(Common.boldTypeface);
        titleTextView.setText(appContext.getResources().getString(StringIds.back));
        backButton = (RelativeLayout) toolbar.findViewById(IdRes.btnBack);

        Intent intent = getIntent();
        if(intent != null) {
            if(intent.getStringExtra("start_from") != null) {
                startFrom = intent.getStringExtra("start_from");
            }
        }

        // The toolbar button shares onBackPressed with the system back key.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });

        remoteConfig = (FirebaseRemoteConfig) new CallbackAdapter(11).target;
        // The listener is tied to this activity, so it runs on the main thread and is dropped if
        // the activity stops before the fetch completes.
        remoteConfig.fetchAndActivate().addOnCompleteListener(TermsActivity.this, new NotificationParams(TermsActivity.this, 23));
        // Adds a second listener for config updates pushed after this fetch, besides the one-time
        // completion above.
        remoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener(TermsActivity.this, 1));

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Every attached fragment gets the permission result and must match the request code
        // itself.
        for (Fragment fragment : fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Logged on every start.
        GeneralCommands.logEvent(TermsActivity.this, "view_terms_page", "view_terms_page");
    }


}
