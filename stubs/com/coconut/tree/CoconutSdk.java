// Stand-in for the maker's lock-screen and negative-screen SDK (outside code, not on a public registry).
package com.coconut.tree;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the two switches that the app's settings turn on and off.
 */
public class CoconutSdk {

    private static CoconutSdk instance;
    private final SharedPreferences prefs;

    private CoconutSdk(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("coconut_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized CoconutSdk getInstance(Context context) {
        if (instance == null) {
            instance = new CoconutSdk(context);
        }
        return instance;
    }

    public void setLockScreenSwitch(boolean on) {
        prefs.edit().putBoolean("lock_screen", on).apply();
    }

    public void setNegativeScreenSwitch(boolean on) {
        prefs.edit().putBoolean("negative_screen", on).apply();
    }
}
