package base.stat.report;

import app.util.Logger;

/**
 * The splash page's statistics: each event is recorded to the log.
 */
public class StatReporter {

    private static final String TAG = "StatReporter";

    public static void reportClick() {
        Logger.i(TAG, "splash_ad_click");
    }

    public static void reportBrand(String brand) {
        Logger.i(TAG, "brand " + brand);
    }

    public static void reportConfig(String value) {
        Logger.i(TAG, "config " + value);
    }

    /**
     * @param reason "1" no network, "2" an ad loaded but not shown, "3" anything else
     */
    public static void reportNoAdReason(String reason) {
        Logger.i(TAG, "splash_no_ad " + reason);
    }
}
