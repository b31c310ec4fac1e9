/*
 * Turns the load result for a full-screen video request into calls on the loader's out-loader
 * listener. On success it attaches an interaction listener to the first ad, mapping play start,
 * click, play end, dismiss and skip onto showed, clicked, play-finish and closed reports. It then
 * hands the ad over with onFinish. Load errors pass on only their code.
 */
package ad.interstitial.platform;

import android.util.Log;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;

import common.util.CollectionUtils;

import flow.frame.lib.IAdHelper;

import java.util.List;

/**
 * 全屏视频的回调
 */
public class KsFullScreenVideoLoadListener implements KsLoadManager.FullScreenVideoAdListener {
    public final IAdHelper.IOutLoaderListener listener;

    public KsFullScreenVideoLoadListener(KsFullScreenVideoOpt ksInterstitialVideoAd, IAdHelper.IOutLoaderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int i, String s) {
        // The message text is dropped; only the numeric code reaches the listener.
        listener.onException(i);
    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
        // Only the first ad in the list is used, and any others are dropped. An empty or null list
        // (no fill) is reported as error -1.
        if (CollectionUtils.isEmpty(adList)) {
            onError(-1, "empty ad list");
            return;
        }
        KsFullScreenVideoAd ad = adList.get(0);
        Log.i("KSInterstitialVideoAdOpt", "onFullScreenVideoAdLoad: " + ad);
        // 设置插屏广告的点击和打开关闭回调函数。
        ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                listener.onAdClicked(ad);
                Log.i("KSInterstitialVideoAdOpt", "onAdClicked: ");
            }

            @Override
            public void onPageDismiss() {
                listener.onAdClosed(ad);
                Log.i("KSInterstitialVideoAdOpt", "onPageDismiss: ");
            }

            @Override
            public void onVideoPlayError(int what, int extra) {
                // Play errors are only logged; no failure reaches the listener.
                Log.i("KSInterstitialVideoAdOpt", "onVideoPlayError: " + what + "," + extra);
            }

            @Override
            public void onVideoPlayEnd() {
                listener.onAdVideoPlayFinish(ad);
                Log.i("KSInterstitialVideoAdOpt", "onVideoPlayEnd: ");
            }

            @Override
            public void onVideoPlayStart() {
                listener.onAdShowed(ad);
                Log.i("KSInterstitialVideoAdOpt", "onVideoPlayStart: ");
            }

            @Override
            public void onSkippedVideo() {

                // A skip is reported as a close, the same as a page dismiss.
                listener.onAdClosed(ad);
                Log.i("KSInterstitialVideoAdOpt", "onSkippedVideo: ");
            }

        });
        // onFinish comes last, after the interaction listener is in place;
        // KsFullScreenVideoOpt.show later sets a listener of its own on the same ad.
        listener.onFinish(ad);
    }

}
