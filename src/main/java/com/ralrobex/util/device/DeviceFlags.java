/*
 * Constant flags, fixed at class load from the SDK level, that select how settings pages are
 * opened; the device and ROM flags are fixed values.
 */
package com.ralrobex.util.device;

import android.os.Build;

/**
 * What this Android version allows for opening the system settings' pages.
 */
public class DeviceFlags {

    /** Android 2.2 names the package extra of the app details page "pkg". */
    public static final boolean useShortPkgExtra = Build.VERSION.SDK_INT == 8;

    /** Settings.ACTION_APPLICATION_DETAILS_SETTINGS exists from Android 2.3. */
    public static final boolean hasAppDetailsSettings = Build.VERSION.SDK_INT >= 9;

    /** Android 4.0 keeps the service toggle as an inner class of AccessibilitySettings. */
    public static final boolean legacyFragmentSdk =
            Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 16;
    /**
     * A fixed true, with no version check behind it.
     */
    public static final boolean legacyFragmentDevice = true;

    /**
     * Android 4.1 to 4.3 have the toggle in the accessibility package; from 4.4 Settings opens
     * only the fragments it lists, so the toggle can no longer be opened directly.
     */
    public static final boolean accessibilityFragmentSdk =
            Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 19;
    /**
     * A fixed true, with no version check behind it.
     */
    public static final boolean accessibilityFragmentDevice = true;

    /** No ROM is known to open the toggle directly where stock Android does not. */
    public static final boolean directFragmentDevice = false;

    /**
     * Always returns false, the same value as directFragmentDevice.
     */
    public static boolean isDirectFragmentRom() {
        return false;
    }
}
