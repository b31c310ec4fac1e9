/*
 * Handles a full-screen video option whose loader builds a numeric scene from the source's ad unit
 * id and requests the ad through the SDK's load manager. Results come back through
 * KsFullScreenVideoLoadListener. At show time it sets an interaction listener that forwards click,
 * dismiss, play end and play start to the controller, then opens the video on the given activity.
 * It opts in to skipsOnceShow.
 */
package ad.interstitial.platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.proxy.app.KsFullScreenVideoActivity;

import app.ad.core.AdType;
import app.ad.request.AdRequester;

import flow.frame.lib.IAdHelper;

public class KsFullScreenVideoOpt extends InterstitialAdOpt {

    /**
     * adType is initialised in its declaration, which comes before the static block, so it is set
     * before the constructor reads it.
     */
    public static final AdType adType = new AdType(69, 7);

    public static final KsFullScreenVideoOpt instance;

    static {
        instance = new KsFullScreenVideoOpt();
    }

    public KsFullScreenVideoOpt() {
        super("KSInterstitialVideoAdOpt", adType);
    }

    @Override
    public Class[] getAdClasses() {
        return new Class[]{KsFullScreenVideoAd.class, KsFullScreenVideoActivity.class};
    }

    @Override
    public void configureLoader(AdRequester requester, IAdHelper.IAdLoader loader) {
        super.configureLoader(requester, loader);
        loader.addFilterType(adType);
        loader.addOutAdLoader(adType, (context, listener, source) -> {
            // Long.valueOf parses the unit id, so "1234" becomes 1234L; a non-numeric id throws
            // NumberFormatException out of the loader callback.
            KsScene scene = new KsScene.Builder(Long.valueOf(source.getAdUnitId())).build();
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsFullScreenVideoLoadListener(this, listener));
        });
    }

    @SuppressLint("LongLogTag")
    @Override
    public void show(InterstitialAdController controller, Activity activity, Context context, Object adObject) {
        KsFullScreenVideoAd ksFullScreenVideoAd = (KsFullScreenVideoAd) adObject;
        // The listener set here routes events to the controller rather than to the loader listener
        // used at load time.
        Log.i("KSInterstitialVideoAdOpt", "onFullScreenVideoAdLoad: seccess，" + ksFullScreenVideoAd);
        // 设置插屏广告的点击和打开关闭回调函数。
        ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                controller.onAdClicked(ksFullScreenVideoAd);
            }

            @Override
            public void onPageDismiss() {
                controller.onAdClosed(ksFullScreenVideoAd);
            }

            @Override
            public void onVideoPlayError(int what, int extra) {
                // Play errors are only logged.
                Log.i("KSInterstitialVideoAdOpt", "onFullScreenVideoAdLoad: erroe" + what + "," + extra);
            }

            @Override
            public void onVideoPlayEnd() {
                controller.onVideoPlayFinish(ksFullScreenVideoAd);
            }

            @Override
            public void onVideoPlayStart() {
                controller.onAdShowed(ksFullScreenVideoAd);
            }

            // A skip reports nothing here; only onPageDismiss reports the close.
            @Override
            public void onSkippedVideo() {

            }

        });
        ksFullScreenVideoAd.showFullScreenVideoAd(activity, null);
    }

    @Override
    public boolean matches(Object adObject) {
        return adObject instanceof KsFullScreenVideoAd;
    }

    @Override
    public boolean skipsOnceShow() {
        return true;
    }


}
