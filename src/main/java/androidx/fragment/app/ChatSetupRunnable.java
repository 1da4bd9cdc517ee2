/*
 * Runnable holding a ChatFragment, its saved state and the LoanFlowController that showed
 * progress; only mode 2 does anything. It serializes the current asset and user with one Gson and
 * passes them to ChatFragment.personalizeUser. It then registers ApiResponse on the child fragment
 * manager and adds an InAppChatFragment to the chat frame on a first start. Loading is hidden
 * last.
 */
package androidx.fragment.app;

import android.os.Bundle;

import com.google.gson.Gson;
import com.weltalin.app.objects.AssetObject;

import org.infobip.mobile.messaging.chat.view.InAppChatFragment;

import app.loan.LoanFlowController;
import app.ui.IdRes;
import app.ui2.ApiResponse;
import app.ui2.ChatFragment;

/**
 * The app's own Runnable that the minified build filed under this package. Mode 2 is posted by
 * ChatFragment once its layout is done: the chat user is personalized, the in-app chat goes into
 * the chat frame (its toolbars hidden by ApiResponse) and the progress shown meanwhile ends.
 */
public final class ChatSetupRunnable implements Runnable {
    public final ChatFragment fragment;
    public final Bundle savedInstanceState;
    public final LoanFlowController controller;
    public final int mode;

    public ChatSetupRunnable(ChatFragment fragment, Bundle savedInstanceState, LoanFlowController controller, int mode) {
        this.fragment = fragment;
        this.savedInstanceState = savedInstanceState;
        this.controller = controller;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 2: {
                // The user and the current asset go to the chat as JSON, like the asset details of
                // the service-down event.
                Gson gson = new Gson();
                AssetObject asset = ChatFragment.prefs.getCurrentAsset();
                // These stay empty strings when there is no current asset or it has no upgrade
                // object. A null asset is still serialized, and Gson writes it as the text null.
                String currentDevice = "";
                String upgradeDevice = "";
                if (asset != null && asset.getDeviceUpgradeObject() != null) {
                    currentDevice = gson.toJson(asset.getDeviceUpgradeObject().getCurrentDevice());
                    upgradeDevice = gson.toJson(asset.getDeviceUpgradeObject().getUpgradeDevices());
                }
                ChatFragment.personalizeUser(ChatFragment.appContext, gson.toJson(asset), gson.toJson(ChatFragment.prefs.getUser()), currentDevice, upgradeDevice);

                FragmentManager fragmentManager = this.fragment.getChildFragmentManager();
                // Registered before the chat is added, so the callbacks see that fragment from its
                // start. false limits them to direct children of this manager.
                fragmentManager.registerFragmentLifecycleCallbacks(new ApiResponse(), false);
                // A restored fragment brings its chat back itself.
                if (this.savedInstanceState == null) {
                    // commit only schedules the transaction, so the chat appears after this
                    // runnable returns.
                    fragmentManager.beginTransaction().replace(IdRes.chatFrame, new InAppChatFragment()).commit();
                }
                // Reached whether or not a chat was added, so a restored fragment does not keep
                // the progress showing.
                this.controller.hideLoading();
                return;
            }
        }
    }
}
