/*
 * Converts density-independent pixels to whole pixels with the system display density.
 */
package d.g.f0.a1;

import android.content.res.Resources;

/**
 * Density-independent pixels to pixels on the system's display.
 */
public class DensityUtil {

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to nearest for positive values; e.g. 10 dp at density
        // 2.75 is 27.5, which becomes 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
