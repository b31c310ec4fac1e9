/*
 * Keeps a counter in AppCore's preferences.
 */
package com.ralrobex.manager;

import com.ralrobex.core.AppCore;

/**
 * Counts how often the done page offered the app manager ("lead pro").
 */
public class ManagerHelper {

    public static void recordLeadPro() {
        PreferenceManager prefs = AppCore.getInstance().getPreferenceManager();
        // Reads the count, 0 if never stored, and saves it plus one, so the first call saves 1.
        prefs.putInt("key_lead_pro_count", prefs.getInt("key_lead_pro_count", 0) + 1);
    }
}
