package com.weltalin.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.IdRes;
import app.ui.LayoutRes;

import app.ui2.ChatFragment;

import app.util.FragmentUtils;

import java.util.List;

/**
 * Hosts ChatFragment, the in-app support chat, on the plain layout; the fragment has its own back
 * button.
 */
public class ChatActivity extends BaseActivity {

    /**
     * Where the chat was opened from (the start_from extra, e.g. "navigation_drawer"); ChatFragment
     * sends it to the chat as entry_point.
     */
    public String entryPoint = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_plain);
        setupActivity();

        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("start_from") != null) {
            entryPoint = intent.getStringExtra("start_from");
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = FragmentUtils.beginTransaction(fragmentManager, fragmentManager);
        transaction.replace(IdRes.main_fragment, new ChatFragment(), "fragment");
        transaction.commit();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to every fragment of this activity
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
