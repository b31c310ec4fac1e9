/*
 * Relays TT reward video SDK callbacks into AdListenerHolder notifications. A load error becomes
 * notifyException with its code, and a loaded ad is stored and reported finished. Show, bar click,
 * close and video completion map to their matching notify calls. Caching, video errors, skips and
 * reward verification are only logged or ignored, so nothing upstream hears of them.
 */
package app.ads.reward;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cs.bd.commerce.util.LogUtils;

import app.ad.option.AdListenerHolder;

public class TtRewardLinker extends AdListenerHolder implements TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {

    public TtRewardLinker(String unitId) {
        // The unit id becomes part of the name used as the log tag, which tells linkers for
        // different units apart.
        super("TTMultiRewardLinker_" + unitId);
    }


    @Override
    public void onError(int code, String msg) {
        LogUtils.d(name, "onError: 加载失败， code =" + code + ", msg=" + msg);
        notifyException(code);
    }

    @Override
    public void onRewardVideoCached() {
        LogUtils.d(name, "onRewardVideoCached: ");

    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        LogUtils.d(name, "onRewardVideoAdLoad: ");
        // The ad is stored and this linker is registered for its interaction callbacks before
        // completion is reported, so later show, click and close events arrive here.
        setAd(ttRewardVideoAd);
        ttRewardVideoAd.setRewardAdInteractionListener(this);
        notifyFinished(false);
    }

    @Override
    public void onAdShow() {
        LogUtils.d(name, "onAdShow: ");
        notifyShowed();
    }

    @Override
    public void onAdVideoBarClick() {
        LogUtils.d(name, "onAdVideoBarClick: ");
        notifyClicked();
    }

    @Override
    public void onAdClose() {
        LogUtils.d(name, "onAdClose: ");
        notifyClosed();
    }

    @Override
    public void onVideoComplete() {
        LogUtils.d(name, "onVideoComplete: ");
        notifyVideoFinished();
    }

    @Override
    public void onVideoError() {
        LogUtils.d(name, "onVideoError: ");
    }

    @Override
    public void onSkippedVideo() {
        LogUtils.d(name, "onSkippedVideo: ");
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

    }
}
