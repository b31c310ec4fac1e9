/*
 * Reads the CPU check switch from AppCore's preferences; it counts as on until stored off.
 */
package com.ralrobex.notification.bill;

import com.ralrobex.core.AppCore;

/**
 * The switches of the app's background checks.
 */
public class BillConfig {

    public static boolean isCpuDetectEnabled() {
        return AppCore.getInstance().getPreferences().getBoolean("key_cpu_detect_enabled", true);
    }
}
