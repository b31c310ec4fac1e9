/*
 * Every level builds its message with join and writes through android.util.Log. setEnabled
 * silences the debug, info and warning levels, but e always writes. debug, log, info, warn and
 * error only call the short forms.
 */
package app.util;

import android.util.Log;

/**
 * The code's log; the parts after the tag are joined into one message. The code's many Logger
 * imports point here.
 */
public final class Logger {
    /**
     * Volatile, so a setEnabled call on one thread is seen by logging calls on any other.
     */
    private static volatile boolean enabled = true;

    private Logger() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    /** The parts of a message joined; a throwable gives its stack trace. */
    public static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // Other parts go through StringBuilder.append with no separator, so null shows as
            // "null" and join("a", 1) gives "a1".
            if (part instanceof Throwable) sb.append(Log.getStackTraceString((Throwable) part));
            else sb.append(part);
        }
        return sb.toString();
    }

    public static void d(String tag, Object... parts) {
        if (enabled) Log.d(tag, join(parts));
    }

    public static void debug(String tag, Object... parts) {
        d(tag, parts);
    }

    public static void log(String tag, Object... parts) {
        d(tag, parts);
    }

    public static void i(String tag, Object... parts) {
        if (enabled) Log.i(tag, join(parts));
    }

    public static void info(String tag, Object... parts) {
        i(tag, parts);
    }

    public static void w(String tag, Object... parts) {
        if (enabled) Log.w(tag, join(parts));
    }

    public static void warn(String tag, Object... parts) {
        w(tag, parts);
    }

    public static void e(String tag, Object... parts) {
        Log.e(tag, join(parts));
    }

    public static void error(String tag, Object... parts) {
        e(tag, parts);
    }
}
