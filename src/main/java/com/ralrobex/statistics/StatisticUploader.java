/*
 * Copies the host event's operation, entrance and location into the base library's statistic bean,
 * adds the fixed function id 2145, and passes the result to the inherited uploadStatistic.
 */
package com.ralrobex.statistics;

import com.garvira.statistic.base.BaseStatistic;
import com.ralrobex.statistics.bean.StatisticBean;

/**
 * Sends the host pages' events as 103 records.
 */
public class StatisticUploader extends BaseStatistic {

    public static void upload(StatisticBean event) {
        uploadStatistic(new com.garvira.statistic.StatisticBean().setOperation(event.operation)
                .setFunctionId(2145).setEntrance(event.entrance).setPosition(event.location));
    }
}
