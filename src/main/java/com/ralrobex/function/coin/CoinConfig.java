package com.ralrobex.function.coin;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvira.application.SecureApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The coin tab's daily state, kept per day.
 */
public class CoinConfig {

    private static final String PREFS = "coin_config";
    private static final String KEY_DAY = "key_day";

    /**
     * Starts the day's state: on the first call of a new day, yesterday's counters are dropped.
     */
    public static void init() {
        SharedPreferences prefs = SecureApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(prefs.getString(KEY_DAY, null))) {
            prefs.edit().clear().putString(KEY_DAY, today).apply();
        }
    }
}
