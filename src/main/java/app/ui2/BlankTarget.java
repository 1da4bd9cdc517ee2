/*
 * Supplies an animation-end callback that does nothing when a compat animated drawable finishes.
 */
package app.ui2;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class BlankTarget extends Animatable2Compat.AnimationCallback {
    @Override
    public final void onAnimationEnd(Drawable drawable) {}
}
