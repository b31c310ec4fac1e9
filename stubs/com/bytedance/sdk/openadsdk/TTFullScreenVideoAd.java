// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a full-screen video whose show reports shown, completed and closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Only posts the callbacks here, opening no player; the SDK plays the video full-screen before
     * they come.
     */
    public void showFullScreenVideoAd(Activity activity) {
        main.post(() -> {
            if (listener != null) listener.onAdShow();
        });
        main.post(() -> {
            if (listener != null) listener.onVideoComplete();
        });
        main.post(() -> {
            if (listener != null) listener.onAdClose();
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
