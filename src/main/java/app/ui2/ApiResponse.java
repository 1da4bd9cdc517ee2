/*
 * Hides every Toolbar inside an InAppChatFragment's view tree as soon as that view is created, by
 * passing its root view to ChatFragment.hideToolbars; views of other fragments are left alone.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.infobip.mobile.messaging.chat.view.InAppChatFragment;

public final class ApiResponse extends FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public final void onFragmentViewCreated(FragmentManager fm, Fragment fragment, View root, Bundle savedInstanceState) {
        if (fragment instanceof InAppChatFragment) {
            ChatFragment.hideToolbars(root);
        }
    }
}
