/*
 * Runs deferred setup for MakePaymentFragment, chosen by the action code. Code 0 loads remote
 * config into the fragment, registers a completion callback and an update listener, then posts
 * PostedAction(2) to the root view. Any other value only posts an AppRunnable that wraps this
 * runnable.
 */
package app.ui2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.ui.ConfigUpdateListener;
import app.ui.PostedAction;

public final class DeferredInitRunnable implements Runnable {
    public final int action;
    public final MakePaymentFragment fragment;

    public DeferredInitRunnable(MakePaymentFragment makePaymentFragment, int action) {
        this.action = action;
        this.fragment = makePaymentFragment;
    }

    @Override
    public final void run() {
        MakePaymentFragment makePaymentFragment = this.fragment;
        switch (this.action) {
            case 0:
                FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) new CallbackAdapter(11).target;
                makePaymentFragment.remoteConfig = remoteConfig;
                // The remote config is stored in remoteConfig first because the next line reaches
                // it through that field.
                remoteConfig.fetchAndActivate().addOnCompleteListener(MakePaymentFragment.activity, new DelegatingCallback(makePaymentFragment, 2));
                makePaymentFragment.remoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener(makePaymentFragment, 6));
                // post queues the action on the UI thread behind pending messages and needs
                // rootView to be set already.
                makePaymentFragment.rootView.post(new PostedAction(2));
                return;
            default:
                makePaymentFragment.rootView.post(new androidx.appcompat.app.AppRunnable(this, 29));
                return;
        }
    }
}
