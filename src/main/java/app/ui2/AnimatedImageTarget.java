package app.ui2;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows a loaded AnimatedDrawable in the payment fragment's congrats image and starts it.
 */
public final class AnimatedImageTarget extends CustomTarget {
    public final PaymentFragment holder;

    public AnimatedImageTarget(PaymentFragment holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        // Throws ClassCastException if the loaded resource is not an AnimatedDrawable.
        GifDrawable animatedDrawable = (GifDrawable) obj;
        this.holder.loanCongratsImage.setImageDrawable(animatedDrawable);
        // Loop the animation indefinitely
        animatedDrawable.setLoopCount(-1);
        BlankTarget blankTarget = new BlankTarget();
        animatedDrawable.registerAnimationCallback(blankTarget);
        animatedDrawable.start();
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
