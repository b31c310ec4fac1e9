/*
 * A static helper that colours an activity's status bar and, on API 23 and up, can switch the
 * bar's icons to dark.
 */
package com.cs.bd.dalnetro.core.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar setup of the SDK's pages.
 */
public final class UiUtils {
    private UiUtils() {
    }

    /**
     * Colours the status bar; with lightBar its icons are drawn dark, for a light page.
     */
    public static void setStatusBar(Activity activity, int color, boolean lightBar) {
        Window window = activity.getWindow();
        // The window must draw the system bar backgrounds for the status bar colour to take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (lightBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // ORed in so the decor's other visibility flags stay set.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
