/*
 * A lazily made single instance that reads the boost switch from AppCore's preferences.
 */
package com.ralrobex.manager;

import android.content.Context;

import com.ralrobex.core.AppCore;

/**
 * The boost and clean switches the user set.
 */
public class CleanSettings {
    private static CleanSettings instance;

    /**
     * The context is not used. The first call makes the instance, and later calls return it.
     */
    public static synchronized CleanSettings getInstance(Context context) {
        if (instance == null) {
            instance = new CleanSettings();
        }
        return instance;
    }

    public boolean getBoostFlag(boolean defValue) {
        // Returns defValue while key_boost_flag has never been stored.
        return AppCore.getInstance().getPreferenceManager().getBoolean("key_boost_flag", defValue);
    }
}
