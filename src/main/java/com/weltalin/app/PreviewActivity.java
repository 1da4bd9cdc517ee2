/*
 * Shows PreviewFragment in a plain layout and, on Android 13 and later, asks for the notification
 * permission if it has not been granted. The fragment goes into main_fragment only on first
 * creation. The back key finishes the activity, and each onStart logs view_onboarding_page.
 */
package com.weltalin.app;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.util.FragmentUtils;

import app.ui.IdRes;
import app.ui.LayoutRes;

import app.ui2.PreviewFragment;

public class PreviewActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_plain);
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
        // versions skip the request. The check runs on every onCreate, including after recreation,
        // so a permission still not granted is requested again with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);
            }
        }
        setupActivity();
        // Runs only on first creation, because a restored activity already has its PreviewFragment
        // back.
        if (savedInstanceState == null) {
            PreviewFragment previewFragment = new PreviewFragment();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = FragmentUtils.beginTransaction(supportFragmentManager, supportFragmentManager);
            transaction.replace(IdRes.main_fragment, previewFragment, "fragment");
            transaction.commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back finishes the screen and returns true, so super does not handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onStart() {
        super.onStart();
        GeneralCommands.logEvent(this, "view_onboarding_page", "view_onboarding_page");
    }
}
