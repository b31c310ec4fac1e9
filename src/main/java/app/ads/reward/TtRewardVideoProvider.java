/*
 * Supplies the TT reward option with a linker whose reward verification callback does nothing, so
 * verify results are ignored.
 */
package app.ads.reward;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.ad.option.tt.TTRewardAdLinker;
import app.ad.option.tt.TTRewardAdOption;

public class TtRewardVideoProvider extends TTRewardAdOption {
    @Override
    public TTRewardAdLinker createLinker() {
        return new TtRewardVideoHolder();
    }

    /**
     * Each createLinker call returns a new holder, so no linker is shared between calls.
     */
    public static class TtRewardVideoHolder extends TTRewardAdLinker implements TTRewardVideoAd.RewardAdInteractionListener {
        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

        }


    }


}
