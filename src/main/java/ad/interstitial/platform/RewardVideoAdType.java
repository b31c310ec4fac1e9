/*
 * Loads Pangle reward videos through a custom out-loader and shows them on the controller's
 * activity. The loaded ad's events reach the framework through RewardVideoLoadListener, which is
 * created with the requester so it can report video completion to it directly.
 */
package ad.interstitial.platform;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.activity.base.TTRewardVideoActivity;
import com.cs.bd.commerce.util.LogUtils;

import app.ad.core.AdType;
import app.ad.core.TtAdConfig;
import app.ad.request.AdRequester;

import flow.frame.lib.IAdHelper;

public class RewardVideoAdType extends InterstitialAdOpt {

    public static final String TAG = "";
    /**
     * Used both as the loader's filter type and as the out-loader key in configureLoader, and
     * passed to the superclass.
     */
    public static final AdType loadPolicy = new AdType(64, 4);
    public static final RewardVideoAdType INSTANCE = new RewardVideoAdType();

    @Override
    public void configureLoader(AdRequester requester, IAdHelper.IAdLoader ldr) {
        // Base slot for the loader config: a 1080x1920 image size, with orientation value 1 passed
        // through unchanged.
        AdSlot slot = new AdSlot.Builder()
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build();

        ldr.setTTAdCfg(new TtAdConfig(slot));
        ldr.addFilterType(loadPolicy);
        // Each out-loader request builds a slot with the source's ad unit id, the same size and
        // orientation, and a reward amount of 10, then loads a reward video through TTAdSdk.
        ldr.addOutAdLoader(loadPolicy, (context, adListener, srcId) -> {
            LogUtils.d(TAG, "loadOutAd: 调用了 outLoader" + requester.tag + " source = " + srcId);
            AdSlot slot1 = new AdSlot.Builder()
                    .setCodeId(srcId.getAdUnitId())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setRewardName("")
                    .setRewardAmount(10)
                    .setUserID("")
                    .setOrientation(1)
                    .build();

            TTAdSdk.getAdManager().createAdNative(context)
                    .loadRewardVideoAd(slot1, new RewardVideoLoadListener(this, adListener, requester));
        });
    }

    public RewardVideoAdType() {
        super(TAG, loadPolicy);
    }

    @Override
    public Class[] getAdClasses() {
        // The SDK's reward video activity class is listed alongside the ad class.
        return new Class[]{TTRewardVideoAd.class, TTRewardVideoActivity.class};
    }

    @Override
    public boolean matches(Object adObj) {
        return adObj instanceof TTRewardVideoAd;
    }

    /**
     * The activity parameter is not used. The video is shown on controller.getContext2(), which
     * must be an Activity, or the cast throws ClassCastException.
     */
    @Override
    public void show(InterstitialAdController controller, Activity activity, Context context, Object adObj) {
        TTRewardVideoAd rewardVideoAd = ((TTRewardVideoAd) adObj);
        rewardVideoAd.showRewardVideoAd((Activity) controller.getContext2());
    }

    /**
     * Reports true for this type.
     */
    @Override
    public boolean skipsOnceShow() {
        return true;
    }

}
