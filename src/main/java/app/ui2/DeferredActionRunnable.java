/*
 * Runs a deferred step for ActivationFragment. Code 0 refreshes the fragment and then queues
 * TimerTask 6 on its root view; any other code only queues TimerTask 9.
 */
package app.ui2;

public final class DeferredActionRunnable implements Runnable {
    public final int action;
    public final ActivationFragment owner;

    public DeferredActionRunnable(ActivationFragment activationFragment, int action) {
        this.action = action;
        this.owner = activationFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                this.owner.refresh();
                // post queues the task on the view's UI message queue, so it runs after the
                // refresh has returned.
                this.owner.rootView.post(new TimerTask(this, 6));
                return;
            default:
                this.owner.rootView.post(new TimerTask(this, 9));
                return;
        }
    }
}
