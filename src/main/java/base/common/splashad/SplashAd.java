/*
 * SplashLoader wraps the requester's holder in one when the ad shows; Listener receives that and
 * the click, close and video-end events.
 */
package base.common.splashad;

import app.ad.request.LoadedAd;

/**
 * A splash ad that SplashLoader has shown: the ad layer's loaded ad.
 */
public class SplashAd {

    public final LoadedAd loadedAd;

    public SplashAd(LoadedAd loadedAd) {
        this.loadedAd = loadedAd;
    }

    public interface Listener {
        void onShown(SplashAd splashAd);

        void onAdClicked();

        void onAdClosed();

        void onVideoPlayFinished();
    }
}
