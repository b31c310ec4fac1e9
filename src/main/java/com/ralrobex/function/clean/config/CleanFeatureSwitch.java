/*
 * Static switches over the AppCore preferences: each getter reads a boolean with a fixed default
 * and each setter writes it, so values persist across launches. The first-clean check is delegated
 * to CleanStatus's own file.
 */
package com.ralrobex.function.clean.config;

import com.ralrobex.core.AppCore;
import com.ralrobex.function.clean.status.CleanStatus;

/**
 * First-run and commerce switches of the main page.
 */
public class CleanFeatureSwitch {

    private static final String KEY_FIRST_ENTER = "key_main_first_enter";
    private static final String KEY_COMMERCE = "key_commerce_enabled";
    private static final String KEY_WALLPAPER_BACK = "key_wallpaper_back";

    public static boolean isFirstEnter() {
        // Reads true until setFirstEnterDone is called, so a fresh install counts as a first
        // entry.
        return AppCore.getInstance().getPreferences().getBoolean(KEY_FIRST_ENTER, true);
    }

    public static void setFirstEnterDone() {
        AppCore.getInstance().getPreferences().putBoolean(KEY_FIRST_ENTER, false);
    }

    public static boolean isFirstClean() {
        return CleanStatus.isFirstClean();
    }

    /**
     * The user came back to the main page from the wallpaper guide.
     */
    public static boolean isWallpaperBack() {
        // Defaults to false; this class only ever clears it.
        return AppCore.getInstance().getPreferences().getBoolean(KEY_WALLPAPER_BACK, false);
    }

    public static void clearWallpaperBack() {
        AppCore.getInstance().getPreferences().putBoolean(KEY_WALLPAPER_BACK, false);
    }

    public static boolean isCommerceEnabled() {
        // Reads false until setEnabled(true) is stored, so commerce stays off on a fresh install.
        return AppCore.getInstance().getPreferences().getBoolean(KEY_COMMERCE, false);
    }

    /**
     * Set when the user accepts the clean guide; read back by {@link #isCommerceEnabled()}.
     */
    public static void setEnabled(boolean enabled) {
        AppCore.getInstance().getPreferences().putBoolean(KEY_COMMERCE, enabled);
    }
}
