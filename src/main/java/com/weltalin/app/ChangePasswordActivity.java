/*
 * Only chooses its fragment; the inherited onCreate builds the toolbar and back button and adds
 * the fragment.
 */
package com.weltalin.app;

import androidx.fragment.app.Fragment;

import app.ui2.ChangePasswordFragment;

/**
 * Hosts ChangePasswordFragment, where a new PIN is set after a confirmed code, under a toolbar with
 * a back button.
 */
public class ChangePasswordActivity extends FragmentHostActivity {

    @Override
    public Fragment createFragment() {
        return new ChangePasswordFragment();
    }
}
