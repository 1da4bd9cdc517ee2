package app.ui2;

import android.view.View;

import androidx.fragment.app.Fragment;

import org.infobip.mobile.messaging.chat.view.InAppChatFragment;

public final class ApiResponse extends androidx.fragment.app.r0 {
    @Override
    public final void c(Fragment fragment, View root) {
        // Only the in-app chat fragment gets every Toolbar in its view tree hidden.
        if (fragment instanceof InAppChatFragment) {
            ChatFragment.hideToolbars(root);
        }
    }
}
