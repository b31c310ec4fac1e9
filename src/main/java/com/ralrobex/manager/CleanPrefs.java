/*
 * A PreferenceManager fixed to the file named app_preferences. Any other manager opened on that
 * name reads and writes the same keys.
 */
package com.ralrobex.manager;

import android.content.Context;

/**
 * The clean and done pages' counters, in the app's one preference file, so the entrance and guide
 * values that other pages store through AppCore are the ones read here.
 */
public class CleanPrefs extends PreferenceManager {

    public CleanPrefs(Context context) {
        super(context, "app_preferences");
    }
}
