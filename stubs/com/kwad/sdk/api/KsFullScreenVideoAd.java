// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): a full-screen video whose show reports started, ended and dismissed.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class KsFullScreenVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The play options are not used; the project passes null. */
    public void showFullScreenVideoAd(Activity activity, Object playConfig) {
        main.post(() -> {
            if (listener != null) listener.onVideoPlayStart();
        });
        main.post(() -> {
            if (listener != null) listener.onVideoPlayEnd();
        });
        main.post(() -> {
            if (listener != null) listener.onPageDismiss();
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
