package com.ralrobex.ad.commerce;

import android.app.Activity;

import app.ad.pool.AdPool;
import app.ad.request.AdRequester.AdRequesterListener;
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
     * false when no video is ready (the pool then loads again).
     */
    public static boolean showVideoAd(Activity activity, AdRequester.Listener listener) {
        PoolAd ad = AdPool.getInstance().getReadyAd();
        if (ad == null) {
            return false;
        }
        ad.setListener(new AdRequesterListener() {
            @Override
            public void onShown(app.ad.request.AdRequester client) {
                listener.onAdShowed(null);
            }

            @Override
            public void onClicked(app.ad.request.AdRequester client) {
                listener.onAdClicked(null);
            }

            @Override
            public void onClosed(app.ad.request.AdRequester client) {
                listener.onAdClosed(null);
            }

            @Override
            public void onVideoFinished(app.ad.request.AdRequester client) {
                listener.onVideoFinished(null);
            }
        });
        return ad.show2(activity, activity.getApplicationContext());
    }
}
