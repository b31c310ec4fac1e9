/*
 * Handles the load callback for one TTInterstitialAd, keeping the ad it was built with because
 * onInterstitialLoad receives none. On success it attaches a listener that forwards clicks, closes
 * and shows to the out-loader listener, then reports the ad with onFinish. On failure it forwards
 * the SDK error code.
 */
package ad.interstitial.platform;

import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;

import flow.frame.lib.IAdHelper;

public class MsdkInterstitialLoadCallback implements TTInterstitialAdLoadCallback {
    public final IAdHelper.IOutLoaderListener listener;
    /**
     * This must be the same object whose loadAd received this callback, since it is the ad
     * reported on success.
     */
    public final TTInterstitialAd ad;

    public MsdkInterstitialLoadCallback(MsdkInterstitialOpt msdkInterstitialOpt, IAdHelper.IOutLoaderListener listener, TTInterstitialAd mTTAd) {
        this.listener = listener;
        this.ad = mTTAd;

    }

    @Override
    public void onInterstitialLoad() {
        Log.d("MSDKInterstitialAdOpt", "load success");
        ad.setTTAdInterstitialListener(new TTInterstitialAdListener() {
            @Override
            public void onInterstitialAdClick() {
                listener.onAdClicked(ad);
            }

            @Override
            public void onInterstitialClosed() {
                listener.onAdClosed(ad);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onInterstitialShow() {
                listener.onAdShowed(ad);
                Log.d("MSDKInterstitialAdOpt", ":"+ad);
            }
        });
        // onFinish follows the listener setup, so the ad is handed over with its routing in place.
        listener.onFinish(ad);
    }

    @Override
    public void onInterstitialLoadFail(AdError adError) {
        Log.d("MSDKInterstitialAdOpt", "load fail");
        listener.onException(adError.code);
    }
}
