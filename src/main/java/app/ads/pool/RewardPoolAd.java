/*
 * Reward slot for the pool, taking its option chain from the constructor. It reports itself as not
 * preloadable, so pollReadyAd and the filtered getReadyAd in AdPool never return it. It counts as
 * showing once it is loaded and marked shown.
 */
package app.ads.pool;

import android.content.Context;

import app.ad.option.AdOption;
import app.ad.request.AdRequester;
import app.ad.request.AdSession;
import app.ad.request.RewardSlot;
import app.lifecycle.CleanupRegistry;

import flow.frame.lib.Env;

public class RewardPoolAd extends RewardSlot implements PoolAd {

    public RewardPoolAd(String tag, Context contexts, Env env, int adId, AdOption... optimizers) {
        super(tag, contexts, env, adId, optimizers);
    }

    @Override
    public AdSession createLoader(CleanupRegistry cleanupRegistry) {
        return super.createSession(cleanupRegistry, false);
    }

    @Override
    public String getName() {
        return super.tag;
    }

    @Override
    public boolean isShowing() {
        // Showing keeps AdPool.prepareAll from resetting this slot while its ad is up.
        return isLoaded2() && isOnceShown();
    }

    @Override
    public boolean isPreloadable() {
        return false;
    }

    @Override
    public AdRequester asPoolAd() {
        return this;
    }
}
