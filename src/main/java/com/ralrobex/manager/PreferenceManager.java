/*
 * Wraps one private SharedPreferences file, opened by name, with typed getters and setters.
 */
package com.ralrobex.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings in one preference file.
 */
public class PreferenceManager {

    private final SharedPreferences prefs;

    public PreferenceManager(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        // Each getter returns the default when the key is absent. A key stored as another type
        // throws ClassCastException.
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // Each setter applies its own edit. Memory changes at once, so a get right after sees the
        // value, and the disk write happens in the background.
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // A null value removes the key.
        prefs.edit().putString(key, value).apply();
    }
}
