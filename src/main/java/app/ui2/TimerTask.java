package app.ui2;

/**
 * Runnable dispatcher; mode picks the work and owner is the object that posted it. Modes 1 and 3
 * refresh the notifications list, 6 and 9 follow DeferredActionRunnable on the transactions
 * screen, and 8 is the transactions pull-to-refresh. Modes 1, 3 and 8 start on a background
 * thread, so they post their view work to the UI thread.
 */
public final class TimerTask implements Runnable {
    public final Object owner;
    public final int mode;

    public TimerTask(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 1: {
                // The notifications view was just created (owner NotificationsFragment).
                NotificationsFragment fragment = (NotificationsFragment) this.owner;
                fragment.rootView.post(() -> NotificationsFragment.refreshList("all"));
                return;
            }
            case 3: {
                // Pull-to-refresh of the notifications list (owner its CallbackAdapter of kind 2).
                NotificationsFragment fragment = (NotificationsFragment) ((CallbackAdapter) this.owner).target;
                fragment.rootView.post(() -> {
                    NotificationsFragment.refreshList("all");
                    fragment.swipeRefresh.setRefreshing(false);
                });
                return;
            }
            case 6: {
                // The stored payments were reloaded: show them, then ask the server for the
                // current page.
                ActivationFragment fragment = ((DeferredActionRunnable) this.owner).owner;
                ActivationFragment.updateList();
                fragment.fetchTransactions();
                return;
            }
            case 8: {
                // Pull-to-refresh of the transactions list (owner its DelegatingCallback of kind 7).
                ActivationFragment fragment = (ActivationFragment) ((DelegatingCallback) this.owner).target;
                fragment.rootView.post(fragment::fetchTransactions);
                return;
            }
            case 9:
                // The transactions screen became visible.
                ((DeferredActionRunnable) this.owner).owner.fetchTransactions();
                return;
            default:
                return;
        }
    }
}
