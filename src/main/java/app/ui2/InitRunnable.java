package app.ui2;

import android.view.View;

import app.ui.ConfigUpdateListener;
import app.ui.PostedAction;

import com.google.android.gms.tasks.Task;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * A deferred setup step for PaymentFragment. Kind 0 posts a timer task; any other kind builds the
 * config handle and attaches its listeners.
 */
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
                // post queues the task on the view's UI thread instead of running it now.
                View view = this.owner.rootView;
                view.post(new TimerTask(this, 4));
                return;
            default:
                CallbackAdapter clientFactory = new CallbackAdapter(11);
                FirebaseRemoteConfig managerHandle = (FirebaseRemoteConfig) clientFactory.target;
                PaymentFragment paymentFragment = this.owner;
                // planDialog must be assigned first, because the update listener below is attached
                // through the fragment's field.
                paymentFragment.planDialog = managerHandle;
                Task task = managerHandle.fetchAndActivate();
                // Tying the listener to mainActivity means Play services drops it when that
                // activity stops.
                task.addOnCompleteListener(PaymentFragment.mainActivity, new CallbackAdapter(paymentFragment, 4));
                PaymentFragment paymentFragment2 = this.owner;
                FirebaseRemoteConfig managerOut = paymentFragment2.planDialog;
                managerOut.addOnConfigUpdateListener(new ConfigUpdateListener(paymentFragment2, 8));
                PaymentFragment paymentFragment3 = this.owner;
                paymentFragment3.rootView.post(new PostedAction(3));
                return;
        }
    }
}
