/*
 * Helper that places one compound drawable on a TextView while keeping the other three.
 */
package util;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class TextViewUtils {

    /**
     * Sets the drawable, at its intrinsic size, on one side of the text: 0 left, 1 top, 2 right,
     * 3 bottom. The other sides keep their drawables.
     */
    public static void setCompoundDrawable(TextView textView, Drawable drawable, int side) {
        if (drawable != null) {
            // setCompoundDrawables uses each drawable's bounds as they are, so the bounds are set
            // first; a null drawable clears that side.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] drawables = textView.getCompoundDrawables();
        // A side outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        drawables[side] = drawable;
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
