/*
 * Tap throttle whose last-tap time is static, so it is shared by all callers.
 */
package lib.core.module.common;

import android.os.SystemClock;

/**
 * Drops a second tap that comes within half a second of the last one.
 */
public class ClickGuard {

    private static final long MIN_INTERVAL = 500;
    private static long lastClick;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // The very first call is never fast, and every call, fast or not, moves lastClick; taps at
        // 1000, 1400 and 1800 ms make the second and third fast.
        boolean fast = lastClick != 0 && now - lastClick < MIN_INTERVAL;
        lastClick = now;
        return fast;
    }
}
