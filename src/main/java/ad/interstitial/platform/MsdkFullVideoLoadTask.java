/*
 * Runs one full-video load as a task. onClick resolves an activity from the context, builds a
 * TTFullVideoAd for the source's ad unit id with a fixed AdSlot, and starts the load. Success
 * hands the ad itself to the out-loader listener with onFinish, a load failure passes the SDK
 * error code to onException, and the cached callback does nothing. No interaction listener is
 * attached here; MsdkFullVideoOpt.show supplies one.
 */
package ad.interstitial.platform;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.cs.bd.ad.sdk.SdkAdContext;


import app.util.callback.ClickListener;

import flow.frame.lib.IAdHelper;

public class MsdkFullVideoLoadTask implements ClickListener<Void> {
    /**
     * The fields carry the loader's arguments into onClick, which MsdkFullVideoOpt schedules
     * through AdTaskExecutor.
     */
    public final Context context;
    public final IAdHelper.IAdSource source;
    public final IAdHelper.IOutLoaderListener listener;
    public MsdkFullVideoLoadTask(MsdkFullVideoOpt msdkInterstitialOpt, Context context, IAdHelper.IAdSource source, IAdHelper.IOutLoaderListener listener) {
        this.context = context;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public void onClick(Void unused) {
        // An SdkAdContext supplies its activity; otherwise the context must itself be an Activity.
        // Without an activity nothing loads and the listener gets error -1. That includes an
        // SdkAdContext whose getActivity returns null.
        Activity activity = context instanceof SdkAdContext ? ((SdkAdContext) context).getActivity() : context instanceof Activity ? (Activity) context : null;
        if (activity != null) {
            final TTFullVideoAd ad = new TTFullVideoAd(activity, source.getAdUnitId());
            TTVideoOption videoOption = new TTVideoOption();
            // The slot values are the same for every request; none come from source.
            AdSlot adSlot = new AdSlot.Builder()
                    .setTTVideoOption(videoOption)
                    .setSupportDeepLink(true)
                    .setRewardName("金币")
                    .setRewardAmount(3)
                    .setUserID("user123")
                    .setMediaExtra("media_extra")
                    .setOrientation(1)
                    .build();
            ad.loadFullAd(adSlot, new TTFullVideoAdLoadCallback() {
                @Override
                public void onFullVideoLoadFail(AdError adError) {
                    listener.onException(adError.code);
                }

                @Override
                public void onFullVideoAdLoad() {
                    Log.d("MSDKInterstitialVideoAdOpt", "load success");
                    // The TTFullVideoAd created above is passed on, because this callback carries
                    // no ad argument.
                    listener.onFinish(ad);
                }

                // Caching is not awaited; the ad is handed over at load time.
                @Override
                public void onFullVideoCached() {

                }
            });
        } else {
            Log.d("MSDKInterstitialVideoAdOpt", "context is not activity");
            listener.onException(-1);
        }
    }
}
