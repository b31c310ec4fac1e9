package com.ralrobex.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * The CPU temperature in whole degrees Celsius from the thermal zones the device lets apps read,
 * or -1 when none can be read.
 */
public class TemperatureUtils {

    public static int getCpuTemperature() {
        File[] zones = new File("/sys/class/thermal").listFiles();
        int best = -1;
        if (zones == null) {
            return best;
        }
        for (File zone : zones) {
            if (!zone.getName().startsWith("thermal_zone")) {
                continue;
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(new File(zone, "temp")))) {
                long raw = Long.parseLong(reader.readLine().trim());
                int celsius = (int) (raw > 1000 ? raw / 1000 : raw);
                if (celsius > 0 && celsius < 150 && celsius > best) {
                    best = celsius;
                }
            } catch (Exception ignored) {
                // Zone not readable on this device.
            }
        }
        return best;
    }
}
