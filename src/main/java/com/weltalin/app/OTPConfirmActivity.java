/*
 * Hosts KnoxFragment under a toolbar titled with the back string, after reading OTP settings from
 * the launching intent into otpMode and otpTimeout. These settings are read only when a start_from
 * extra is present; otherwise the defaults "sms" and "60" stay. Results from started activities
 * are passed to every fragment. The toolbar back view and the back key both finish the activity,
 * and each onStart logs view_otp_confirm_page.
 */
package com.weltalin.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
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

import app.util.StringUtils;

import java.util.Iterator;

import app.ui2.KnoxFragment;

/**
 * Hosts KnoxFragment, the OTP entry screen. otpMode and otpTimeout are public, and they are set
 * before the fragment transaction is committed.
 */
public class OTPConfirmActivity extends BaseActivity {

    public Context appContext;
    public Toolbar toolbar;
    public TextView titleText;
    public RelativeLayout backButton;
    /**
     * These defaults stand when the intent has no start_from extra, and they are restored when the
     * value read is blank.
     */
    public String otpMode = "sms";
    public String otpTimeout = "60";

    /**
     * Hides the soft keyboard for the focused view. With no focused view, getCurrentFocus()
     * returns null; the resulting NullPointerException is caught and printed like any other
     * failure, so the call returns without hiding anything.
     */
    public final void hideKeyboard(){
        InputMethodManager inputManager;
        try {
            inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every fragment receives each result, whatever its requestCode.
        Iterator it = getSupportFragmentManager().getFragments().iterator();
        while (it.hasNext()) {
            ((Fragment) it.next()).onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_back);
        setupActivity();
        appContext = getApplicationContext();
        PreferenceManager.getDefaultSharedPreferences(appContext);
        toolbar = (Toolbar) findViewById(IdRes.toolbar);
        titleText = toolbar.findViewById(IdRes.titleBarText);
        titleText.setTypeface(Common.boldTypeface);
        titleText.setText(appContext.getResources().getString(StringIds.back));

        backButton = (RelativeLayout) toolbar.findViewById(IdRes.btnBack);

        String startFrom = "";

        Intent intent = getIntent();
        // All three values are read inside this check, so a missing start_from leaves otpTimeout
        // and otpMode at their defaults even if their own extras exist.
        if (intent != null && intent.getStringExtra("start_from") != null) {
            startFrom = intent.getStringExtra("start_from");
            otpTimeout = intent.getStringExtra("60");
            otpMode = intent.getStringExtra("otp_mode");

            // Blank results are replaced by the defaults; for example, an empty otp_mode becomes
            // "sms" and an empty timeout becomes "60".
            if(StringUtils.isBlank(otpTimeout)){
                otpTimeout = "60";
            }

            if(StringUtils.isBlank(otpMode)){
                otpMode = "sms";
            }

        }

        backButton.setOnClickListener(view -> finish());
        // Skipped on recreation, because the fragment manager then restores KnoxFragment on its
        // own and a second replace would discard it.
        if (savedInstanceState == null) {
            KnoxFragment otpConfirmFragment = new KnoxFragment();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = FragmentUtils.beginTransaction(supportFragmentManager, supportFragmentManager);
            transaction.replace(IdRes.main_fragment, otpConfirmFragment, "fragment");
            transaction.commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back finishes the screen and consumes the event, so super never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onStart() {
        super.onStart();
        GeneralCommands.logEvent(this, "view_otp_confirm_page", "view_otp_confirm_page");
    }
}
