/*
 * Names its fragment and turns the back toolbar off; FragmentHostActivity does the rest.
 */
package com.weltalin.app;

import androidx.fragment.app.Fragment;

import app.ui2.ActivateAccountFragment;

/**
 * Hosts ActivateAccountFragment, the sign-up of this device, on the plain layout. Opened from the
 * preview, login and sign-in screens and when the server asks to verify again.
 */
public class ActivateAccountActivity extends FragmentHostActivity {

    @Override
    public Fragment createFragment() {
        return new ActivateAccountFragment();
    }

    @Override
    public boolean hasToolbar() {
        // Returning false makes the host use activity_plain and skip the toolbar and back-button
        // setup.
        return false;
    }
}
