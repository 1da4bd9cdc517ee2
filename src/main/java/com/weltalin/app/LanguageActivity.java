/*
 * Only chooses its fragment; the inherited onCreate adds it under the back toolbar.
 */
package com.weltalin.app;

import androidx.fragment.app.Fragment;

import app.ui2.LanguageFragment;

/**
 * Hosts LanguageFragment under a toolbar with a back button. Opened from the drawer's language row
 * and from the settings screen.
 */
public class LanguageActivity extends FragmentHostActivity {

    @Override
    public Fragment createFragment() {
        return new LanguageFragment();
    }
}
