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
        int action = this.action;
        MakePaymentFragment makePaymentFragment = this.fragment;
        // Action 0 starts the task and then posts a follow-up. Any other value only posts to
        // rootView.
        switch (action) {
            case 0:
                FirebaseRemoteConfig taskHolder = (FirebaseRemoteConfig) new CallbackAdapter(11).target;
                makePaymentFragment.paymentDialog = taskHolder;
                // The holder is stored in paymentDialog first because the next line reaches it
                // through that field.
                taskHolder.fetchAndActivate().addOnCompleteListener(MakePaymentFragment.activity, new DelegatingCallback(makePaymentFragment, 2));
                makePaymentFragment.paymentDialog.addOnConfigUpdateListener(new ConfigUpdateListener(makePaymentFragment, 6));
                makePaymentFragment.rootView.post(new PostedAction(2));
                return;
            default:
                makePaymentFragment.rootView.post(new androidx.appcompat.app.t0_2(this, 29));
                return;
        }
    }
}
