/*
 * Opens the system accessibility settings and keeps, in a volatile static flag, whether the guide
 * is up. Opening sets the flag, and onGuideFinished clears it.
 */
package com.ralrobex.function.boost.accessibility;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's accessibility settings for the guide and keeps whether the guide is up.
 */
public class AccessibilityUtil {
    private static volatile boolean guideShowing;

    public static void setGuideShowing(boolean showing) {
        guideShowing = showing;
    }

    public static boolean isGuideShowing() {
        return guideShowing;
    }

    public static void openAccessibilitySettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // Needed because the context may be the application rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Set only after the settings were started, so a failing start leaves the flag off.
        setGuideShowing(true);
    }

    public static void onGuideFinished() {
        setGuideShowing(false);
    }
}
