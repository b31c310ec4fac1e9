/*
 * Keeps one interstitial pool for one module id, named CommonInterstitialPool in its requester;
 * getInstance with a different id replaces it.
 */
package com.ralrobex.ad.commerce;

import android.content.Context;

import app.ad.option.AdOption;
import app.ad.option.tt.TTInterstitialAdOption;

/**
 * The interstitial pool of one placement; a new module id builds a new pool.
 */
public class CommonInterstitialPool extends BaseInterstitialPool {

    /**
     * These options are used by every BaseInterstitialPool requester, not only by this pool's.
     */
    public static final AdOption[] SOURCES = new AdOption[]{new TTInterstitialAdOption()};

    private static CommonInterstitialPool instance;

    private CommonInterstitialPool(Context context, int moduleId) {
        super("CommonInterstitialPool", context, moduleId);
    }

    public static synchronized CommonInterstitialPool getInstance(Context context, int moduleId) {
        if (instance == null || instance.getModuleId() != moduleId) {
            instance = new CommonInterstitialPool(context, moduleId);
        }
        return instance;
    }
}
