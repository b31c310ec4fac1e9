/*
 * upload only writes one info line under the tag MallStatistic. It sends nothing and keeps no
 * state.
 */
package com.garvira.mall.sdk;

import android.util.Log;

/**
 * Sends the mall's pending statistics. The mall's statistics server cannot be had, so the upload
 * is written to the log.
 */
public class StatisticUploader {

    public static void upload() {
        Log.i("MallStatistic", "upload");
    }
}
