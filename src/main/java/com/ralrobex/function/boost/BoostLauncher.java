/*
 * Opens a boost run from a page through BoostActivity. Both entry points open the same run, and
 * release has nothing to free.
 */
package com.ralrobex.function.boost;

import android.app.Activity;

import com.ralrobex.function.boost.activity.BoostActivity;

/**
 * Opens a boost run from a page: the main page's first entry and its wallpaper outcomes (launch),
 * and the home grid (start).
 */
public class BoostLauncher {

    /**
     * Opens the boost run at once, as start does; nothing is held for the asking page.
     */
    public static void launch(Activity activity) {
        start(activity);
    }

    /**
     * Opens the boost run, which goes back to the home page when it ends.
     */
    public static void start(Activity activity) {
        // true makes the boost page go back to the home page when the run ends.
        BoostActivity.start(activity, true);
    }

    /**
     * Called when the main page stops. launch holds no page or run, so there is nothing to drop.
     */
    public static void release() {
    }
}
