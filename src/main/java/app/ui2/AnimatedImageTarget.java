package app.ui2;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows a loaded GifDrawable in the payment fragment's congrats image and starts it.
 */
public final class AnimatedImageTarget extends CustomTarget {
    public final PaymentFragment holder;

    public AnimatedImageTarget(PaymentFragment holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        // Throws ClassCastException if the loaded resource is not a GifDrawable.
        GifDrawable animatedDrawable = (GifDrawable) resource;
        this.holder.loanCongratsImage.setImageDrawable(animatedDrawable);
        // Loop the animation indefinitely
        animatedDrawable.setLoopCount(-1);
        animatedDrawable.registerAnimationCallback(new BlankTarget());
        animatedDrawable.start();
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
