/*
 * Handles a reward-video option whose loader builds a numeric scene from the source's ad unit id
 * and loads through KsRewardVideoLoadListener, which sets the ad's interaction listener at load
 * time. show only opens the video, so events keep flowing through that load-time listener to the
 * loader listener rather than to the controller.
 */
package ad.interstitial.platform;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.proxy.app.KsRewardVideoActivity;

import app.ad.core.AdType;
import app.ad.request.AdRequester;

import flow.frame.lib.IAdHelper;

public class KsRewardVideoOpt extends InterstitialAdOpt {

    public static final KsRewardVideoOpt instance;
    public static final AdType adType;
    public static final String typeName;

    static {
        // typeName and adType are assigned before instance, since the constructor passes both to
        // super and KsRewardVideoLoadListener logs under typeName.
        typeName = "s";
        adType = new AdType(69, 4);
        instance = new KsRewardVideoOpt();
    }

    public KsRewardVideoOpt() {
        super(typeName, adType);
    }

    @Override
    public void configureLoader(AdRequester requester, IAdHelper.IAdLoader loader) {
        Log.d(typeName, "prepare: ");
        loader.addFilterType(adType);
        loader.addOutAdLoader(adType, (context, listener, source) -> {
            Log.d(typeName, "prepare: 00");
            // Long.valueOf throws NumberFormatException for a non-numeric unit id.
            KsScene scene = new KsScene.Builder(Long.valueOf(source.getAdUnitId())).build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsRewardVideoLoadListener(this, listener));
        });
    }

    @Override
    public Class[] getAdClasses() {
        return new Class[]{KsRewardVideoAd.class, KsRewardVideoActivity.class};
    }

    @Override
    public boolean matches(Object adObject) {
        return adObject instanceof KsRewardVideoAd;
    }

    @Override
    public void show(InterstitialAdController controller, Activity activity, Context context, Object adObject) {
        ((KsRewardVideoAd) adObject).showRewardVideoAd(activity, null);
    }
}
