/*
 * Singleton that reads feature switches from the AppCore preferences.
 */
package lib.core.config;

import com.ralrobex.core.AppCore;

/**
 * Switches of the app's remote configuration, kept in the app's preferences.
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the feedback page asks if the user was tricked into installing the app.
     */
    public boolean isForcedInstallEnabled() {
        // A key that was never stored reads as false, so the feature stays off until a value is
        // saved.
        return AppCore.getInstance().getPreferences().getBoolean("cfg_forced_install_tips", false);
    }
}
