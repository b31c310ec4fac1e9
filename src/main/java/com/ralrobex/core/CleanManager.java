/*
 * A lazily built, synchronized singleton that holds one CleanPrefs over the application context,
 * so every caller shares the same clean preferences.
 */
package com.ralrobex.core;

import com.garvira.application.SecureApplication;
import com.ralrobex.manager.CleanPrefs;

/**
 * The clean feature's shared state.
 */
public class CleanManager {
    private static CleanManager instance;
    private final CleanPrefs prefs;

    private CleanManager() {
        prefs = new CleanPrefs(SecureApplication.getAppContext());
    }

    public static synchronized CleanManager getInstance() {
        if (instance == null) {
            instance = new CleanManager();
        }
        return instance;
    }

    public CleanPrefs getPrefs() {
        return prefs;
    }
}
