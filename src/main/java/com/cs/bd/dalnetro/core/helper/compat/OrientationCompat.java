/*
 * Callers check isTranslucentOrFloating first and, for such an activity, call fixOrientation,
 * which clears the orientation through reflection on Activity's private mActivityInfo.
 */
package com.cs.bd.dalnetro.core.helper.compat;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;

import java.lang.reflect.Field;

/**
 * Android 8.0 (API 26) throws when a translucent or floating activity asks for a fixed
 * orientation; these helpers tell such an activity and drop its orientation.
 */
public final class OrientationCompat {
    private OrientationCompat() {
    }

    public static boolean isTranslucentOrFloating(Activity activity) {
        // Both attributes come from the activity's theme in one array, index 0 translucent and
        // index 1 floating; either one set to true counts.
        TypedArray a = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            return a.getBoolean(0, false) || a.getBoolean(1, false);
        } finally {
            // Recycled in finally, so the array is released even if a read throws.
            a.recycle();
        }
    }

    /**
     * Sets the activity's declared orientation to unspecified.
     */
    public static boolean fixOrientation(Activity activity) {
        // Any reflective failure, such as a missing or inaccessible field, returns false and
        // leaves the orientation as it was.
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
