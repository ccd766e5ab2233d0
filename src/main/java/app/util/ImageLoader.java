/*
 * Static wrappers that start a Glide request from a context and deliver the loaded image into the
 * given view.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an image address into an ImageView with Glide.
 */
public class ImageLoader {

    private ImageLoader() {
    }

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void load(Context context, String url, int placeholder, int error, ImageView imageView) {
        // The placeholder resource shows while the request runs, and the error resource replaces
        // it if loading fails.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(error)).into(imageView);
    }
}
