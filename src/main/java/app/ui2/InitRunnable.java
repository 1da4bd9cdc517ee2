/*
 * Runnable for a PaymentFragment whose kind picks one of two jobs. Kind 0 posts a TimerTask onto
 * the fragment's root view. Any other kind sets up Firebase Remote Config, fetches and activates
 * values, subscribes to live updates and then posts a PostedAction.
 */
package app.ui2;

import app.ui.ConfigUpdateListener;
import app.ui.PostedAction;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class InitRunnable implements Runnable {

    public final int kind;
    public final PaymentFragment owner;

    public InitRunnable(PaymentFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.rootView.post(new TimerTask(this, 4));
                return;
            default:
                FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) new CallbackAdapter(11).target;
                // remoteConfig must be assigned first, because the update listener below is attached
                // through the fragment's field.
                this.owner.remoteConfig = remoteConfig;
                // The completion listener is bound to PaymentFragment.mainActivity, so it is
                // removed when that activity stops.
                remoteConfig.fetchAndActivate().addOnCompleteListener(PaymentFragment.mainActivity, new CallbackAdapter(this.owner, 4));
                this.owner.remoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener(this.owner, 8));
                this.owner.rootView.post(new PostedAction(3));
                return;
        }
    }
}
