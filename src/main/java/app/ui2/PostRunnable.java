/*
 * Posts an AppRunnable to the HomeFragment's root view, with code 26 for mode 0 and 27 for any
 * other mode, so that it runs later on the UI thread from the view's message queue.
 */
package app.ui2;

public final class PostRunnable implements Runnable {
    public final int mode;
    public final HomeFragment fragment;

    public PostRunnable(HomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.fragment.rootView.post(new androidx.appcompat.app.AppRunnable(this, 26));
                return;
            default:
                this.fragment.rootView.post(new androidx.appcompat.app.AppRunnable(this, 27));
                return;
        }
    }
}
