/*
 * Writes each event or click name as an info line tagged "EventLogger", prefixed by "event " or
 * "click "; nothing is uploaded.
 */
package com.ralrobex.stats;

import app.util.Logger;

/**
 * The Mine tab's events and clicks, recorded to the log.
 */
public class EventLogger {

    private static final String TAG = "EventLogger";

    public static void logEvent(String name) {
        Logger.i(TAG, "event " + name);
    }

    public static void logClick(String name) {
        Logger.i(TAG, "click " + name);
    }
}
