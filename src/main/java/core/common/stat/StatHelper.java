/*
 * Sends home-panel click events to the statistics uploader, each as an operation name with a
 * number attached as its entrance.
 */
package core.common.stat;

import com.ralrobex.statistics.StatisticUploader;
import com.ralrobex.statistics.bean.StatisticBean;

/**
 * Clicks of the home panels.
 */
public class StatHelper {

    public static void reportClick(int entrance) {
        upload("home_entrance_a000", entrance);
    }

    public static void reportFunction(int index) {
        upload("home_function_a000", index);
    }

    public static void reportTextClick() {
        upload("home_text_a000", 1);
    }

    private static void upload(String operation, int entrance) {
        StatisticBean event = new StatisticBean(operation);
        // The number is stored as decimal text, e.g. 3 becomes "3"; reportTextClick always sends
        // 1.
        event.entrance = String.valueOf(entrance);
        StatisticUploader.upload(event);
    }
}
