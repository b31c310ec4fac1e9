// Stand-in for the maker's separate preferences SDK (outside code, not on a public registry).
package com.cs.bd.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences with one pending editor: puts are kept until commit.
 */
public class PreferencesManager {

    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PreferencesManager(Context context, String name, int mode) {
        prefs = context.getSharedPreferences(name, mode);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        editor().putInt(key, value);
    }

    public void putBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
    }

    public void putString(String key, String value) {
        editor().putString(key, value);
    }

    /**
     * Writes the pending puts to disk before returning.
     */
    public boolean commit() {
        return commit(false);
    }

    /**
     * Writes the pending puts; async writes to disk in the background.
     */
    public boolean commit(boolean async) {
        if (editor == null) {
            return true;
        }
        SharedPreferences.Editor e = editor;
        editor = null;
        if (async) {
            e.apply();
            return true;
        }
        return e.commit();
    }

    private SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }
}
