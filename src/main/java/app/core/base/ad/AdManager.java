/*
 * A singleton facade over AdPool for the rewarded video. prepare asks the pool to load everything;
 * the availability checks count ready ads; showRewardAd takes one ready ad, attaches the listener
 * and shows it.
 */
package app.core.base.ad;

import android.app.Activity;

import app.ad.pool.AdPool;
import app.ad.request.AdRequester;
import app.ads.pool.PoolAd;

/**
 * The rewarded video that the settings page shows before a function is turned off, taken from the
 * app's rewarded-video pool.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void prepare() {
        AdPool.getInstance().prepareAll();
    }

    public boolean isVideoAvailable() {
        // True as soon as at least one pooled ad is ready.
        return AdPool.getInstance().countReady() > 0;
    }

    public boolean isAdAvailable() {
        return isVideoAvailable();
    }

    /**
     * Shows a ready video; the listener hears its events. Without one, a new load starts.
     */
    public static void showRewardAd(Activity activity, AdRequester.AdRequesterListener listener) {
        // getReadyAd may yield null; then this returns without showing anything and the listener
        // is never called.
        PoolAd ad = AdPool.getInstance().getReadyAd();
        if (ad != null) {
            ad.setListener(listener);
            ad.show2(activity, activity);
        }
    }
}
