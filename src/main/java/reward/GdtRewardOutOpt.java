/*
 * Ad option for RewardVideoAD: configureLoader registers an out-loader under AD_TYPE that makes a
 * new linker and a new ad for each request. matches and getAdClasses identify the loaded object,
 * and showAd plays it over the given activity.
 */
package reward;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import app.ad.core.AdType;
import app.ad.option.ExpiringAdOption;
import app.ad.request.AdRequester;
import flow.frame.lib.IAdHelper;

/**
 * The GDT reward video, the option after the TT one: its out-loader loads a RewardVideoAD of the
 * slot's unit id, and a show plays it over the activity.
 */
public class GdtRewardOutOpt extends ExpiringAdOption {
    public static final AdType AD_TYPE = new AdType(62, 4);

    public GdtRewardOutOpt() {
        super("GDTRewardOutOpt", AD_TYPE);
    }

    @Override
    public void configureLoader(AdRequester requester, IAdHelper.IAdLoader loader) {
        loader.addOutAdLoader(AD_TYPE, (context, listener, source) -> {
            GdtRewardLinker linker = new GdtRewardLinker(source.getAdUnitId());
            RewardVideoAD ad = new RewardVideoAD(context, source.getAdUnitId(), linker);
            // The linker gets the ad and the loader's listener before loadAD, so the callbacks
            // from the load already have a listener to reach.
            linker.prepare(ad, listener);
            ad.loadAD();
        });
    }

    @Override
    public Class[] getAdClasses() {
        return new Class[]{RewardVideoAD.class};
    }

    @Override
    public boolean matches(Object ad) {
        return ad instanceof RewardVideoAD;
    }

    /**
     * adObject must be a RewardVideoAD, as matches checks; any other object throws
     * ClassCastException in the cast.
     */
    @Override
    public void showAd(AdRequester requester, Activity act, Context applicationContext, Object adObject) {
        ((RewardVideoAD) adObject).showAD(act);
    }
}
