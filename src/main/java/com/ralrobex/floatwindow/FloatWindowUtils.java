/*
 * Looks up the status bar's height in pixels from the platform's own dimension resource, so views
 * laid out under it can be pushed below it.
 */
package com.ralrobex.floatwindow;

import android.content.res.Resources;

import com.garvira.application.SecureApplication;

/**
 * Sizes of the screen's system bars for views laid out under them.
 */
public class FloatWindowUtils {

    public static int getStatusBarHeight() {
        Resources res = SecureApplication.getAppContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // A missing resource gives identifier 0, so the height falls back to 0 rather than
        // throwing.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
