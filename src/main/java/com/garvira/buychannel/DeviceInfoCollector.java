/*
 * Writes Build.BRAND, Build.MODEL, the SDK level and the wall-clock time of the call into the
 * private "device_info" preferences, overwriting the values of any earlier call.
 */
package com.garvira.buychannel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * Keeps the device's brand, model and system version for the statistics, once the user allows it.
 */
public class DeviceInfoCollector {

    private static final String PREFS = "device_info";

    public static void collect(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // apply() updates memory at once and writes to disk in the background, so readers in this
        // process see the new values straight away.
        prefs.edit()
                .putString("brand", Build.BRAND)
                .putString("model", Build.MODEL)
                .putInt("sdk", Build.VERSION.SDK_INT)
                .putLong("collected_at", System.currentTimeMillis())
                .apply();
    }
}
