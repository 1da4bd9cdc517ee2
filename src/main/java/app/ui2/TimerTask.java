/*
 * Each mode casts owner to the type that posted it and reaches the fragment through that owner's
 * field. An owner of the wrong type throws ClassCastException. Modes without a case, such as 2 or
 * 7, do nothing.
 */
package app.ui2;

/**
 * Runnable dispatcher; mode picks the work and owner is the object that posted it. Modes 1 and 3
 * refresh the notifications list, 4 and 5 place and update PaymentFragment's day label, 6 and 9
 * follow DeferredActionRunnable on the transactions screen, and 8 is the transactions
 * pull-to-refresh. Modes 1, 3 and 8 start on a background thread, so they hand their view work
 * to the UI thread: 1 through the activity, 3 and 8 through their view, which is showing.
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
            case 1:
                // The notifications view was just created (owner NotificationsFragment) and may not
                // be attached yet, so the refresh goes through the activity, not the view.
                NotificationsFragment.mainActivity.runOnUiThread(() -> NotificationsFragment.refreshList("all"));
                return;
            case 3: {
                // Pull-to-refresh of the notifications list (owner its CallbackAdapter of kind 2).
                NotificationsFragment fragment = (NotificationsFragment) ((CallbackAdapter) this.owner).target;
                // post queues the block on the UI thread. Refreshing is switched off after the
                // list is rebuilt, so the spinner keeps turning until then.
                fragment.rootView.post(() -> {
                    NotificationsFragment.refreshList("all");
                    fragment.swipeRefresh.setRefreshing(false);
                });
                return;
            }
            case 4: {
                // PaymentFragment's view is laid out (owner its InitRunnable of kind 0): the day
                // label is placed over the slider's thumb.
                PaymentFragment fragment = ((InitRunnable) this.owner).owner;
                // Passes the slider's current progress as the value the label shows.
                fragment.updateDayLabel(fragment.seekBar.getProgress());
                return;
            }
            case 5: {
                // Typing in PaymentFragment's amount field stopped for 500 ms (owner its
                // PhoneTextWatcher of kind 1): the typed amount becomes the amount to pay and the
                // day label shows how many days of the daily rate it covers.
                PaymentFragment fragment = (PaymentFragment) ((PhoneTextWatcher) this.owner).host;
                try {
                    // Commas are stripped first, so "1,500" becomes 1500.0. An empty string or
                    // text such as "12a" throws, and the catch then returns, leaving amount and
                    // the label as they were.
                    fragment.amount = Double.parseDouble(fragment.amountEditText.getText().toString().replace(",", ""));
                } catch (NumberFormatException e) {
                    return;
                }
                // A daily rate of zero or less skips the label. For example, an amount of 1500 at
                // a rate of 300 gives 5.0 days.
                if (fragment.dailyRate > 0) {
                    fragment.updateDayLabel(fragment.amount / fragment.dailyRate);
                }
                return;
            }
            case 6: {
                // The stored payments were reloaded: show them, then ask the server for the
                // current page.
                ActivationFragment fragment = ((DeferredActionRunnable) this.owner).owner;
                // The stored list is shown first, so the screen is not empty while the fetch is
                // running.
                ActivationFragment.updateList();
                fragment.fetchTransactions();
                return;
            }
            case 8: {
                // Pull-to-refresh of the transactions list (owner its DelegatingCallback of kind 7).
                ActivationFragment fragment = (ActivationFragment) ((DelegatingCallback) this.owner).target;
                // Handed to the view's UI thread, because mode 8 starts on a background thread.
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
