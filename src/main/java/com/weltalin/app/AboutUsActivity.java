/*
 * Only chooses its fragment; FragmentHostActivity supplies the layout, toolbar, back button and
 * fragment transaction.
 */
package com.weltalin.app;

import androidx.fragment.app.Fragment;

import app.ui2.AboutUsFragment;

/**
 * Hosts AboutUsFragment under a toolbar with a back button. Opened from the drawer's about-us row.
 */
public class AboutUsActivity extends FragmentHostActivity {

    @Override
    public Fragment createFragment() {
        return new AboutUsFragment();
    }
}
