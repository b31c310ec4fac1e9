/*
 * Builds feed ad show and click records and hands them to the protocol 103 upload. All of them use
 * function id 2145; a show uses operation feed_ad_f000 and a click uses feed_ad_a000.
 */
package com.garvira.statistic.base;

import android.content.Context;

import com.garvira.statistic.StatisticBean;

/**
 * Shows and clicks of the news feed's ads.
 */
public class AdStatistic extends BaseStatistic {

    /**
     * These two leave position and remark null, so those fields are sent empty.
     */
    public static void onAdShow(Context context) {
        uploadStatistic(new StatisticBean().setOperation("feed_ad_f000").setFunctionId(2145));
    }

    public static void onAdClick(Context context) {
        uploadStatistic(new StatisticBean().setOperation("feed_ad_a000").setFunctionId(2145));
    }

    /** A banner of an ad position shown: the position and the ad id ride along. */
    public static void uploadShow(String adPos, int adId) {
        uploadStatistic(new StatisticBean().setOperation("feed_ad_f000").setFunctionId(2145).setPosition(adPos)
                .setRemark(String.valueOf(adId)));
    }

    /**
     * Same as uploadShow, but with the click operation.
     */
    public static void uploadClick(String adPos, int adId) {
        uploadStatistic(new StatisticBean().setOperation("feed_ad_a000").setFunctionId(2145).setPosition(adPos)
                .setRemark(String.valueOf(adId)));
    }
}
