/*
 * Shows a single LevelUpFragment under a toolbar that has a back control and a level-up title. It
 * also passes activity and permission results down to its fragments. onCreate inflates the
 * back-style layout, wires the toolbar title and back button, then adds the fragment on a fresh
 * start only. The back key and the toolbar button both finish the activity, and onStart and
 * onResume each log a page-view event.
 */
package com.weltalin.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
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

import java.util.List;

import app.ui2.LevelUpFragment;

public class LevelUpActivity extends BaseActivity {

    public Context context;
    public Toolbar toolbar;
    public RelativeLayout backButton;
    public TextView titleView;

    /**
     * Finishes without calling super, so the default back handling, including popping any fragment
     * back stack entry, is skipped and the screen closes at once.
     */
    @Override
    public final void onBackPressed(){
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to every fragment held by the support fragment manager
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // With no fragment attached the list is empty and nothing is forwarded; each fragment gets
        // the same codes and has to check requestCode itself to ignore results it did not start.
        for(Fragment fragment : fragments){
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward the permission result to every fragment held by the support fragment manager
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for(Fragment fragment : fragments){
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or those lookups return null
        // and the toolbar setup throws.
        setContentView(LayoutRes.activity_back);

        context = 	getApplicationContext();
        PreferenceManager.getDefaultSharedPreferences(context);
        setupActivity();

        toolbar = (Toolbar) findViewById(IdRes.toolbar);
        // Looked up inside the toolbar, so the toolbar in this layout must contain the title id or
        // the next line throws.
        titleView = (TextView) toolbar.findViewById(IdRes.titleBarText);
        titleView.setTypeface(Common.boldTypeface);
        titleView.setText(context.getResources().getString(StringIds.levelup));
        titleView.setVisibility(View.VISIBLE);

        backButton = (RelativeLayout) toolbar.findViewById(IdRes.btnBack);

        Intent intent = getIntent();
        if (intent != null){

            if (intent.getStringExtra("start_from") != null){
                intent.getStringExtra("start_from");
            }
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs on first creation only, because after a rotation the fragment manager restores the
        // tagged fragment itself, and replacing it here would discard its state.
        if (savedInstanceState == null) {
            LevelUpFragment fragment = new LevelUpFragment();

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = FragmentUtils.beginTransaction(fragmentManager, fragmentManager);
            fragmentTransaction.replace(IdRes.main_fragment, fragment, "fragment");
            fragmentTransaction.commit();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // onStart and onResume both log this event, so a fresh launch records it twice and a
        // return from a paused state records it once.
        GeneralCommands.logEvent(LevelUpActivity.this, "view_page", "view_activity_page");
    }

    @Override
    public final void onStart() {
        super.onStart();

        GeneralCommands.logEvent(LevelUpActivity.this, "view_page", "view_activity_page");
    }

}
