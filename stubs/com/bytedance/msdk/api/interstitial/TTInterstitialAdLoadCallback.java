// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): interstitial load callback.
package com.bytedance.msdk.api.interstitial;

import com.bytedance.msdk.api.AdError;

public interface TTInterstitialAdLoadCallback {
    void onInterstitialLoad();

    void onInterstitialLoadFail(AdError error);
}
