/*
 * Sends a "page_step" event carrying the step number as entrance, for steps 1 to 3 and each at
 * most once per instance. Every complete() call sends a "page_complete" event.
 */
package com.ralrobex.statistics;

import com.ralrobex.statistics.bean.StatisticBean;

/**
 * The steps one page visit reached (1 entered, 2 ad shown, 3 left), each sent once, and the
 * visit's completion.
 */
public class PageTracker {
    private final boolean[] recorded = new boolean[4];

    public void record(int step) {
        if (step > 0 && step < recorded.length && !recorded[step]) {
            recorded[step] = true;
            StatisticBean event = new StatisticBean("page_step");
            event.entrance = String.valueOf(step);
            StatisticUploader.upload(event);
        }
    }

    public void complete() {
        StatisticUploader.upload(new StatisticBean("page_complete"));
    }
}
