/*
 * Base for named config sections: the subclass supplies a name, and attach later sets the context,
 * owning manager and prefs store, which stay null until then.
 */
package app.helper.config;

import android.content.Context;

import app.util.PrefsStore;

public abstract class ConfigBase {
    public Context context;
    public ConfigManager manager;
    public PrefsStore store;

    public final String name;

    public ConfigBase(String name) {
        this.name = name;
    }

    public void attach(Context context, ConfigManager manager, PrefsStore store) {
        this.manager = manager;
        this.store = store;
        this.context = context;
    }
}
