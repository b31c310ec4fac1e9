package com.ralrobex.function.boost;

import android.app.Activity;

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

    public static boolean isPending() {
        return pending != null && pending.get() != null;
    }

    public static void release() {
        pending = null;
    }
}
