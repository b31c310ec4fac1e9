/*
 * Tracks whether statistics were started and keeps a device id. autoInit stores the Env that
 * isAvailable checks, and getUDID creates a random id once and then reuses it from
 * SharedPreferences.
 */
package flow.frame.lib;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import app.util.Logger;

/**
 * The SDK's side of the statistics: whether they were started, with which Env, and the device's
 * UDID (made once and kept).
 */
public class StatisticHelper {

    /**
     * volatile supports the double-checked locking in getInstance.
     */
    private static volatile StatisticHelper instance;

    private final Context context;
    private volatile Env env;

    private StatisticHelper(Context context) {
        // Only the first caller's context is used; later getInstance calls return the same
        // instance whatever context they pass.
        this.context = context.getApplicationContext();
    }

    public static StatisticHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticHelper.class) {
                if (instance == null) {
                    instance = new StatisticHelper(context);
                }
            }
        }
        return instance;
    }

    public boolean isAvailable(Context context) {
        return env != null;
    }

    public void autoInit(Env env) {
        // env must be non-null, because it is stored first and then read for the log line.
        this.env = env;
        Logger.d("StatisticHelper", "autoInit: product ", env.get105StatisticsProductId(), " channel ", env.getChannel());
    }

    /**
     * synchronized so two threads cannot each create and store a different id. The id is a random
     * UUID without its four dashes, 36 minus 4 giving 32 hex characters. apply makes it visible to
     * later reads at once while it writes to disk in the background.
     */
    public synchronized String getUDID() {
        SharedPreferences prefs = context.getSharedPreferences("flow_frame_statistic", Context.MODE_PRIVATE);
        String udid = prefs.getString("udid", null);
        if (udid == null) {
            udid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("udid", udid).apply();
        }
        return udid;
    }
}
