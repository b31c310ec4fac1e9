/*
 * Debounces clicks with the monotonic elapsedRealtime clock. Refused clicks do not move the
 * window, and reset makes the next click pass.
 */
package com.ralrobex.function.click;

import android.os.SystemClock;

/**
 * Lets a click through only when the last one let through is at least the interval ago.
 */
public class ClickTimeGuard {
    private final long intervalMs;
    private long lastClick = -1;

    public ClickTimeGuard(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public boolean isValidClick() {
        long now = SystemClock.elapsedRealtime();
        // -1 marks that no click has passed yet. With a 500 ms interval, clicks at 1000, 1300 and
        // 1500 give pass, refuse, pass.
        if (lastClick >= 0 && now - lastClick < intervalMs) {
            return false;
        }
        lastClick = now;
        return true;
    }

    public boolean canClick() {
        return isValidClick();
    }

    public void reset() {
        lastClick = -1;
    }
}
