/*
 * Reads a set of package names from its own preference file through a lazily made single instance.
 */
package com.ralrobex.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;

/**
 * The apps the user asked the app to leave alone.
 */
public class WhiteListManager {

    private static WhiteListManager instance;
    private final SharedPreferences prefs;

    private WhiteListManager(Context context) {
        // The application context is kept, so the single instance does not hold an activity alive.
        prefs = context.getApplicationContext().getSharedPreferences("white_list", Context.MODE_PRIVATE);
    }

    public static synchronized WhiteListManager getInstance(Context context) {
        if (instance == null) {
            instance = new WhiteListManager(context);
        }
        return instance;
    }

    public boolean isInWhiteList(String packageName) {
        // With no stored set, the empty set answers false for every name.
        return prefs.getStringSet("packages", Collections.emptySet()).contains(packageName);
    }
}
