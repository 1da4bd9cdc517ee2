package com.weltalin.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import util.FragmentUtils;

import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;

import app.ui2.UpgradeFragment;

import java.util.List;

public class UpgradeActivity extends BaseActivity {
    public boolean isChoosing = false;
    public TextView titleTextView;
    public Context appContext;
    public Toolbar toolbar;
    public RelativeLayout backButton;
    private String startFrom = "";


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to every fragment of this activity
        List<Fragment> fragments = getSupportFragmentManager().c.g();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onBackPressed() {
        if (isChoosing) {
            Bundle result = new Bundle();
            result.putBoolean("isChoosing", isChoosing);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            // Deliver the result now if its listener is started, otherwise keep it for later
            FragmentManager.LifecycleAwareResultListener listener =
                    (FragmentManager.LifecycleAwareResultListener) supportFragmentManager.l.get("REFRESH_KEY");
            if (listener != null && listener.a.getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                listener.b.j(result);
            } else {
                supportFragmentManager.k.put("REFRESH_KEY", result);
            }
            if (FragmentManager.I(2)) {
                Log.v("FragmentManager", "Setting fragment result with key REFRESH_KEY and result " + result);
            }
        } else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_back);
        appContext = getApplicationContext();
        PreferenceManager.getDefaultSharedPreferences(appContext);
        setupActivity();
        toolbar = (Toolbar) findViewById(IdRes.toolbar);
        titleTextView = (TextView) toolbar.findViewById(IdRes.titleBarText);
        titleTextView.setTypeface(Common.boldTypeface);
        titleTextView.setText(appContext.getResources().getString(StringIds.back));
        backButton = (RelativeLayout) toolbar.findViewById(IdRes.btnBack);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getStringExtra("start_from") != null) {
                startFrom = intent.getStringExtra("start_from");
            }
        }

        Fragment fragment = null;
        fragment = new UpgradeFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        BackStackRecord transaction = FragmentUtils.newTransaction(fragmentManager, fragmentManager);
        transaction.i(IdRes.main_fragment, fragment, "fragment");
        transaction.e(false);

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        List<Fragment> fragments = getSupportFragmentManager().c.g();
        for (Fragment fragment : fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        GeneralCommands.logEvent(UpgradeActivity.this, "view_page", "view_activity_page");
    }

    @Override
    public final void onStart() {
        super.onStart();

        GeneralCommands.logEvent(UpgradeActivity.this, "view_page", "view_activity_page");
    }


}
