/*
 * Passes the RewardVideoAD listener callbacks on to the AdListenerHolder notify methods; one
 * linker is made for each load.
 */
package reward;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;

import app.ad.option.AdListenerHolder;

/**
 * Hands the events of one GDT reward video to the ad layer's out-loader listener, as
 * TtRewardLinker does for the TT one.
 */
public class GdtRewardLinker extends AdListenerHolder implements RewardVideoADListener {

    public GdtRewardLinker(String unitId) {
        // The name joins the prefix and the unit id, so unit 123 gives GDTRewardLinker_123.
        super("GDTRewardLinker_" + unitId);
    }

    @Override
    public void onADLoad() {
        notifyFinished(false);
    }

    @Override
    public void onADShow() {
        notifyShowed();
    }

    @Override
    public void onVideoComplete() {
        notifyVideoFinished();
    }

    @Override
    public void onReward() {
        // The reward follows the finished video, as with the TT video.
    }

    @Override
    public void onADClose() {
        notifyClosed();
    }
}
