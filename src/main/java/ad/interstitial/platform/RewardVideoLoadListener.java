/*
 * Handles the result of one Pangle reward video load. On success it attaches an interaction
 * listener to the ad and then reports the ad to the framework's out-loader listener. Show, click,
 * close and error events are forwarded to that listener, while video completion goes either to the
 * requester or to the listener, depending on whether the ad was closed first.
 */
package ad.interstitial.platform;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cs.bd.commerce.util.LogUtils;

import app.ad.request.AdRequester;

import flow.frame.lib.IAdHelper;

public class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    public final IAdHelper.IOutLoaderListener outListener;
    public final AdRequester requester;

    /**
     * The RewardVideoAdType argument is not stored.
     */
    public RewardVideoLoadListener(RewardVideoAdType rewardVideoAdType, IAdHelper.IOutLoaderListener adListener, AdRequester requester) {
        this.outListener = adListener;
        this.requester = requester;
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.d(RewardVideoAdType.TAG, "" + code + " msg=" + message);
        // The SDK error code is forwarded unchanged; the message is only logged.
        outListener.onException(code);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
        LogUtils.d(RewardVideoAdType.TAG, "onRewardVideoAdLoad: " + rewardVideoAd);
        // The interaction listener is set before onFinish is called, so events from the ad are
        // already routed when the framework gets it.
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            // Per-ad flag, set only by onAdClose, that chooses where video completion is reported.
            public boolean closed;

            @Override
            public void onAdShow() {
                LogUtils.d(RewardVideoAdType.TAG,"");
                outListener.onAdShowed(rewardVideoAd);
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtils.d(RewardVideoAdType.TAG, "onAdVideoBarClick: ");
                outListener.onAdClicked(rewardVideoAd);
            }

            @Override
            public void onAdClose() {
                closed = true;
                LogUtils.d(RewardVideoAdType.TAG,"");
                outListener.onAdClosed(rewardVideoAd);
            }

            @Override
            public void onVideoComplete() {
                // If the video finishes before close, the requester is told directly; if close
                // came first, the out-loader listener gets onAdVideoPlayFinish instead.
                if (!closed) {
                    LogUtils.d(RewardVideoAdType.TAG, "onVideoComplete: 直接触发adRequester");
                    requester.onVideoPlayFinish(rewardVideoAd);
                } else {
                    LogUtils.d(RewardVideoAdType.TAG, "onVideoComplete: ");
                    outListener.onAdVideoPlayFinish(rewardVideoAd);
                }
            }

            @Override
            public void onVideoError() {
                // Playback errors are reported as exception code 1, since the callback gives no
                // code.
                outListener.onException(1);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // Reward verification is only logged; the flag, amount and name do not affect any
                // state here.
                LogUtils.i(RewardVideoAdType.TAG," bool :"+rewardVerify +""+rewardAmount+" string : "+rewardName);
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.d(RewardVideoAdType.TAG, "onSkippedVideo: ");
            }
        });
        outListener.onFinish(rewardVideoAd);
    }

    @Override
    public void onRewardVideoCached() {
        LogUtils.d(RewardVideoAdType.TAG, "onRewardVideoCached: reward video cached");
    }
}
