/*
 * applyWindowStyle delegates to ImmersiveUtils.setImmersive; finishActivity skips null and
 * already-finishing activities.
 */
package com.ralrobex.util.ui;

import android.app.Activity;

import com.ralrobex.util.ImmersiveUtils;

/**
 * Window style of the full-screen function pages.
 */
public class ActivityUtils {

    public static void applyWindowStyle(Activity activity) {
        ImmersiveUtils.setImmersive(activity);
    }

    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
