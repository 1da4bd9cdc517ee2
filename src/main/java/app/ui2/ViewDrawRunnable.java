/*
 * Draws a view onto a given canvas when run; every kind performs the same draw. As a Runnable it
 * can be posted to whichever thread must do the drawing, and the canvas must still be valid at
 * that time.
 */
package app.ui2;

import android.graphics.Canvas;
import android.view.View;

public final class ViewDrawRunnable implements Runnable {
    public final Canvas canvas;
    public final int kind;
    public final View view;

    public ViewDrawRunnable(View view, Canvas canvas, int kind) {
        this.kind = kind;
        this.view = view;
        this.canvas = canvas;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                this.view.draw(this.canvas);
                return;
            case 1:
                this.view.draw(this.canvas);
                return;
            default:
                this.view.draw(this.canvas);
                return;
        }
    }
}
