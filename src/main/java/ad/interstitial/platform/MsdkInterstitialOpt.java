/*
 * Handles an interstitial option for TTInterstitialAd objects. Its out-loader, called directly
 * rather than through a task, builds the ad on the activity it receives with a 600 by 600 image
 * slot and loads it through MsdkInterstitialLoadCallback, which reports to the loader listener.
 * show then sets a listener that routes click, close and show to the controller before calling
 * showAd. It opts in to skipsOnceShow.
 */
package ad.interstitial.platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.sdk.openadsdk.activity.base.TTFullScreenVideoActivity;

import app.ad.core.AdType;
import app.ad.request.AdRequester;

import flow.frame.lib.IAdHelper;

public class MsdkInterstitialOpt extends InterstitialAdOpt {

    /**
     * adType is declared ahead of the static block, so it is set before instance is constructed.
     */
    public static final AdType adType = new AdType(70, 2);

    public static final MsdkInterstitialOpt instance;

    static {
        instance = new MsdkInterstitialOpt();
    }

    public MsdkInterstitialOpt() {
        super("MSDKInterstitialAdOpt", adType);
    }

    @Override
    public boolean matches(Object adObject) {
        return adObject instanceof TTInterstitialAd;
    }

    @Override
    public Class[] getAdClasses() {
        return new Class[]{TTInterstitialAd.class, TTFullScreenVideoActivity.class};
    }

    @Override
    public void configureLoader(AdRequester requester, IAdHelper.IAdLoader loader) {
        Log.d("MSDKInterstitialAdOpt", "now is prepare");
        super.configureLoader(requester, loader);
        loader.addFilterType(adType);
        loader.addOutAdLoader(adType, (context, listener, source) -> {
            Log.d("MSDKInterstitialAdOpt", "addOutAdLoader");
            // Only an Activity context starts a load. Any other context is reported as error -1.
            if (context instanceof Activity) {
                Log.d("MSDKInterstitialAdOpt", "context is activity");
                // The ad object is also handed to the load callback, since that callback gets no
                // ad back and needs one to report on success.
                TTInterstitialAd ttInterstitialAd = new TTInterstitialAd((Activity) context, source.getAdUnitId());
                AdSlot adSlot = new AdSlot.Builder()
                        .setSupportDeepLink(true)
                        .setImageAdSize(600, 600)
                        .build();
                ttInterstitialAd.loadAd(adSlot, new MsdkInterstitialLoadCallback(this, listener, ttInterstitialAd));
            } else {
                Log.d("MSDKInterstitialAdOpt", "context is not activity");
                listener.onException(-1);
            }
        });
    }

    @SuppressLint("LongLogTag")
    @Override
    public void show(InterstitialAdController controller, Activity activity, Context context, Object adObject) {
        final TTInterstitialAd interstitialAd = (TTInterstitialAd) adObject;
        // The listener is set before showAd below so it is in place when the ad opens; it sends
        // events to the controller.
        Log.i("MSDKInterstitialAdOpt", "onFullScreenVideoAdLoad: seccess，" + interstitialAd);
        // 设置插屏广告的点击和打开关闭回调函数。
        interstitialAd.setTTAdInterstitialListener(new TTInterstitialAdListener() {
            @Override
            public void onInterstitialAdClick() {
                controller.onAdClicked(interstitialAd);
            }

            @Override
            public void onInterstitialClosed() {
                controller.onAdClosed(interstitialAd);
            }

            // Opening and leaving the application are not forwarded.
            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onInterstitialShow() {
                controller.onAdShowed(interstitialAd);
            }



        });
        interstitialAd.showAd(activity);
    }

    @Override
    public boolean skipsOnceShow() {
        return true;
    }
}
