// Stand-in for the GDT ad SDK (com.qq.e): the events of a reward video.
package com.qq.e.ads.rewardvideo;

public interface RewardVideoADListener {
    void onADLoad();

    void onADShow();

    void onVideoComplete();

    void onReward();

    void onADClose();
}
