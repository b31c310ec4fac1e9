/*
 * Process-wide singleton of build constants. Most getters return fixed values, while getSdkInt and
 * getReportValue both read Build.VERSION.SDK_INT at the time of the call.
 */
package com.garvira.data;

import android.os.Build;

/**
 * The app's fixed settings of this build.
 */
public class AppConfig {

    /**
     * Created eagerly on class load. The class holds no state, so the single instance only gives
     * callers one point of access.
     */
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * This build talks to the production ad and statistics ids.
     */
    public boolean isTestServer() {
        return false;
    }

    /**
     * The splash asks a user who has not agreed to the privacy policy.
     */
    public boolean isPrivacyPageEnabled() {
        return true;
    }

    /**
     * The home's console row shows the app manager cell.
     */
    public boolean isAppVisible() {
        return true;
    }

    /**
     * The value the splash reports with its config event: the system level.
     */
    public int getReportValue() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The channel the host gives the rewards SDK (DalneTroManager).
     */
    public String getChannel() {
        return "200";
    }

    /**
     * The user state the mall logs: 0, no account signs in on this build.
     */
    public int getLogUserState() {
        return 0;
    }

    /**
     * The pay state the mall logs: 0, unpaid.
     */
    public int getLogPayState() {
        return 0;
    }

    /**
     * The mall's statistic info: channel, user state and pay state.
     */
    public String getStatisticInfo() {
        // Joins the three parts with "||". With the constants here the result is "200||0||0", and
        // changing getChannel or either log state changes this string too.
        return getChannel() + "||" + getLogUserState() + "||" + getLogPayState();
    }
}
