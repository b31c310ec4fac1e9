package com.ralrobex.ad.commerce;

import android.content.Context;

import com.ralrobex.ad.commerce.view.BannerAdRequester;

/**
 * One banner slot kept loaded for a placement.
 */
public class BaseBannerAdPool {
    private final String name;
    private final Context context;
    private final int moduleId;
    private BannerAdRequester requester;

    protected BaseBannerAdPool(String name, Context context, int moduleId) {
        this.name = name;
        this.context = context;
        this.moduleId = moduleId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public BannerAdRequester getRequester() {
        if (requester == null || requester.isDestroyed()) {
            requester = new BannerAdRequester(name, context, AdSettings.DEFAULT, moduleId, AdDisplayer.SOURCES);
            requester.setRetryCount(3);
        }
        return requester;
    }

    public void preload() {
        getRequester().load();
    }
}
