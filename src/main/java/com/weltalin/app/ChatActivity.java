/*
 * Reads the start_from extra before the host's onCreate runs, then shows ChatFragment without the
 * toolbar.
 */
package com.weltalin.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui2.ChatFragment;

/**
 * Hosts ChatFragment, the in-app support chat, on the plain layout; the fragment has its own back
 * button.
 */
public class ChatActivity extends FragmentHostActivity {

    /**
     * Where the chat was opened from (the start_from extra, e.g. "navigation_drawer"); ChatFragment
     * sends it to the chat as entry_point.
     */
    public String entryPoint = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing intent or extra leaves entryPoint as "" rather than null.
        if (intent != null && intent.getStringExtra("start_from") != null) {
            entryPoint = intent.getStringExtra("start_from");
        }
        // super.onCreate is called after the extra is read, so entryPoint is already set when the
        // host creates ChatFragment.
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment createFragment() {
        return new ChatFragment();
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }
}
