/*
 * Interstitial slot for the pool, built on ProxyPoolAd so that view-type ads show through a dialog
 * class. It is ready when loaded and not expired, and it is the only current pool slot that
 * reports itself as preloadable.
 */
package app.ads.pool;

import android.content.Context;

import app.ad.option.AdOption;
import app.ad.request.AdRequester;
import app.ad.request.AdSession;
import app.lifecycle.CleanupRegistry;

import flow.frame.lib.Env;

import dialog.BaseAdDialog;

public class InterstitialPoolAd extends ProxyPoolAd implements PoolAd {

    public InterstitialPoolAd(String tag, Context activity, Env env, int adId, Class<? extends BaseAdDialog> viewCls, AdOption ... options) {
        super(tag, activity, env, adId, viewCls, options);
    }

    @Override
    public boolean isReady() {
        // An expired load is not ready, and AdPool.prepareAll resets it when it is not showing.
        return isLoaded2() && !isExpired();
    }

    @Override
    public String getName() {
        return super.tag;
    }

    @Override
    public boolean isShowing() {
        // Loaded and already marked shown counts as showing, which keeps prepareAll from resetting
        // it.
        return isLoaded2() && isOnceShow();
    }

    @Override
    public AdSession createLoader(CleanupRegistry cleanupRegistry) {
        return super.createSession(cleanupRegistry, false);
    }

    @Override
    public boolean isPreloadable() {
        return true;
    }

    @Override
    public AdRequester asPoolAd() {
        return this;
    }
}
