/*
 * Sends a "boost_stage" event for each stage, with the source as entrance and "stage:elapsedMs" as
 * location. A stage is reported at most once per instance, and nothing is sent before markStart.
 */
package com.ralrobex.statistic;

import com.ralrobex.statistics.StatisticUploader;
import com.ralrobex.statistics.bean.StatisticBean;

/**
 * Times one boost page visit from the boost start; each end stage (1 scan, 2 ad shown, 3 left) is
 * sent once with the time since the start and the page's source.
 */
public class BoostEventCounter {
    private int source;
    private long startTime;
    private final boolean[] ended = new boolean[4];

    public void setSource(int source) {
        this.source = source;
    }

    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    public void markEnd(int stage) {
        // Skips when markStart never ran (startTime 0), when the stage is outside 1..3, or when it
        // was already sent; e.g. markEnd(2) called 800 ms after the start sends "2:800".
        if (startTime == 0 || stage < 1 || stage >= ended.length || ended[stage]) {
            return;
        }
        ended[stage] = true;
        StatisticBean event = new StatisticBean("boost_stage");
        event.entrance = String.valueOf(source);
        event.location = stage + ":" + (System.currentTimeMillis() - startTime);
        StatisticUploader.upload(event);
    }
}
