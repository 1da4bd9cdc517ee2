package com.weltalin.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.IdRes;
import app.ui.LayoutRes;

import app.ui2.ActivateAccountFragment;

import app.util.FragmentUtils;

import java.util.List;

/**
 * Hosts ActivateAccountFragment, the sign-up of this device, on the plain layout. Opened from the
 * preview, login and sign-in screens and when the server asks to verify again.
 */
public class ActivateAccountActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_plain);
        setupActivity();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = FragmentUtils.beginTransaction(fragmentManager, fragmentManager);
        transaction.replace(IdRes.main_fragment, new ActivateAccountFragment(), "fragment");
        transaction.commit();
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
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
