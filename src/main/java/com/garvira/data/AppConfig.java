package com.garvira.data;

import android.os.Build;

/**
 * The app's fixed settings of this build.
 */
public class AppConfig {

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
}
