/*
 * Reports ad analytics events for the pool slots. When a loaded ad is attached to its template, it
 * reports a successful request for Google rewarded-video and interstitial ad objects, tagged with
 * the mediation adapter class name. When a cached ad is handed out and the preloadable flag is
 * false, it reports a load event.
 */
package app.ads.pool;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;

import flow.frame.lib.IAdHelper;

import app.tracking.ad.AdEventReporter;

public class AdLoadListener extends AdRequester.AdRequesterListener implements IAdHelper.ICacheAdOutLoaderListener {
    @Override
    public void onTemplateAttached(final AdRequester requester, LoadedAd loaded) {
        // Base handling runs first, and reporting is added on top of it.
        super.onTemplateAttached(requester, loaded);

        Object adObj = loaded.adObject;
        // The two type checks are independent; an ad object of any other type reports nothing.
        if (adObj instanceof RewardedVideoAd) {
            final RewardedVideoAd rewardedVideoAd = (RewardedVideoAd) adObj;
            String adpSign = rewardedVideoAd.getMediationAdapterClassName();
            AdEventReporter.reportAdRequestSus(requester.getContext2(), adpSign, requester.getAdId(), false);
        }

        if (adObj instanceof InterstitialAd) {
            final InterstitialAd interstitialAd = (InterstitialAd) adObj;
            String adpSign = interstitialAd.getMediationAdapterClassName();
            AdEventReporter.reportAdRequestSus(requester.getContext2(), adpSign, requester.getAdId(), false);
        }
    }

    @Override
    public void onCacheAdOutLoaded(AdRequester requester, int position, int requestId, boolean preloadable) {
        // Reports only when the preloadable flag passed in is false; preloadable hand-outs send no
        // load event.
        if (!preloadable) {
            AdEventReporter.reportAdLoad(requester.getContext2(), requester.getAdId());
        }
    }
}
