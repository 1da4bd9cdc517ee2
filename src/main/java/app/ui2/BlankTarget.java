package app.ui2;

import android.graphics.drawable.Drawable;

public final class BlankTarget extends b3.c_2 {
    /**
     * Empty body: the drawable passed in is ignored.
     */
    @Override
    public final void a(Drawable drawable) {}
}
