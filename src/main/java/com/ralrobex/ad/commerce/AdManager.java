/*
 * Names the slots the splash preloads. Each getter asks CommerceAd afresh, so the answer follows
 * whatever pool or displayer CommerceAd holds at that moment. getLoader returns the result pages'
 * banner requester, and showRewardVideo only forwards to CommerceAdHelper.
 */
package com.ralrobex.ad.commerce;

import android.app.Activity;

import flow.frame.ad.requester.AdRequester;

/**
 * The ads the splash preloads: the common and main-page interstitials and the result pages'
 * banner.
 */
public class AdManager {

    public static BaseInterstitialPool getDefault() {
        return CommerceAd.getCommonInterstitialPool();
    }

    public static AdRequester getLoader() {
        return CommerceAd.getBannerDisplayer().getRequester();
    }

    /** The banner pool of the coin overlay. */
    public static BaseBannerAdPool getBannerAdPool() {
        return CommerceAd.getBannerPool();
    }

    public static boolean showRewardVideo(Activity activity, AdRequester.Listener listener) {
        return CommerceAdHelper.showVideoAd(activity, listener);
    }

    public static BaseInterstitialPool getSecondary() {
        return CommerceAd.getMainPageInterstitialPool();
    }
}
