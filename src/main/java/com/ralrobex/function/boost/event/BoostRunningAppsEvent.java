/*
 * Carries the list exactly as passed, without a copy, so later changes by the poster show through
 * to every reader.
 */
package com.ralrobex.function.boost.event;

import com.ralrobex.model.app.RunningAppInfo;

import java.util.List;

/**
 * The apps a boost run is working on.
 */
public class BoostRunningAppsEvent {
    private final List<RunningAppInfo> apps;

    public BoostRunningAppsEvent(List<RunningAppInfo> apps) {
        this.apps = apps;
    }

    public List<RunningAppInfo> getApps() {
        return apps;
    }
}
