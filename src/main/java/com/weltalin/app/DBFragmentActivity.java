/*
 * Base activity setup that sets the window to 32-bit RGBA, keeps the soft keyboard hidden, works
 * out the display size ordered for the current orientation, and makes Back finish the screen.
 */
package com.weltalin.app;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class DBFragmentActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RGBA_8888 gives the window a full 8-bit alpha channel instead of the device's default
        // format.
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // No adjust flag is set.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        Configuration config = this.getResources().getConfiguration();
        int[] size = null;

        // check for Portrait mode
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait orders the pair as [shorter, longer], so a 1920x1080 reading gives [1080,
            // 1920]. Landscape below gives [longer, shorter], and any other orientation leaves
            // size null.
            size = new int[]{width < height ? width : height, height > width ? height : width};
        }
        // check for Landscape mode
        else if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            size = new int[]{width > height ? width : height, height < width ? height : width};
        }

        if (size != null && size.length == 2) {
            final int panelWidth = size[0];
            final int panelHeight = size[1];
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the screen, as on the app's other screens.
            finish();
            // Returning true consumes the key, so super never sees Back.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
