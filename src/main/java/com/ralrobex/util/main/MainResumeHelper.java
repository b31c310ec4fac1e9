/*
 * Writes the current epoch millis under key_last_main_resume in the private "main_resume"
 * preferences; apply() saves asynchronously, so the call does not block.
 */
package com.ralrobex.util.main;

import com.garvira.application.SecureApplication;

import android.content.Context;

/**
 * Remembers when the home page was last shown.
 */
public class MainResumeHelper {
    private static final String PREFS = "main_resume";

    public static void onMainResume() {
        SecureApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong("key_last_main_resume", System.currentTimeMillis()).apply();
    }

}
