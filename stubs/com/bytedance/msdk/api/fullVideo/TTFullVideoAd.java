// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a full-screen video whose show reports shown, completed and closed.
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdSlot;

public class TTFullVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());

    public TTFullVideoAd(Activity activity, String adUnitId) {
    }

    /**
     * Always succeeds here with no request; the SDK fetches an ad and can fail.
     */
    public void loadFullAd(AdSlot slot, TTFullVideoAdLoadCallback callback) {
        main.post(() -> {
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        });
    }

    public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
        main.post(listener::onFullVideoAdShow);
        main.post(listener::onVideoComplete);
        main.post(listener::onFullVideoAdClosed);
    }
}
