package com.ralrobex.ad.commerce;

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

    public static BaseInterstitialPool getSecondary() {
        return CommerceAd.getMainPageInterstitialPool();
    }
}
