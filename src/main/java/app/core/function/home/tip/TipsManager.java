/*
 * Saves the home-tips switch in the preferences of com.ralrobex.core.AppCore.
 */
package app.core.function.home.tip;

import com.ralrobex.core.AppCore;

/**
 * Whether the home page shows its tips.
 */
public class TipsManager {

    public static void setTipsEnabled(boolean enabled) {
        // Anything that reads the switch must use this same key.
        AppCore.getInstance().getPreferences().putBoolean("key_home_tips_enabled", enabled);
    }
}
