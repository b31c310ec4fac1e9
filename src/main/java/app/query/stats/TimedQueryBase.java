/*
 * Query base that stamps its creation time, so a query measures today from when it was built; the
 * context constructor takes its config from the session info.
 */
package app.query.stats;

import android.content.Context;

import app.helper.config.ConfigManager;
import app.query.KeyParser;
import app.query.base.QueryBase;

public abstract class TimedQueryBase<T> extends QueryBase<T> {
    public final long createdAt;

    public TimedQueryBase(Context context) {
        this(ConfigManager.getInstance(context).getSessionInfo());
    }

    public TimedQueryBase(KeyParser.QueryConfig config) {
        super(config);
        this.createdAt = System.currentTimeMillis();
    }
}
