package lib.core.stat;

import app.util.Logger;
import lib.core.stat.event.StatEvent;

/**
 * Reports an event; recorded to the log.
 */
public class StatReporter {

    public static void report(StatEvent event) {
        Logger.i("StatReporter", event.eventName);
    }
}
