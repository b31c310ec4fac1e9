package com.garvira.statistic.base;

import android.content.Context;

import com.garvira.statistic.StatisticBean;

/**
 * Shows and clicks of the news feed's ads.
 */
public class AdStatistic extends BaseStatistic {

    public static void onAdShow(Context context) {
        uploadStatistic(new StatisticBean().setOperation("feed_ad_f000").setFunctionId(2145));
    }

    public static void onAdClick(Context context) {
        uploadStatistic(new StatisticBean().setOperation("feed_ad_a000").setFunctionId(2145));
    }
}
