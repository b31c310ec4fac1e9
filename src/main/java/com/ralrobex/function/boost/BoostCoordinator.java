/*
 * Keeps a volatile in-memory flag for the accessibility boost and saves the time the last boost
 * finished in preferences.
 */
package com.ralrobex.function.boost;

import com.ralrobex.core.AppCore;

/**
 * Keeps the boost flag for the accessibility boost and the time of the last finished boost.
 */
public class BoostCoordinator {
    private static final BoostCoordinator INSTANCE = new BoostCoordinator();
    private volatile boolean boostFlag;

    public static BoostCoordinator getInstance() {
        return INSTANCE;
    }

    public void setBoostFlag(boolean boostFlag) {
        this.boostFlag = boostFlag;
    }

    public boolean getBoostFlag() {
        return boostFlag;
    }

    public void onBoostDone() {
        // A wall-clock time kept in preferences, so unlike the flag it lasts after the process
        // ends.
        AppCore.getInstance().getPreferenceManager().putLong("key_last_boost_done", System.currentTimeMillis());
    }
}
