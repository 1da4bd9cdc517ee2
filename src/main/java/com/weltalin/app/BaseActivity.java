/*
 * Gives every screen two shared steps: window setup, called after setContentView, and a switch to
 * another screen that takes the current one off the back stack.
 */
package com.weltalin.app;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Common window setup, called after setContentView: 32-bit RGBA_8888 pixels and the soft
     * keyboard hidden when the screen opens.
     */
    public void setupActivity() {
        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /** Opens the screen of activityClass and closes this one. */
    public void startActivityX(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
        // Because finish follows startActivity, pressing Back on the new screen does not come back
        // here.
        finish();
    }
}
