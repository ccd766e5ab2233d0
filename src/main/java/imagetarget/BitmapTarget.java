package imagetarget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide target that hands each loaded bitmap to setBitmap, so subclasses can change how it is
 * shown.
 */
public class BitmapTarget extends BitmapImageViewTarget {

    public BitmapTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Bitmap resource) {
        setBitmap(resource);
    }

    /** Shows the bitmap on the view. */
    protected void setBitmap(Bitmap resource) {
        view.setImageBitmap(resource);
    }
}
