/*
 * Thin static wrappers over Logger's debug and error calls; the one-argument debug uses the tag
 * "AppLog". DEBUG is a compile-time constant false.
 */
package com.ralrobex.util.log;

import app.util.Logger;

/**
 * The app's debug log; DEBUG turns on the debug-only overrides.
 */
public class AppLog {

    public static final boolean DEBUG = false;

    public static void debug(String tag, String message) {
        Logger.debug(tag, message);
    }

    public static void debug(String message) {
        Logger.debug("AppLog", message);
    }

    public static void error(String tag, String message) {
        Logger.error(tag, message);
    }
}
