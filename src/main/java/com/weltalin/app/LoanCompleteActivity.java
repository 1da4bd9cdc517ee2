/*
 * Shows a single LoanCompleteFragment under a toolbar that has a back control and a back title. It
 * also forwards activity and permission results to every attached fragment. onCreate inflates the
 * back-style layout, wires the toolbar, then adds the fragment only when no saved state exists.
 * Leaving by the back key or the toolbar button simply finishes the activity, and onStart and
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

import app.ui2.LoanCompleteFragment;

public class LoanCompleteActivity extends BaseActivity {

    public Context context;
    public Toolbar toolbar;
    public RelativeLayout backButton;
    public TextView titleView;

    /**
     * Calls finish instead of super, so no fragment back stack is popped first and the activity
     * closes directly.
     */
    @Override
    public final void onBackPressed(){
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_back);

        context = 	getApplicationContext();
        PreferenceManager.getDefaultSharedPreferences(context);
        setupActivity();

        toolbar = (Toolbar) findViewById(IdRes.toolbar);
        titleView = (TextView) toolbar.findViewById(IdRes.titleBarText);
        titleView.setTypeface(Common.boldTypeface);
        // The title text comes from the back string resource; unlike the view lookups, it does not
        // change visibility, so the layout's own setting decides whether it shows.
        titleView.setText(context.getResources().getString(StringIds.back));

        backButton = (RelativeLayout) toolbar.findViewById(IdRes.btnBack);

        Intent intent = getIntent();
        if (intent != null){

            if (intent.getStringExtra("start_from") != null){
                intent.getStringExtra("start_from");
            }
        }

        // The toolbar back control behaves exactly like the system back key and just finishes.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A null bundle means a fresh start; on recreation the manager already restores the
        // fragment tagged "fragment", and a second replace would drop that restored instance.
        if (savedInstanceState == null) {
            LoanCompleteFragment fragment = new LoanCompleteFragment();

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = FragmentUtils.beginTransaction(fragmentManager, fragmentManager);
            fragmentTransaction.replace(IdRes.main_fragment, fragment, "fragment");
            fragmentTransaction.commit();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Because onStart is followed by onResume on each launch, opening this screen logs this
        // event twice.
        GeneralCommands.logEvent(LoanCompleteActivity.this, "view_page", "view_activity_page");
    }

    @Override
    public final void onResume() {
        super.onResume();

        GeneralCommands.logEvent(LoanCompleteActivity.this, "view_page", "view_activity_page");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to every fragment held by the support fragment manager
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Each fragment receives every result, so a fragment has to match requestCode to ignore
        // requests made by others.
        for(Fragment fragment : fragments){
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward the permission result to every fragment held by the support fragment manager
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Permission answers are forwarded the same way, and fragments tell them apart by
        // requestCode.
        for(Fragment fragment : fragments){
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
