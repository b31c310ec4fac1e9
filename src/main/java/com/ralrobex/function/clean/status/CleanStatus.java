/*
 * Reads one flag from its own preferences file. With no flag stored it reports a first clean, and
 * this class never writes the flag.
 */
package com.ralrobex.function.clean.status;

import android.content.Context;

import com.garvira.application.SecureApplication;

/**
 * Whether the user has cleaned before.
 */
public class CleanStatus {

    private static final String PREFS = "clean_status";
    private static final String KEY_CLEANED = "key_has_cleaned";

    public static boolean isFirstClean() {
        return !SecureApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_CLEANED, false);
    }

}
