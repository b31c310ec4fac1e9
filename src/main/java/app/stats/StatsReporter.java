/*
 * Two entry points share one private helper that builds the statistic parameters; they differ only
 * in the target, banner or interstitial.
 */
package app.stats;

import statistics.SecurityStatistic;

/**
 * Reports the WeChat-clean banner and interstitial events as 103 records: the event key, and the
 * result the caller gives (network and load state).
 */
public class StatsReporter {
    public static void reportBanner(String result, String key) {
        report("banner", result, key);
    }

    public static void reportInterstitial(String result, String key) {
        report("interstitial", result, key);
    }

    private static void report(String target, String result, String key) {
        // The key becomes the operation code and the result becomes the operation result; no other
        // field is set.
        SecurityStatistic.upload(new SecurityStatistic.StatisticParams()
                .setStatTarget(target)
                .setOperationCode(key)
                .setOperationResult(result));
    }
}
