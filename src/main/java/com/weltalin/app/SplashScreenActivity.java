/*
 * Shows a splash layout, sends an App_Launch event, then after two seconds moves on to
 * PreviewActivity. The delayed move is posted to mHandler, the same handler the back key clears,
 * so leaving early cancels it.
 */
package com.weltalin.app;

import events.AppEvent;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.weltalin.app.prefs.AppPrefs;

import app.ui.LayoutRes;

import okhttp3.MediaType;

public class SplashScreenActivity extends BaseActivity {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Static, so it outlives this activity; it is replaced each time onCreate runs, before the
     * launch event is sent.
     */
    public static AppPrefs preferences;
    private Handler mHandler = new Handler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_splash_screen);
        final Handler handler = new Handler();
        setupActivity();
        preferences = new AppPrefs(this);

        // If sending the launch event fails, the error is printed and skipped, so the timer below
        // is still posted.
        try {
            new AppEvent(SplashScreenActivity.this, "App_Launch").send();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Leave the splash screen after a short delay
        int splashDuration = 2;
        // Example: splashDuration 2 gives a delay of 2 * 1000L = 2000 ms; the long literal makes
        // the product a long.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Hands PreviewActivity.class to startActivityX once the delay has passed.
                startActivityX(PreviewActivity.class);
            }

        }, splashDuration * 1000L);

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The delayed move to the next screen is dropped with the splash.
            mHandler.removeCallbacksAndMessages(null);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

}
