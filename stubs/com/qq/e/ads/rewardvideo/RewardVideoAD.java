// Stand-in for the GDT ad SDK (com.qq.e): a reward video; a load answers on the main thread, and a show
// reports shown, completed, rewarded and closed.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAD {
    private final RewardVideoADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        main.post(listener::onADLoad);
    }

    public void showAD(Activity activity) {
        main.post(listener::onADShow);
        main.post(listener::onVideoComplete);
        main.post(listener::onReward);
        main.post(listener::onADClose);
    }
}
