// Stand-in for the maker's separate commerce utility SDK (outside code, not on a public registry).
package com.cs.bd.commerce.util;

import android.util.Log;

/**
 * Writes log lines through android.util.Log. The message parts are joined in order.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    /**
     * True when verbose logging is switched on for this tool's tag (adb shell setprop log.tag.LogUtils VERBOSE).
     */
    public static boolean isShowLog() {
        return Log.isLoggable(TAG, Log.VERBOSE);
    }

    public static void v(String tag, Object... msgs) {
        Log.v(tag, join(msgs));
    }

    public static void d(String tag, Object... msgs) {
        Log.d(tag, join(msgs));
    }

    public static void i(String tag, Object... msgs) {
        Log.i(tag, join(msgs));
    }

    public static void w(String tag, Object... msgs) {
        Log.w(tag, join(msgs));
    }

    public static void e(String tag, Object... msgs) {
        Log.e(tag, join(msgs));
    }

    private static String join(Object... msgs) {
        StringBuilder sb = new StringBuilder();
        if (msgs != null) {
            for (Object msg : msgs) {
                sb.append(msg);
            }
        }
        return sb.toString();
    }
}
