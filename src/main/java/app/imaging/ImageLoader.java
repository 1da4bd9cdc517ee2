/*
 * A static helper with a private constructor. Glide ties each load to the view's lifecycle and
 * reports success or failure to the callback, which acts as its request listener.
 */
package app.imaging;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.callbacks.ImageCallback;

/**
 * Loads remote images into views with Glide.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void load(ImageView imageView, String url, ImageCallback callback) {
        Glide.with(imageView).load(url).listener(callback).into(imageView);
    }
}
