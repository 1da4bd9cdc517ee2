/*
 * Hosts ResetPasswordFragment under a toolbar titled with the back string in the bold typeface.
 * onCreate wires the toolbar back view to finish() and adds the fragment to main_fragment only on
 * first creation; the system back key also finishes. Activity and permission results are relayed
 * to every fragment in the support fragment manager, and each onStart logs view_reset_pin_page.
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

import app.util.FragmentUtils;

import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;

import java.util.Iterator;

import app.ui2.ResetPasswordFragment;

public class ResetPasswordActivity extends BaseActivity {

    public Context appContext;
    public Toolbar toolbar;
    public TextView titleText;
    public RelativeLayout backButton;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Each fragment is handed every result whatever its requestCode, so the fragments must
        // filter for themselves.
        Iterator it = getSupportFragmentManager().getFragments().iterator();
        while (it.hasNext()) {
            ((Fragment) it.next()).onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Calls finish() without super, so no fragment back stack entry is popped first.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_back);
        appContext = getApplicationContext();
        PreferenceManager.getDefaultSharedPreferences(appContext);
        setupActivity();
        toolbar = (Toolbar) findViewById(IdRes.toolbar);
        titleText = toolbar.findViewById(IdRes.titleBarText);
        titleText.setTypeface(Common.boldTypeface);
        titleText.setText(appContext.getResources().getString(StringIds.back));

        backButton = (RelativeLayout) toolbar.findViewById(IdRes.btnBack);

        String startFrom = "";

        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("start_from") != null) {
            startFrom = intent.getStringExtra("start_from");
        }

        // The toolbar back view behaves like the system back key.
        backButton.setOnClickListener(view -> finish());
        // Prevents a second fragment on recreation. The fragment manager restores the existing
        // one, and replacing it would lose its state.
        if (savedInstanceState == null) {
            ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = FragmentUtils.beginTransaction(supportFragmentManager, supportFragmentManager);
            transaction.replace(IdRes.main_fragment, resetPasswordFragment, "fragment");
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
        GeneralCommands.logEvent(this, "view_reset_pin_page", "view_reset_pin_page");
    }
}
