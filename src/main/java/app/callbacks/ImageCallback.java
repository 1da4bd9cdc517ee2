/*
 * Glide request listener whose kind is stored but never read. Both methods return false, which
 * tells Glide the event is not handled here, so Glide itself sets the image or the error
 * placeholder on the target.
 */
package app.callbacks;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Listener of an ImageLoader request. Kind 21 is the about screen image. Both outcomes return
 * false, so Glide itself puts the image into the view; a failure is also logged.
 */
public final class ImageCallback implements RequestListener<Drawable> {
    public final int kind;

    public ImageCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The model is the source given to the request, so the log names what failed, along with
        // the exception's causes.
        Log.w("ImageLoader", "Could not load " + model, e);
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
