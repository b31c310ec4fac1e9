/*
 * Sends one "page_stay" event per end() call, with the page number as entrance and
 * "result:elapsedMs" as location.
 */
package com.ralrobex.statistic;

import com.ralrobex.statistics.StatisticUploader;
import com.ralrobex.statistics.bean.StatisticBean;

/**
 * Times how long a page stays attached, with the result it reached, sent when it ends.
 */
public class ThreadPoolHolder {
    private final int page;
    private long beginTime;
    private int result;

    public ThreadPoolHolder(int page) {
        this.page = page;
    }

    /**
     * Resets result to 0, so a visit with no setResult call reports 0; e.g. result 1 ended after
     * 5000 ms gives "1:5000".
     */
    public void begin() {
        beginTime = System.currentTimeMillis();
        result = 0;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void end() {
        StatisticBean event = new StatisticBean("page_stay");
        event.entrance = String.valueOf(page);
        event.location = result + ":" + (System.currentTimeMillis() - beginTime);
        StatisticUploader.upload(event);
    }
}
