/*
 * Lazily builds one synchronized singleton that opens the "app_preferences" store once. It gives
 * the same PreferenceManager to the settings and data managers, so all three read and write one
 * store.
 */
package com.ralrobex.core;

import com.garvira.application.SecureApplication;
import com.ralrobex.manager.PreferenceManager;
import com.ralrobex.manager.SettingsManager;

/**
 * The app's shared stores, made on first use over the application context.
 */
public class AppCore {

    private static AppCore instance;

    private final PreferenceManager preferenceManager;
    private final SettingsManager settingsManager;
    private final DataManager dataManager;

    private AppCore() {
        // The application context must exist by the first getInstance. The store is made first
        // because the other two take it.
        preferenceManager = new PreferenceManager(SecureApplication.getAppContext(), "app_preferences");
        settingsManager = new SettingsManager(preferenceManager);
        dataManager = new DataManager(preferenceManager);
    }

    public static synchronized AppCore getInstance() {
        if (instance == null) {
            instance = new AppCore();
        }
        return instance;
    }

    public PreferenceManager getPreferences() {
        return preferenceManager;
    }

    /**
     * Returns the same object as getPreferences.
     */
    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    public SettingsManager getSettingsManager() {
        return settingsManager;
    }

    public DataManager getDataManager() {
        return dataManager;
    }
}
