/*
 * Builds an event named by the operation, with the entrance number as text, and hands it to
 * StatisticUploader; location is left unset.
 */
package com.ralrobex.statistic;

import com.ralrobex.statistics.StatisticUploader;
import com.ralrobex.statistics.bean.StatisticBean;

/**
 * Reports the app manager offers of the done pages.
 */
public class LeadProTracker {

    public static void track(String operation, int entrance) {
        StatisticBean event = new StatisticBean(operation);
        event.entrance = String.valueOf(entrance);
        StatisticUploader.upload(event);
    }
}
