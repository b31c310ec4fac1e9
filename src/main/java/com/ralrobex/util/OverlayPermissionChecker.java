/*
 * Below API 23 the permission is granted at install, so only newer versions need to ask
 * Settings.canDrawOverlays.
 */
package com.ralrobex.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may draw over other apps.
 */
public class OverlayPermissionChecker {

    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }
}
