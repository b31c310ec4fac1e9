/*
 * Lists the interstitial options in a single array whose position is priority. Each entry is the
 * shared singleton of its option class, reached through INSTANCE or instance depending on the
 * class.
 */
package app.ads;

import ad.interstitial.platform.FakeInterstitialAd;
import ad.interstitial.platform.GdtFullScreenInterstitialAd;
import ad.interstitial.platform.GdtInterstitialAd;
import ad.interstitial.platform.InterstitialAdOpt;
import ad.interstitial.platform.KsFullScreenVideoOpt;
import ad.interstitial.platform.MsdkFullVideoOpt;
import ad.interstitial.platform.MsdkInterstitialOpt;
import ad.interstitial.platform.TTInterstitialVideoOpt;
import ad.interstitial.platform.TemplateInterstitialAd;

/**
 * The interstitial options of the platform, in the order they are tried: the TT express and
 * native interstitials and full-screen video, then GDT, GroMore and Kuaishou.
 */
public final class InterstitialAdOpts {
    /**
     * Callers walk this array in order, so moving an entry changes which platform gets the first
     * chance to supply an interstitial.
     */
    public static final InterstitialAdOpt[] DEFAULT = {
            TemplateInterstitialAd.INSTANCE,
            FakeInterstitialAd.INSTANCE,
            TTInterstitialVideoOpt.INSTANCE,
            GdtInterstitialAd.instance,
            GdtFullScreenInterstitialAd.instance,
            MsdkInterstitialOpt.instance,
            MsdkFullVideoOpt.instance,
            KsFullScreenVideoOpt.instance,
    };

    private InterstitialAdOpts() {
    }
}
