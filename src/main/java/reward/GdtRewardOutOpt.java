package reward;

import android.app.Activity;
import android.content.Context;

import app.ad.core.AdType;
import app.ad.option.ExpiringAdOption;
import app.ad.request.AdRequester;
import flow.frame.lib.IAdHelper;

/**
 * The GDT reward video as a fallback option. The GDT SDK in this build serves no reward video,
 * so the type is only listed: the loader reports it failed and moves on to the next option.
 */
public class GdtRewardOutOpt extends ExpiringAdOption {
    public static final AdType AD_TYPE = new AdType(62, 4);

    public GdtRewardOutOpt() {
        super("GDTRewardOutOpt", AD_TYPE);
    }

    @Override
    public void configureLoader(AdRequester requester, IAdHelper.IAdLoader loader) {
        loader.addFilterType(AD_TYPE);
    }

    @Override
    public Class[] getAdClasses() {
        return new Class[0];
    }

    @Override
    public boolean matches(Object ad) {
        return false;
    }

    @Override
    public void showAd(AdRequester requester, Activity act, Context applicationContext, Object adObject) {
    }
}
