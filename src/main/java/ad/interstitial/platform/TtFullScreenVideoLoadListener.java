/*
 * Turns full-screen video load results into out-loader listener calls. A loaded ad gets an
 * interaction listener that maps show, bar click, close and video completion to showed, clicked,
 * closed and play-finish reports, and is then passed on with onFinish. Errors log the code and
 * message and forward the code. Skips and the cached notification are only logged.
 */
package ad.interstitial.platform;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.cs.bd.commerce.util.LogUtils;

import flow.frame.lib.IAdHelper;

public class TtFullScreenVideoLoadListener implements TTAdNative.FullScreenVideoAdListener {

    public final IAdHelper.IOutLoaderListener listener;

    public TtFullScreenVideoLoadListener(TTInterstitialVideoOpt ttRewardVideoAd, IAdHelper.IOutLoaderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int i, String s) {
        LogUtils.d("TTInterstitialVideoAdOpt", "onError: 穿山甲视频插屏加载失败，" + "code=" + i + " msg=" + s);
        listener.onException(i);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        LogUtils.d("TTInterstitialVideoAdOpt", "onFullScreenVideoAdLoad: " + ttFullScreenVideoAd);
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtils.d("TTInterstitialVideoAdOpt", "onAdShow: ");
                listener.onAdShowed(ttFullScreenVideoAd);
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtils.d("TTInterstitialVideoAdOpt", "onAdVideoBarClick: ");
                listener.onAdClicked(ttFullScreenVideoAd);
            }

            @Override
            public void onAdClose() {
                LogUtils.d("TTInterstitialVideoAdOpt", "onAdClose: ");
                listener.onAdClosed(ttFullScreenVideoAd);
            }

            @Override
            public void onVideoComplete() {
                LogUtils.d("TTInterstitialVideoAdOpt", "onVideoComplete: ");
                listener.onAdVideoPlayFinish(ttFullScreenVideoAd);
            }

            // A skip is not reported; only onAdClose reports a close.
            @Override
            public void onSkippedVideo() {
                LogUtils.d("TTInterstitialVideoAdOpt", "onSkippedVideo: ");
            }
        });
        // onFinish runs after the listener is attached, so the ad is handed over with its
        // callbacks in place.
        listener.onFinish(ttFullScreenVideoAd);
    }

    /**
     * The ad was already handed over in onFullScreenVideoAdLoad, so the cache notice is only
     * logged.
     */
    @Override
    public void onFullScreenVideoCached() {
        LogUtils.d("TTInterstitialVideoAdOpt", "onFullScreenVideoCached: FullVideoAd video cached");
    }


}
