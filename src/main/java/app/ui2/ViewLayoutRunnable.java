/*
 * Lays out a view at the origin with the given width and height, then counts down a latch. This
 * lets a thread waiting on that latch continue once layout is done. Every kind behaves the same.
 */
package app.ui2;

import android.view.View;

import java.util.concurrent.CountDownLatch;

public final class ViewLayoutRunnable implements Runnable {
    public final CountDownLatch latch;
    public final int kind;
    public final int height;
    public final View view;
    public final int width;

    public ViewLayoutRunnable(View view, int width, int height, CountDownLatch latch, int kind) {
        this.kind = kind;
        this.view = view;
        this.width = width;
        this.height = height;
        this.latch = latch;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                this.view.layout(0, 0, this.width, this.height);
                // The countdown comes after layout, so a waiter never resumes before layout is
                // done. If layout throws, the latch is not counted down and an untimed await keeps
                // waiting.
                this.latch.countDown();
                return;
            case 1:
                this.view.layout(0, 0, this.width, this.height);
                this.latch.countDown();
                return;
            default:
                this.view.layout(0, 0, this.width, this.height);
                this.latch.countDown();
                return;
        }
    }
}
