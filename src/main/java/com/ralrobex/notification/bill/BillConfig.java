package com.ralrobex.notification.bill;

import com.ralrobex.core.AppCore;

/**
 * Switches of the notification bill; CPU detection is on unless turned off.
 */
public class BillConfig {

    public static boolean isCpuDetectEnabled() {
        return AppCore.getInstance().getPreferenceManager().getBoolean("key_bill_cpu_detect", true);
    }
}
