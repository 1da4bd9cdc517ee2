/*
 * Shows the make-payment screen. onCreate builds a toolbar with the makepayment title in the bold
 * typeface, and it makes both the toolbar back view and the system back key call finish(). On
 * first creation only, it places a MakePaymentFragment in the main_fragment container. Results
 * from started activities and runtime permission requests reach the activity first, which passes
 * each one to every fragment the support fragment manager holds. Each onStart logs a
 * view_make_payment_page event through GeneralCommands.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.util.FragmentUtils;

import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;

import java.util.Iterator;

import app.ui2.MakePaymentFragment;

public class MakePaymentActivity extends BaseActivity {

    public Context appContext;
    public Toolbar toolbar;
    public TextView titleText;
    public RelativeLayout backButton;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards each result to every fragment in the support fragment manager whatever its
        // requestCode, so each fragment must check the code itself to ignore results meant for
        // another.
        Iterator it = getSupportFragmentManager().getFragments().iterator();
        while (it.hasNext()) {
            ((Fragment) it.next()).onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes outright without calling super, so any fragment back stack entry is not popped
        // first.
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
        titleText.setText(appContext.getResources().getString(StringIds.makepayment));
        titleText.setVisibility(View.VISIBLE);

        backButton = (RelativeLayout) toolbar.findViewById(IdRes.btnBack);

        String startFrom = "";

        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("start_from") != null) {
            startFrom = intent.getStringExtra("start_from");
        }

        backButton.setOnClickListener(view -> finish());
        // Runs only on first creation. After recreation the fragment manager restores the fragment
        // itself, and replacing it again would drop the restored instance and its state.
        if (savedInstanceState == null) {
            MakePaymentFragment makePaymentFragment = new MakePaymentFragment();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = FragmentUtils.beginTransaction(supportFragmentManager, supportFragmentManager);
            transaction.replace(IdRes.main_fragment, makePaymentFragment, "fragment");
            transaction.commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runtime permission results fan out the same way as onActivityResult.
        Iterator it = getSupportFragmentManager().getFragments().iterator();
        while (it.hasNext()) {
            ((Fragment) it.next()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        GeneralCommands.logEvent(this, "view_make_payment_page", "view_make_payment_page");
    }
}
