/*
 * Pixel sizing helper with a single static conversion.
 */
package app.util;

import android.content.Context;

/**
 * Converts dp to pixels for the screen's density.
 */
public class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
