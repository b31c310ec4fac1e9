/*
 * Handles a plain interstitial option for UnifiedInterstitialAD objects, shown with show(activity)
 * rather than full screen. It keeps the inherited loader setup and adds no out-loader of its own.
 * Destroying closes and then destroys the ad, and SDK exceptions in show and destroy are printed
 * and swallowed.
 */
package ad.interstitial.platform;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import app.ad.core.AdType;
import app.ad.request.AdRequester;

/**
 * <pre>
 * GdtInterstitialAd
 * GDT插屏广告
 * </pre>
 */

public class GdtInterstitialAd extends InterstitialAdOpt {
    public static final GdtInterstitialAd instance;
    public static final String typeName;

    static {
        // typeName is set before instance so that the constructor passes a non-null strategy type
        // to super.
        typeName = "m";
        instance = new GdtInterstitialAd();
    }

    public GdtInterstitialAd() {
        super(typeName, new AdType(62, 2));
    }

    @Override
    public boolean matches(Object adObject) {
        return adObject instanceof UnifiedInterstitialAD;
    }

    @Override
    public void destroyAd(AdRequester requester, Object adObject) {
        super.destroyAd(requester, adObject);
        UnifiedInterstitialAD ad = (UnifiedInterstitialAD) adObject;
        try {
            ad.close();
            ad.destroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public Class[] getAdClasses() {
        return new Class[]{UnifiedInterstitialAD.class};
    }

    @Override
    public void show(InterstitialAdController controller, Activity activity, Context context, Object adObject) {
        UnifiedInterstitialAD ad = (UnifiedInterstitialAD) adObject;
        // Even when show throws, the content view below is still tagged with the ad object.
        try {
            ad.show(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        ((ViewGroup) activity.findViewById(android.R.id.content)).setTag(adObject);
    }
}
