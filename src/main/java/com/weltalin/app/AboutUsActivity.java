package com.weltalin.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;

import app.ui2.AboutUsFragment;

import app.util.FragmentUtils;

import java.util.List;

/**
 * Hosts AboutUsFragment under a toolbar with a back button. Opened from the drawer's about-us row.
 */
public class AboutUsActivity extends BaseActivity {

    public Context appContext;
    public Toolbar toolbar;
    public TextView titleText;
    public RelativeLayout backButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_back);
        appContext = getApplicationContext();
        setupActivity();
        toolbar = (Toolbar) findViewById(IdRes.toolbar);
        titleText = (TextView) toolbar.findViewById(IdRes.titleBarText);
        titleText.setTypeface(Common.boldTypeface);
        titleText.setText(appContext.getResources().getString(StringIds.back));
        backButton = (RelativeLayout) toolbar.findViewById(IdRes.btnBack);
        backButton.setOnClickListener(view -> finish());

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = FragmentUtils.beginTransaction(fragmentManager, fragmentManager);
        transaction.replace(IdRes.main_fragment, new AboutUsFragment(), "fragment");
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
