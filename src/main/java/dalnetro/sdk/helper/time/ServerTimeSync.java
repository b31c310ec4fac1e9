/*
 * Holds one lazily made instance whose loader is created once with the health action;
 * getServerTime reads the loader's last value, falling back to the device clock when it holds
 * none.
 */
package dalnetro.sdk.helper.time;

import android.content.Context;

import app.loader.Loader;
import app.net.action.HealthAction;
import app.reward.data.ApiResult;

/**
 * The server's clock, from the health answer's timestamp; the loader keeps the last answer.
 */
public class ServerTimeSync {

    private static volatile ServerTimeSync instance;
    private final Loader<ApiResult> syncTask;

    private ServerTimeSync() {
        syncTask = new HealthAction().createLoader("ServerTimeSync");
    }

    /**
     * The context is not used; double-checked locking on the volatile field makes only one
     * instance even when threads race.
     */
    public static ServerTimeSync getInstance(Context context) {
        if (instance == null) {
            synchronized (ServerTimeSync.class) {
                if (instance == null) {
                    instance = new ServerTimeSync();
                }
            }
        }
        return instance;
    }

    public Loader<ApiResult> getSyncTask() {
        return syncTask;
    }

    /** The server's time now, or the device's while none was fetched. */
    public long getServerTime() {
        ApiResult result = syncTask.getValue();
        // Before any answer is held, the device clock in milliseconds is returned, so callers
        // always get a time.
        return result != null ? result.getCurrentTimestamp() : System.currentTimeMillis();
    }
}
