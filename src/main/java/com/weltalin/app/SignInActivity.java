/*
 * Hosts SignInFragment on the activity_login layout, with no toolbar of its own. The fragment is
 * added only on a fresh start, since the fragment manager restores it after recreation. Activity
 * results are passed to every attached fragment, a sign-in page view is logged on every start, and
 * the back key closes the activity.
 */
package com.weltalin.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.util.FragmentUtils;

import app.ui.IdRes;
import app.ui.LayoutRes;

import app.ui2.SignInFragment;

import java.util.List;

public class SignInActivity extends BaseActivity {

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to every fragment of this activity
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Every fragment receives the result, so each one must check the request code.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_login);
        final Context appContext = getApplicationContext();
        PreferenceManager.getDefaultSharedPreferences(appContext);
        setupActivity();

        // After recreation the saved fragment is restored, so a new one is added only when there
        // is no saved state.
        if (savedInstanceState == null) {
            final Fragment fragment = new SignInFragment();
            final FragmentManager fragmentManager = getSupportFragmentManager();
            // The new fragment replaces anything already in main_fragment and is tagged
            // "fragment".
            FragmentTransaction transaction = FragmentUtils.beginTransaction(fragmentManager, fragmentManager);
            transaction.replace(IdRes.main_fragment, fragment, "fragment");
            transaction.commit();
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        // Logged on every start, including a return from another screen.
        GeneralCommands.logEvent(SignInActivity.this, "view_signin_page", "view_signin_page");

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled, so the default back handling does not also
        // run; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

}
