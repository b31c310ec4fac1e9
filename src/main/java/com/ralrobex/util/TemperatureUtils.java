/*
 * Reads the first thermal zone's sysfs value, and falls back to the battery broadcast when that
 * file cannot be read or parsed.
 */
package com.ralrobex.util;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.garvira.application.SecureApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The CPU's temperature in °C: the first thermal zone, or else the battery's, which sits next to it.
 */
public class TemperatureUtils {

    public static int getCpuTemperature() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/thermal/thermal_zone0/temp"))) {
            // A missing line makes readLine return null and trim throw, which the RuntimeException
            // catch sends to the fallback; e.g. 45000 becomes 45.
            int value = Integer.parseInt(reader.readLine().trim());
            // Most kernels give millidegrees.
            return value > 1000 ? value / 1000 : value;
        } catch (IOException | RuntimeException e) {
            // A null receiver returns the last sticky battery intent without registering; its
            // temperature is in tenths of a degree, e.g. 315 becomes 31.
            Intent battery = SecureApplication.getAppContext()
                    .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
        }
    }
}
