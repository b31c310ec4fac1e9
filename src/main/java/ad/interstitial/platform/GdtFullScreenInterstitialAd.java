/*
 * Handles a full-screen interstitial option for UnifiedInterstitialAD objects. It claims ads of
 * that class, shows them full screen on an activity, and closes and destroys them when the
 * requester discards them. The shared instance is built once in the static block. configureLoader
 * registers adType as a filter type and adds an out-loader of its own under the same type.
 * Exceptions thrown by the SDK during show and destroy are printed and swallowed.
 */
package ad.interstitial.platform;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.cs.bd.ad.sdk.SdkAdContext;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import app.ad.core.AdType;
import app.ad.option.CachedAdOutLoader;
import app.ad.request.AdRequester;

import flow.frame.lib.IAdHelper;

/**
 * <pre>
 * GdtFullScreenInterstitialAd
 * GDT插屏视频广告
 * </pre>
 */

public class GdtFullScreenInterstitialAd extends InterstitialAdOpt {
    public static final GdtFullScreenInterstitialAd instance;
    public static final AdType adType;
    public static final String typeName;
    static {
        // typeName and adType must be assigned before instance is created, because the constructor
        // reads both static fields; in the other order super would receive null.
        typeName = "l";
        adType = new AdType(62, 7);
        instance = new GdtFullScreenInterstitialAd();
    }
    public GdtFullScreenInterstitialAd() {
        super(typeName, adType);
    }

    @Override
    public boolean matches(Object adObject) {
        // Matching is by class alone, so any UnifiedInterstitialAD is claimed, including one
        // loaded for GdtInterstitialAd.
        return adObject instanceof UnifiedInterstitialAD;
    }

    @Override
    public void destroyAd(AdRequester requester, Object adObject) {
        super.destroyAd(requester, adObject);
        // The cast sits outside the try, so an object that fails matches throws ClassCastException
        // to the caller. close runs before destroy, and a failure in either is only printed.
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
        // Even when showFullScreenAD throws, the content view below is still tagged with the ad
        // object.
        try {
            ad.showFullScreenAD(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        ((ViewGroup) activity.findViewById(android.R.id.content)).setTag(adObject);
    }

    @Override
    public void configureLoader(AdRequester requester, IAdHelper.IAdLoader loader) {
        super.configureLoader(requester, loader);
        loader.addFilterType(adType);
        loader.addOutAdLoader(adType, new CachedAdOutLoader() {
            @Override
            public void loadOutAd(Context context, IAdHelper.IOutLoaderListener listener, IAdHelper.IAdSource source) {
                // No load request is issued here; only the activity is looked up.
                if (context instanceof SdkAdContext) {
                    SdkAdContext sdkAdContext = (SdkAdContext) context;
                    if (sdkAdContext.getActivity() != null) {
                        sdkAdContext.getActivity();
                    }
                }
            }
        });
    }
}
