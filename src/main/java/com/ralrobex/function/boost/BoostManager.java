/*
 * Connects one page to the shared boost run. Construction registers the object with
 * BoostAidManager, which passes on each change to the listener set here. release must be called,
 * or the object and its listener stay registered for as long as the singleton lives.
 */
package com.ralrobex.function.boost;

import android.content.Context;

import com.ralrobex.model.app.RunningAppInfo;

import java.util.List;

/**
 * A page's view of the boost run: it hears the apps still running as the run stops them, or that
 * there was nothing to stop.
 */
public class BoostManager {
    private BoostStateListener listener;

    public interface BoostStateListener {
        void onRunningAppsChanged(List<RunningAppInfo> apps);

        void onBoostEmpty();
    }

    public BoostManager(Context context) {
        // The context goes unused. Registration happens before any listener is set, so early
        // events are dropped.
        BoostAidManager.getInstance().addManager(this);
    }

    public void setListener(BoostStateListener listener) {
        this.listener = listener;
    }

    /**
     * Called on the main thread during a mode 1 run. The listener may be missing, so it is checked
     * first.
     */
    void onRunningAppsChanged(List<RunningAppInfo> apps) {
        if (listener != null) {
            listener.onRunningAppsChanged(apps);
        }
    }

    /**
     * Called on whatever thread started the boost.
     */
    void onBoostEmpty() {
        if (listener != null) {
            listener.onBoostEmpty();
        }
    }

    public void release() {
        // The listener is cleared first, so an event already on its way finds no listener.
        listener = null;
        BoostAidManager.getInstance().removeManager(this);
    }
}
