/*
 * A Runnable whose mode selects the job and how target is cast. It can be a LoansFragment or the
 * DelegatingCallback wrapping one. It can be a PostRunnable whose fragment reloads the home loans.
 * It can be a PhoneTextWatcher whose host is a MakePaymentFragment, or a DeferredInitRunnable
 * holding one. Loans refreshes go back to the main thread through LoansFragment.mainActivity,
 * because modes 23 and 25 may run on a thread of their own.
 */
package androidx.appcompat.app;

import app.ui2.DelegatingCallback;
import app.ui2.DeferredInitRunnable;
import app.ui2.LoansFragment;
import app.ui2.MakePaymentFragment;
import app.ui2.PhoneTextWatcher;
import app.ui2.PostRunnable;

/**
 * The app's own Runnables that the minified build filed under this package. The mode says which
 * one runs; target is the object it was built with.
 */
public final class AppRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public AppRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 18:
                // MainActivity's start-up thread. Nothing in the code shows any work for it.
                return;
            case 23: {
                // LoansFragment's start-up thread: the loans are fetched again on the main thread.
                LoansFragment fragment = (LoansFragment) this.target;
                LoansFragment.mainActivity.runOnUiThread(fragment::refreshLoans);
                return;
            }
            case 25: {
                // Pull-to-refresh of LoansFragment (DelegatingCallback kind 0), on its own thread.
                LoansFragment fragment = (LoansFragment) ((DelegatingCallback) this.target).target;
                LoansFragment.mainActivity.runOnUiThread(fragment::refreshLoans);
                return;
            }
            case 26:
                // HomeFragment's first load and (27) its refresh: the details of every saved loan
                // are fetched; MeasureTask redraws the dashboard when the last one arrives.
                ((PostRunnable) this.target).fragment.loadLoans();
                return;
            case 27:
                ((PostRunnable) this.target).fragment.loadLoans();
                return;
            case 28: {
                // Typing in MakePaymentFragment's amount field stopped for 500 ms: the typed amount
                // becomes the amount to pay. Text that is not a whole number leaves it unchanged.
                MakePaymentFragment fragment = (MakePaymentFragment) ((PhoneTextWatcher) this.target).host;
                try {
                    // Commas are stripped first: "12,500" becomes 12500. "12.5", an empty field or
                    // a value above Integer.MAX_VALUE throws NumberFormatException, and amount
                    // keeps its old value.
                    fragment.amount = Integer.parseInt(fragment.amountEditText.getText().toString().replace(",", ""));
                } catch (NumberFormatException e) {
                    return;
                }
                return;
            }
            case 29: {
                // Posted to MakePaymentFragment's root view, so the slider has been laid out: the
                // day tooltip is placed over the thumb.
                MakePaymentFragment fragment = ((DeferredInitRunnable) this.target).fragment;
                // The current progress is passed so the tooltip starts at the slider's present
                // position, not at zero.
                fragment.showSliderDays(fragment.seekBar.getProgress());
                return;
            }
        }
    }
}
