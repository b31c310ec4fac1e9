/*
 * Holds the list exactly as passed, not a copy, so later changes by the sender show to receivers.
 */
package com.ralrobex.eventbus.event;

import com.ralrobex.model.app.RunningAppInfo;

import java.util.List;

/**
 * The apps a boost run stopped, with the memory each held.
 */
public class ReleasedAppsEvent {
    private final List<RunningAppInfo> apps;

    public ReleasedAppsEvent(List<RunningAppInfo> apps) {
        this.apps = apps;
    }

    public List<RunningAppInfo> getApps() {
        return apps;
    }
}
