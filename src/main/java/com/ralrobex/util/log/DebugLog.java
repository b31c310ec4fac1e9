/*
 * Static wrappers over Logger.d in a class that cannot be instantiated; the one-argument form uses
 * the tag "DebugLog".
 */
package com.ralrobex.util.log;

import app.util.Logger;

/**
 * Debug lines of the host pages, over the code's Logger.
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static void log(String msg) {
        Logger.d("DebugLog", msg);
    }

    public static void log(String tag, String msg) {
        Logger.d(tag, msg);
    }
}
