/*
 * Null-tolerant view helpers plus pixel sizes taken from the system display metrics.
 */
package lib.base.util;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers; the code's many ViewUtils imports point here.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void clear(ViewGroup group) {
        if (null != group) group.removeAllViews();
    }

    /**
     * Same as clear, and so is reset.
     */
    public static void clearViews(ViewGroup group) {
        clear(group);
    }

    public static void reset(ViewGroup group) {
        clear(group);
    }

    public static void hide(View view) {
        if (null != view) view.setVisibility(View.GONE);
    }

    public static int toPx(float dp) {
        // Uses the system density, not a given context's; with density 2.75, 16 dp is 44.0 and
        // gives 44, and 10 dp is 27.5 and rounds to 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
