/*
 * Ad option that recognizes, shows and tears down UnifiedInterstitialAD objects for the ad layer.
 * It loads nothing itself.
 */
package flow.frame.ad.opt.gdt;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import app.ad.core.AdType;
import app.ad.option.ActivityAdOption;
import app.ad.request.AdRequester;

/**
 * GDT interstitial shown over an Activity; the loader gets it through the GDT type.
 */
public class GDTInterstitialOutOpt extends ActivityAdOption {
    /**
     * The source and subtype pair under which the loader registers this option's ads.
     */
    public static final AdType AD_TYPE = new AdType(62, 2);

    public GDTInterstitialOutOpt() {
        super("GDTInterstitialOutOpt", AD_TYPE);
    }

    @Override
    public Class[] getAdClasses() {
        return new Class[]{UnifiedInterstitialAD.class};
    }

    @Override
    public boolean matches(Object ad) {
        return ad instanceof UnifiedInterstitialAD;
    }

    /**
     * Expects an object that passed matches; any other type throws ClassCastException. The base
     * cleanup runs before the ad is closed and destroyed.
     */
    @Override
    public void destroyAd(AdRequester requester, Object ad) {
        super.destroyAd(requester, ad);
        ((UnifiedInterstitialAD) ad).close();
        ((UnifiedInterstitialAD) ad).destroy();
    }

    /**
     * Shows the interstitial over the given Activity; applicationContext is not read.
     */
    @Override
    public void showAd(AdRequester requester, Activity curActivity, Context applicationContext, Object adObject) {
        ((UnifiedInterstitialAD) adObject).show(curActivity);
    }
}
