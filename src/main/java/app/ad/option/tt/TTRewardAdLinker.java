/*
 * Bridges the SDK's reward video load and interaction callbacks to AdListenerHolder notifications
 * for one load.
 */
package app.ad.option.tt;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.ad.option.AdListenerHolder;
import app.ad.util.AdLog;

public class TTRewardAdLinker extends AdListenerHolder implements
        TTAdNative.RewardVideoAdListener,
        TTRewardVideoAd.RewardAdInteractionListener {


    public TTRewardAdLinker() {
        super("TTRewardLinker");
    }

    @Override
    public void onError(int code, String message) {
        //激励广告加载失败
        AdLog.d(name, "onError: 加载失败， code ="+code+", msg="+message);
        notifyException(code);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        //激励广告加载成功
        AdLog.d(name, "onRewardVideoAdLoad: ");
        // Storing the ad first means onFinish receives it. Load completion is reported here,
        // before onRewardVideoCached, which only logs.
        setAd(ad);
        ad.setRewardAdInteractionListener(this);
        notifyFinished(false);
    }

    @Override
    public void onRewardVideoCached() {
        AdLog.d(name, "onRewardVideoCached: ");
    }

    @Override
    public void onAdShow() {
        AdLog.d(name, "onAdShow: ");
        notifyShowed();
    }

    @Override
    public void onAdVideoBarClick() {
        // A tap on the video bar is the only event reported as a click.
        AdLog.d(name, "onAdVideoBarClick: ");
        notifyClicked();
    }

    @Override
    public void onAdClose() {
        AdLog.d(name, "onAdClose: ");
        // Repeated close callbacks reach the listener only once, because notifyClosed checks the
        // closed flag.
        notifyClosed();
    }

    @Override
    public void onVideoComplete() {
        AdLog.d(name, "onVideoComplete: ");
        notifyVideoFinished();
    }

    /**
     * Video errors and skips are only logged; they neither fail the load nor close the ad.
     */
    @Override
    public void onVideoError() {
        AdLog.d(name, "onVideoError: ");
    }

    @Override
    public void onSkippedVideo() {
        AdLog.d(name, "onSkippedVideo: ");
    }
}
