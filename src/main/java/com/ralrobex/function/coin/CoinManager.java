/*
 * Counters live in a separate preferences file that, unlike CoinConfig's, is never cleared here,
 * so they accumulate across days. The from flags and the coin state are plain static fields,
 * shared by all pages but lost when the process dies. Every can-show check reduces to whether the
 * rewards SDK is initialized.
 */
package com.ralrobex.function.coin;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvira.application.SecureApplication;

/**
 * The coin overlay of the result pages: whether it is on, and the visits and requests the pages
 * record for it. The pages ask it before they put the coin view in place of the commerce ad.
 */
public class CoinManager {

    private static final String PREFS = "coin_manager";

    /**
     * In memory only: a restarted process reads false and 0.
     */
    private static boolean fromCoin;
    private static boolean fromCoinPage;
    private static int coinState;

    private static SharedPreferences prefs() {
        return SecureApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void increase(String key, int count) {
        SharedPreferences prefs = prefs();
        // Adds count to the stored value, with a missing value read as 0; addCleanCount(3) twice
        // on a fresh install stores 6.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + count).apply();
    }

    /** The coin overlay is on: the rewards SDK is started. */
    public static boolean isEnabled() {
        return DalneTroManager.isEnabled();
    }

    public static boolean isCoinOpen() {
        return isEnabled();
    }

    public static boolean canShowCleanCoin() {
        return isEnabled();
    }

    public static boolean canShowFirstCleanCoin() {
        return isEnabled();
    }

    public static void recordCoinAdRequest() {
        increase("coin_ad_request", 1);
    }

    public static void addCleanCount(int count) {
        increase("clean_count", count);
    }

    public static void onEnterClean() {
        increase("enter_clean", 1);
    }

    /** A result page (1 boost, 2 clean, 3 CPU) was entered. */
    public static void onEnterDonePage(int page) {
        // One key per page, for example enter_done_2 for clean; markEntrance counts into the same
        // key.
        increase("enter_done_" + page, 1);
    }

    public static void onShowDonePage(int page) {
        increase("show_done_" + page, 1);
    }

    public static void markEntrance(int page) {
        onEnterDonePage(page);
    }

    public static void markFinish(int page) {
        increase("finish_" + page, 1);
    }

    /** Starts the coin page's day: yesterday's tasks are dropped on a new day. */
    public static void checkTask() {
        // Delegates to CoinConfig's day check, which wipes that file, not this one, on a new day.
        CoinConfig.refresh();
    }

    /** The coin overlay's state on the result page (0 when the page opens). */
    public static void setCoinState(int state) {
        coinState = state;
    }

    /** The page was opened from the coin page, so its exit goes back there, not to the main page. */
    public static boolean isFromCoin() {
        return fromCoin;
    }

    public static void setFromCoin(boolean from) {
        fromCoin = from;
    }

    public static boolean isFromCoinPage() {
        return fromCoinPage;
    }

    public static void setFromCoinPage(boolean from) {
        fromCoinPage = from;
    }
}
