/*
 * Consumes every touch on the view it is attached to by returning true.
 */
package app.ui2;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer implements View.OnTouchListener {
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
