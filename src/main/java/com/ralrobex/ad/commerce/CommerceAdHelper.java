/*
 * The instance methods query and prepare the shared AdPool, while the static showVideoAd takes a
 * ready pool ad, sets its listeners and shows it. Every call reaches AdPool.getInstance, so
 * readiness and loading reflect the pool at that moment.
 */
package com.ralrobex.ad.commerce;

import android.app.Activity;

import app.ad.pool.AdPool;
import app.ads.pool.PoolAd;
import flow.frame.ad.requester.AdRequester;

/**
 * The reward video of the host pages, taken from the ad layer's reward-video pool.
 */
public class CommerceAdHelper {
    private static final CommerceAdHelper INSTANCE = new CommerceAdHelper();

    public static CommerceAdHelper getInstance() {
        return INSTANCE;
    }

    public void preloadVideoAd() {
        AdPool.getInstance().prepareAll();
    }

    public boolean isVideoAdReady() {
        return AdPool.getInstance().countReady() > 0;
    }

    public boolean isVideoAdLoading() {
        return AdPool.getInstance().isLoading();
    }

    /**
     * Shows a ready video; the listener gets the pool ad's events with a null requester. Returns
     * false when no video is ready (the pool then loads again). A closed video is spent: it is
     * reset, as the SDK's pages do, and the pool loads the next one.
     */
    public static boolean showVideoAd(Activity activity, AdRequester.Listener listener) {
        PoolAd ad = AdPool.getInstance().getReadyAd();
        if (ad == null) {
            return false;
        }
        ad.setListener(new AdRequester.ListenerAdapter(null, listener));
        ad.setListener(new app.ad.request.AdRequester.AdRequesterListener() {
            @Override
            public void onClosed(app.ad.request.AdRequester shown) {
                shown.reset();
            }
        });
        // show2 receives both the activity and the application context, and its return value
        // becomes the method's result.
        return ad.show2(activity, activity.getApplicationContext());
    }
}
