/*
 * Shows the details of one payment and picks the screen from the payment_provider extra. onCreate
 * sets up a toolbar titled with the makepayment string. It copies the payment extras (provider,
 * amount, reference, days, clabe, agreement number, bank name, start_from) into public fields. On
 * first creation it puts one of three fragments into main_fragment through showFragment. Results
 * from started activities and permission requests are relayed to every hosted fragment, back
 * finishes the activity, and onStart and onResume each log view_page.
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

import app.ui2.PaymentDetailsFragment;
import app.ui2.ScrollContentFragment;
import app.ui2.PaymentDetailsFragment2;

public class PaymentDetailsActivity extends BaseActivity {

    public Context appContext;
    public Toolbar toolbar;
    public TextView titleText;
    public RelativeLayout backButton;
    /**
     * Payment data for the hosted fragments. Each field starts as "", but when the intent is
     * non-null onCreate overwrites it with getStringExtra, which yields null when that extra is
     * missing.
     */
    public String paymentDays = "";
    public String startFrom = "";
    public String paymentProvider = "";
    public String amount = "";
    public String paymentRef = "";

    public String clabe = "";
    public String agreementNumber = "";
    public String bankName = "";
    /**
     * Replaces whatever is in main_fragment with the given fragment under the tag "fragment" and
     * commits. The commit runs asynchronously, so the fragment is not yet attached when this
     * returns.
     */
    public final void showFragment(Fragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = FragmentUtils.beginTransaction(supportFragmentManager, supportFragmentManager);
        transaction.replace(IdRes.main_fragment, fragment, "fragment");
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Each hosted fragment sees every result, and filtering by requestCode is up to the
        // fragment.
        super.onActivityResult(requestCode, resultCode, intent);
        Iterator it = getSupportFragmentManager().getFragments().iterator();
        while (it.hasNext()) {
            ((Fragment) it.next()).onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Calls finish() without super, which skips popping the fragment back stack.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_back);
        appContext = getApplicationContext();
        PreferenceManager.getDefaultSharedPreferences(appContext);
        setupActivity();
        this.toolbar = findViewById(IdRes.toolbar);
        this.titleText = this.toolbar.findViewById(IdRes.titleBarText);
        this.titleText.setTypeface(Common.boldTypeface);
        this.titleText.setText(this.appContext.getResources().getString(StringIds.makepayment));
        this.titleText.setVisibility(View.VISIBLE);
        backButton = (RelativeLayout) this.toolbar.findViewById(IdRes.btnBack);

        String startFrom = "";
        Intent intent = getIntent();
        if (intent != null) {
            startFrom = intent.getStringExtra("start_from");
            this.startFrom = startFrom;
            this.paymentProvider = intent.getStringExtra("payment_provider");
            this.amount = intent.getStringExtra("amount_key");
            this.paymentRef = intent.getStringExtra("payment_ref_key");
            this.paymentDays = intent.getStringExtra("payment_days_key");
            this.clabe = intent.getStringExtra("payment_clabe");
            this.agreementNumber = intent.getStringExtra("payment_agreement_number");
            this.bankName = intent.getStringExtra("payment_bank_name");

            if (startFrom != null) {
                startFrom = intent.getStringExtra("start_from");
                this.startFrom = startFrom;
            }
        }
        backButton.setOnClickListener(view -> finish());
        // Runs only on first creation. After recreation the fragment manager restores whichever
        // fragment was shown, so the provider is not evaluated again.
        if (savedInstanceState == null) {
            // Exact string match: "2" selects ScrollContentFragment (bank details) and "1" selects
            // PaymentDetailsFragment2. Any other value, e.g. "01" or " 1", selects
            // PaymentDetailsFragment.
            if (this.paymentProvider.equals("2")) {
                showFragment(new ScrollContentFragment());
            } else if (this.paymentProvider.equals("1")) {
                showFragment(new PaymentDetailsFragment2());
            } else {
                showFragment(new PaymentDetailsFragment());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are relayed to every fragment in the same way.
        Iterator it = getSupportFragmentManager().getFragments().iterator();
        while (it.hasNext()) {
            ((Fragment) it.next()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the same call in onStart, so a launch logs view_page twice and regaining
        // focus from a partial overlay logs it once.
        GeneralCommands.logEvent(this, "view_page", "view_activity_page");
    }

    @Override
    public void onStart() {
        super.onStart();
        GeneralCommands.logEvent(this, "view_page", "view_activity_page");
    }
}
