// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): a reward video whose show reports started, ended, rewarded and dismissed.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class KsRewardVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;

    KsRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The play options are not used; the project passes null. */
    public void showRewardVideoAd(Activity activity, Object playConfig) {
        main.post(() -> {
            if (listener != null) listener.onVideoPlayStart();
        });
        main.post(() -> {
            if (listener != null) listener.onVideoPlayEnd();
        });
        main.post(() -> {
            if (listener != null) listener.onRewardVerify();
        });
        main.post(() -> {
            if (listener != null) listener.onPageDismiss();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }
}
