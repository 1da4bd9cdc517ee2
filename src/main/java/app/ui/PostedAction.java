/*
 * Runs posted work chosen by mode. 0 does nothing, 2 and 3 call static refreshers on the two
 * payment screens, and any other mode falls through the switch with no effect.
 */
package app.ui;

import app.ui2.MakePaymentFragment;
import app.ui2.PaymentFragment;

/**
 * Runnables posted without a target. 2 and 3 follow the remote-config setup of MakePaymentFragment
 * and PaymentFragment and show or hide their pay-for-another-number switch from PayOtherConfig.
 */
public final class PostedAction implements Runnable {
    public final int mode;

    public PostedAction(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Posted by Common ten minutes after start. Nothing in the code shows any work for
                // it.
                return;
            case 2:
                // A static call, so it acts on MakePaymentFragment's state at the moment the
                // runnable runs, not at the moment it was posted.
                MakePaymentFragment.refreshPayOtherVisibility();
                return;
            case 3:
                PaymentFragment.updateSwitchVisibility();
                return;
        }
    }
}
