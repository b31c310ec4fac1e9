/*
 * One shared reporter: start records the time, and each report sends the stage and the
 * milliseconds since that start.
 */
package com.ralrobex.report;

import com.garvira.statistic.StatisticBean;
import com.garvira.statistic.base.BaseStatistic;

/**
 * Reports the stages of one scan run (1 scan, 2 ad shown, 3 done) with the time since its start.
 */
public class ScanEventReporter extends BaseStatistic {
    private static final ScanEventReporter INSTANCE = new ScanEventReporter();
    private long startTime;

    public static ScanEventReporter getInstance() {
        return INSTANCE;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void report(int stage) {
        // Stage 2 reported 1500 ms after start sends entrance 2 and remark 1500. Without a call to
        // start, the remark is the time since the epoch.
        uploadStatistic(new StatisticBean().setOperation("scan_stage").setFunctionId(2145)
                .setEntrance(String.valueOf(stage))
                .setRemark(String.valueOf(System.currentTimeMillis() - startTime)));
    }
}
