/*
 * Holds one shared interstitial pool tagged "NormalMainPageInterstitialPool"; the work of loading
 * and showing ads belongs to BaseInterstitialPool.
 */
package com.ralrobex.ad.commerce;

import android.content.Context;

/**
 * The interstitial pool of one placement; a new module id builds a new pool.
 */
public class NormalMainPageInterstitialPool extends BaseInterstitialPool {

    private static NormalMainPageInterstitialPool instance;

    private NormalMainPageInterstitialPool(Context context, int moduleId) {
        super("NormalMainPageInterstitialPool", context, moduleId);
    }

    /**
     * A different module id replaces the held pool with a new one. Calls with the same id return
     * the old pool and ignore their context.
     */
    public static synchronized NormalMainPageInterstitialPool getInstance(Context context, int moduleId) {
        if (instance == null || instance.getModuleId() != moduleId) {
            instance = new NormalMainPageInterstitialPool(context, moduleId);
        }
        return instance;
    }
}
