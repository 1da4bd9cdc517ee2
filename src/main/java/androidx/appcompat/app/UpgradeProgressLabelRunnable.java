/*
 * The stored mode is never read: run casts owner to UpgradeFragment and replays a progress change
 * with the stored percentage truncated by intValue, so 42.9 places the label as progress 42, with
 * fromUser false.
 */
package androidx.appcompat.app;

import app.ui2.SeekBarListener;
import app.ui2.UpgradeFragment;

/**
 * Runnable that UpgradeFragment posts on its progress label once the views are laid out (mode
 * 17): the label shows the repayment percentage over the seek bar's thumb, as the upgrade slider
 * listener places it.
 */
public final class UpgradeProgressLabelRunnable implements Runnable {
    public final int mode;
    public final Object owner;
    /**
     * Must not be null, since run unboxes it.
     */
    public final Double progress;

    public UpgradeProgressLabelRunnable(int mode, Object owner, Double progress) {
        this.mode = mode;
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public final void run() {
        UpgradeFragment fragment = (UpgradeFragment) this.owner;
        // Any mode other than 0 and 1 is the upgrade slider's label.
        new SeekBarListener(fragment, 2).onProgressChanged(fragment.seekBar, this.progress.intValue(), false);
    }
}
