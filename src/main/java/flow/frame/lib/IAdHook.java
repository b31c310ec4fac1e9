/*
 * Lets the host veto options and observe load times. EMPTY accepts every option, ignores load
 * reports and serves as the default.
 */
package flow.frame.lib;

import android.content.Context;

import app.ad.option.AdOption;

/**
 * Lets the host refuse options and hear of load times.
 */
public interface IAdHook {
    IAdHook EMPTY = new IAdHook() {
        @Override
        public boolean acceptAd(AdOption option) {
            return true;
        }

        @Override
        public void onAdLoaded(Context context, int adId, long loadMillis) {
        }
    };

    boolean acceptAd(AdOption option);

    void onAdLoaded(Context context, int adId, long loadMillis);
}
