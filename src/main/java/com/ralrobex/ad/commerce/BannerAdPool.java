/*
 * Keeps one coin-page pool, named BannerAdPool in its requester. getInstance with a different
 * module id replaces it, and the old pool is no longer reachable through here.
 */
package com.ralrobex.ad.commerce;

import android.content.Context;

/**
 * The banner pool of the coin pages; a new module id builds a new pool.
 */
public class BannerAdPool extends BaseBannerAdPool {
    private static BannerAdPool instance;

    private BannerAdPool(Context context, int moduleId) {
        super("BannerAdPool", context, moduleId);
    }

    public static synchronized BannerAdPool getInstance(Context context, int moduleId) {
        if (instance == null || instance.getModuleId() != moduleId) {
            instance = new BannerAdPool(context, moduleId);
        }
        return instance;
    }
}
