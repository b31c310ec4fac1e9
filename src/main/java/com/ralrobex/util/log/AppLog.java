package com.ralrobex.util.log;

import app.util.Logger;

/**
 * The host's log over the code's Logger; DEBUG opens the debug-only settings.
 */
public final class AppLog {
    public static final boolean DEBUG = false;

    private AppLog() {
    }

    public static void debug(String tag, Object... parts) {
        Logger.debug(tag, parts);
    }

    public static void error(String tag, Object... parts) {
        Logger.error(tag, parts);
    }
}
