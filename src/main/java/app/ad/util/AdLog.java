/*
 * Thin wrappers over android.util.Log that join varargs into one message with Logger.join. d,
 * debug and log all write at debug level. exception logs the throwable's stack under the fixed tag
 * AdLog, whatever the caller's tag.
 */
package app.ad.util;

import android.util.Log;

import app.util.Logger;

/**
 * Log lines of the ad layer and the SDK; the parts after the tag are joined into one message.
 */
public final class AdLog {
    private AdLog() {
    }

    private static String join(Object... parts) {
        return Logger.join(parts);
    }

    public static void d(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void debug(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void log(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void info(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void warn(String tag, Object... parts) {
        Log.w(tag, join(parts));
    }

    public static void error(String tag, Object... parts) {
        Log.e(tag, join(parts));
    }

    public static void exception(Throwable throwable) {
        Log.e("AdLog", "exception", throwable);
    }
}
