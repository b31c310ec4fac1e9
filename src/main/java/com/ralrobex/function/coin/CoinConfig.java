/*
 * Keeps per-day coin data in its own preferences file. init compares a stored day stamp with today
 * and wipes the file when the day changes, so every counter and flag below resets daily. Callers
 * must call init or refresh before reading to see today's values. The SDK state and the coin count
 * come from DalneTroManager and are not reset.
 */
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
        // Local-time day stamp; Locale.US keeps the digits ASCII whatever the device language.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // The null default means the very first call also clears, which stores the stamp.
        if (!today.equals(prefs.getString(KEY_DAY, null))) {
            // Editor.clear is applied before the puts of the same edit, so the new day stamp
            // survives the wipe.
            prefs.edit().clear().putString(KEY_DAY, today).apply();
        }
    }
    private static SharedPreferences prefs() {
        return SecureApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The coin screens are on: the rewards SDK is started. */
    public static boolean isCoinEnabled() {
        return DalneTroManager.isEnabled();
    }

    /** Starts a new day's state where the day changed since the last call. */
    public static void refresh() {
        init();
    }

    /** A result page (1 boost, 2 clean, 3 CPU) was entered today. */
    public static void onPageEnter(int page) {
        increase("page_enter_" + page);
    }

    /** A result page's coin view or ad was shown today. */
    public static void onPageShown(int page) {
        increase("page_shown_" + page);
    }

    /** The doubled award is asked of the server once a day. */
    public static boolean canRequestDoublePoint() {
        // Returns false after markDoublePointRequested until init clears the file on a new day.
        return !prefs().getBoolean("double_point_requested", false);
    }

    public static void markDoublePointRequested() {
        prefs().edit().putBoolean("double_point_requested", true).apply();
    }

    /** The home's red packet shows while the rewards SDK is on and the user's coins are known. */
    public static boolean canShowHongBao() {
        // -1 is DalneTroManager's value when no count was ever saved.
        return isCoinEnabled() && getCoinCount() != -1;
    }

    public static int getCoinCount() {
        return DalneTroManager.getCoinCount();
    }

    public static void increaseShowCount() {
        increase("show_count");
    }

    public static void recordShowTime() {
        // Wall-clock milliseconds, so a change to the device clock shifts it.
        prefs().edit().putLong("show_time", System.currentTimeMillis()).apply();
    }

    public static int getRecommendFlag() {
        return prefs().getInt("recommend_flag", 0);
    }

    public static void setRecommendFlag(int flag) {
        prefs().edit().putInt("recommend_flag", flag).apply();
    }

    public static int getCoinAmount() {
        // Kept in this daily file, so unlike getCoinCount it returns to 0 on a new day.
        return prefs().getInt("coin_amount", 0);
    }

    public static void setCoinAmount(int amount) {
        prefs().edit().putInt("coin_amount", amount).apply();
    }

    /** Today's daily task (the sign-in of the coin page) is not yet done. */
    public static boolean isDailyTaskAvailable() {
        return !prefs().getBoolean("daily_task_done", false);
    }

    public static void setDailyTaskDone(boolean done) {
        prefs().edit().putBoolean("daily_task_done", done).apply();
    }

    /** Today's video task is not yet done. */
    public static boolean isVideoTaskAvailable() {
        return !prefs().getBoolean("video_task_done", false);
    }

    public static void markVideoTaskDone() {
        prefs().edit().putBoolean("video_task_done", true).apply();
    }

    private static void increase(String key) {
        SharedPreferences prefs = prefs();
        // A missing key reads as 0, so the first call of the day stores 1; for example,
        // onPageEnter(2) writes page_enter_2.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}
