/*
 * Immutable holder that passes one LoadedAd to onAdLoaded listeners.
 */
package flow.frame.ad.requester;

import app.ad.request.LoadedAd;

/**
 * The ad a requester has loaded, as its listeners get it.
 */
public class AdLoadResult {
    public final LoadedAd ad;

    public AdLoadResult(LoadedAd ad) {
        this.ad = ad;
    }
}
