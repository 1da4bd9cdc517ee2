package app.ui2;

import android.graphics.drawable.Drawable;

import app.drawables.AnimatedDrawable;
import app.targets.ImageTarget;

import java.util.ArrayList;

/**
 * Shows a loaded AnimatedDrawable in the payment fragment's congrats image and starts it.
 */
public final class AnimatedImageTarget extends ImageTarget {
    public final androidx.appcompat.widget.o1_2 holder;

    public AnimatedImageTarget(androidx.appcompat.widget.o1_2 holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onReady(Object obj) {
        // Throws ClassCastException if the loaded resource is not an AnimatedDrawable.
        AnimatedDrawable animatedDrawable = (AnimatedDrawable) obj;
        ((PaymentFragment) this.holder.b).loanCongratsImage.setImageDrawable(animatedDrawable);
        // Loop the animation indefinitely
        animatedDrawable.loopCount = -1;
        BlankTarget blankTarget = new BlankTarget();
        // The callback list is created lazily, so it can still be null here.
        if (animatedDrawable.callbacks == null) {
            animatedDrawable.callbacks = new ArrayList<>();
        }
        animatedDrawable.callbacks.add(blankTarget);
        animatedDrawable.start();
    }

    @Override
    public final void onCleared(Drawable drawable) {
    }
}
