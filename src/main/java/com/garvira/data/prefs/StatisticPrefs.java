/*
 * Gives access to the private "statistic_prefs" preferences file through the application context,
 * so callers need no context of their own.
 */
package com.garvira.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvira.application.SecureApplication;

/**
 * The preferences of the statistics (the mall alarm's trigger time).
 */
public class StatisticPrefs {

    public static SharedPreferences getSharedPreferences() {
        return SecureApplication.getAppContext().getSharedPreferences("statistic_prefs", Context.MODE_PRIVATE);
    }
}
