/*
 * Adapts a SettingsManager to the settings page. The calls pass straight through, so the page and
 * other screens share the stored values.
 */
package app.core.setting;

import com.ralrobex.manager.SettingsManager;

/**
 * The settings page's switches, over the same stored values as the Mine tab.
 */
public class MenuSettings {

    private final SettingsManager settings;

    public MenuSettings(SettingsManager settings) {
        this.settings = settings;
    }

    /** The notifications of the app. */
    public boolean isNotificationItemEnabled() {
        return settings.isNotificationEnabled();
    }

    /** The notification-bar toggle. */
    public boolean isNotificationEnabled() {
        // This and setNotificationEnabled both work on the toggle value. isNotificationItemEnabled
        // reads a separate notification value that this class never writes.
        return settings.isNotificationToggleEnabled();
    }

    public void setNotificationEnabled(boolean enabled) {
        settings.setNotificationToggleEnabled(enabled);
    }

    public boolean isAdEnabled() {
        return settings.isFunctionAdEnabled();
    }

    public void setAdEnabled(boolean enabled) {
        settings.setFunctionAdEnabled(enabled);
    }
}
