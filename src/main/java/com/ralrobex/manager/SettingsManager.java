/*
 * Three boolean switches over a PreferenceManager, each true until stored otherwise. getInstance
 * returns the one AppCore holds rather than a new manager.
 */
package com.ralrobex.manager;

import com.garvira.application.SecureApplication;
import com.ralrobex.core.AppCore;
import com.ralrobex.notification.toggle.NotificationToggleBar;

import app.core.setting.MenuSettings;

/**
 * The switches of the Mine tab, kept in the app's preferences.
 */
public class SettingsManager {

    private final PreferenceManager prefs;

    public SettingsManager(PreferenceManager prefs) {
        this.prefs = prefs;
    }

    public static SettingsManager getInstance() {
        return AppCore.getInstance().getSettingsManager();
    }

    public PreferenceManager getPreferences() {
        return prefs;
    }

    public MenuSettings getMenuSettings() {
        // Makes a new MenuSettings on every call.
        return new MenuSettings(this);
    }

    public boolean isNotificationToggleEnabled() {
        return prefs.getBoolean("key_notification_toggle_enabled", true);
    }

    public void setNotificationToggleEnabled(boolean enabled) {
        // Stored before the bar update, because update reads this setting back through
        // getInstance. In the other order, the bar would show the old value.
        prefs.putBoolean("key_notification_toggle_enabled", enabled);
        NotificationToggleBar.update(SecureApplication.getAppContext());
    }

    public boolean isNotificationEnabled() {
        return prefs.getBoolean("key_notification_enabled", true);
    }

    public void setNotificationEnabled(boolean enabled) {
        // Only stores the value; nothing is refreshed here.
        prefs.putBoolean("key_notification_enabled", enabled);
    }

    public boolean isFunctionAdEnabled() {
        return prefs.getBoolean("key_function_ad_enabled", true);
    }

    public void setFunctionAdEnabled(boolean enabled) {
        prefs.putBoolean("key_function_ad_enabled", enabled);
    }
}
