/*
 * Gives the splash two preload targets, both fetched from CommerceAd on every call rather than
 * stored here.
 */
package com.ralrobex.ad.commerce;

/**
 * The cached ads the splash preloads: the banner pool and the first main-page interstitial.
 */
public class AdCacheManager {

    public static BaseBannerAdPool getDefault() {
        return CommerceAd.getBannerPool();
    }

    public static BaseInterstitialPool getSecondary() {
        return CommerceAd.getFirstMainPageInterstitialPool();
    }
}
