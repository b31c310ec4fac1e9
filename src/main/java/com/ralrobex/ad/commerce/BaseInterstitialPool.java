/*
 * Every pool keeps one interstitial requester built lazily from CommonInterstitialPool's sources,
 * whatever the subclass. preload or load builds and loads it, while hasCache and isLoading only
 * read it and never build one. showCached lends it to a callback, and release destroys it so the
 * next call builds a fresh one.
 */
package com.ralrobex.ad.commerce;

import android.app.Activity;
import android.content.Context;

import com.ralrobex.ad.commerce.interstitial.InterstitialAdRequester;

/**
 * One interstitial slot kept loaded for a placement. A show that uses the cached ad hands it on,
 * and the pool starts loading the next one.
 */
public class BaseInterstitialPool {
    private final String name;
    private final Context context;
    private final int moduleId;
    private InterstitialAdRequester requester;

    protected BaseInterstitialPool(String name, Context context, int moduleId) {
        this.name = name;
        this.context = context;
        this.moduleId = moduleId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public InterstitialAdRequester getRequester() {
        if (requester == null || requester.isDestroyed()) {
            requester = new InterstitialAdRequester(name, context, AdSettings.DEFAULT, moduleId,
                    CommonInterstitialPool.SOURCES);
            requester.setRetryCount(3);
        }
        return requester;
    }

    public boolean hasCache() {
        // False when no requester has been built yet, when nothing is loaded, or when
        // checkWasted(true) reports true.
        return requester != null && requester.isLoaded() && !requester.checkWasted(true);
    }

    public boolean isLoading() {
        return requester != null && requester.isLoading();
    }

    public void preload() {
        getRequester().load();
    }

    public void load(Activity activity) {
        // The activity is not used; this is a plain preload.
        preload();
    }

    public void release() {
        if (requester != null) {
            requester.destroy();
            requester = null;
        }
    }

    /**
     * Hands the cached ad to the callback. When the callback marks it used (consumed[0]), the
     * pool drops it and loads the next one.
     */
    public boolean showCached(ShowCallback callback) {
        if (!hasCache()) {
            return false;
        }
        boolean[] consumed = new boolean[]{false};
        boolean shown = callback.show(requester, consumed);
        if (consumed[0]) {
            // The spent requester is only dropped, not destroyed, before a new one loads; the
            // callback's return value is passed on unchanged.
            requester = null;
            preload();
        }
        return shown;
    }

    public interface ShowCallback {
        boolean show(InterstitialAdRequester requester, boolean[] consumed);
    }
}
