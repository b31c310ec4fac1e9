// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a splash ad.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {
    void setSplashInteractionListener(AdInteractionListener listener);

    void setNotAllowSdkCountdown();

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
