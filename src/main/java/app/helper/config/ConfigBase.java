package app.helper.config;

import android.content.Context;

import app.util.PrefsStore;

public abstract class ConfigBase {
    public Context context;
    public ConfigManager listener;
    public PrefsStore handler;

    public final String name;

    public ConfigBase(String name) {
        this.name = name;
    }

    /**
     * The fields stay null until attach runs; subclasses may use them only after that.
     */
    public void attach(Context context, ConfigManager listener, PrefsStore handler) {
        this.listener = listener;
        this.handler = handler;
        this.context = context;
    }
}
