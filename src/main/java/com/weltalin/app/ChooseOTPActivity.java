/*
 * Only chooses its fragment; the toolbar, back button and fragment transaction come from
 * FragmentHostActivity's onCreate.
 */
package com.weltalin.app;

import androidx.fragment.app.Fragment;

import app.ui2.ChooseOtpFragment;

/**
 * Hosts ChooseOtpFragment, where the user picks how the code is sent, under a toolbar with a back
 * button. Opened by the reset-PIN and OTP screens and when the channels are loaded.
 */
public class ChooseOTPActivity extends FragmentHostActivity {

    @Override
    public Fragment createFragment() {
        return new ChooseOtpFragment();
    }
}
