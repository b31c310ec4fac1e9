package app.helper.config;

import android.content.Context;

import lib.util.KeyValueStore;

public abstract class ConfigBase {
    public Context context;
    public ConfigManager listener;
    public KeyValueStore handler;

    public final String name;

    public ConfigBase(String name) {
        this.name = name;
    }

    /**
     * The fields stay null until attach runs; subclasses may use them only after that.
     */
    public void attach(Context context, ConfigManager listener, KeyValueStore handler) {
        this.listener = listener;
        this.handler = handler;
        this.context = context;
    }
}
