/*
 * Starts the login flow by hosting LoginFragment in a plain layout, first asking for notification
 * permission on Android 13 and later. The fragment is added once per fresh creation, the back key
 * finishes the activity, and activity results are passed on to every attached fragment. A login
 * page-view event is logged each time the activity starts.
 */
package com.weltalin.app;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.util.FragmentUtils;

import app.ui.IdRes;
import app.ui.LayoutRes;

import androidx.core.app.ActivityCompat;

import java.util.List;

import app.ui2.LoginFragment;

import androidx.core.content.ContextCompat;

public class LoginActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_plain);

        setupActivity();

        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); below that it is
        // granted at install, so the check is skipped.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            // The request is asynchronous with request code 1, so onCreate carries on and the
            // fragment is added whatever the user answers.
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.POST_NOTIFICATIONS }, 1);
        }

        Intent intent = getIntent();
        if (intent != null){

            if (intent.getStringExtra("start_from") != null){
                intent.getStringExtra("start_from");
            }
        }

        // Skipped on recreation, since the fragment manager restores the tagged login fragment and
        // a new replace would reset its state.
        if (savedInstanceState == null) {
            LoginFragment fragment = new LoginFragment();

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = FragmentUtils.beginTransaction(fragmentManager, fragmentManager);
            fragmentTransaction.replace(IdRes.main_fragment, fragment, "fragment");
            fragmentTransaction.commit();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so super does not also handle it; every other key
        // falls through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onStart() {
        super.onStart();

        GeneralCommands.logEvent(LoginActivity.this, "view_login_page", "view_login_page");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to every fragment held by the support fragment manager
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // An empty fragment list forwards nothing; otherwise each fragment must check requestCode
        // to pick out its own results.
        for(Fragment fragment : fragments){
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
