package com.ralrobex.function.boost;

import android.app.Activity;

import com.ralrobex.function.boost.activity.BoostActivity;

import java.lang.ref.WeakReference;

/**
 * Asks for a boost run from a page. The run is held until the boost page takes it, or dropped
 * when the asking page stops.
 */
public class BoostLauncher {

    private static WeakReference<Activity> pending;

    public static void launch(Activity activity) {
        pending = new WeakReference<>(activity);
    }

    /**
     * Opens the boost run, which goes back to the home page when it ends.
     */
    public static void start(Activity activity) {
        BoostActivity.start(activity, true);
    }

    public static boolean isPending() {
        return pending != null && pending.get() != null;
    }

    public static void release() {
        pending = null;
    }
}
