/*
 * A click listener that ignores every click; setting it on a view consumes taps without any
 * effect.
 */
package app.ui2;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
