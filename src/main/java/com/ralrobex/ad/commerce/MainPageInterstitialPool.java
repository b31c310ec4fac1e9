/*
 * Keeps one shared interstitial pool under the "MainPageInterstitialPool" tag; every loading and
 * showing step lives in BaseInterstitialPool.
 */
package com.ralrobex.ad.commerce;

import android.content.Context;

/**
 * The interstitial pool of one placement; a new module id builds a new pool.
 */
public class MainPageInterstitialPool extends BaseInterstitialPool {

    private static MainPageInterstitialPool instance;

    private MainPageInterstitialPool(Context context, int moduleId) {
        super("MainPageInterstitialPool", context, moduleId);
    }

    /**
     * A call with a different module id drops the held pool and builds a new one; the context only
     * counts when a pool is built.
     */
    public static synchronized MainPageInterstitialPool getInstance(Context context, int moduleId) {
        if (instance == null || instance.getModuleId() != moduleId) {
            instance = new MainPageInterstitialPool(context, moduleId);
        }
        return instance;
    }
}
