/*
 * Loads and shows TT reward videos as an expiring ad option for one filter type. configureLoader
 * registers an out loader that builds a reward AdSlot for the source's unit id and hands a
 * TtRewardLinker the loader listener. It then asks a TTAdNative made from the given context to
 * load the video. Matching and showing rely on the TTRewardVideoAd type, and every loaded ad
 * counts as fresh.
 */
package app.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.ad.core.AdType;
import app.ad.option.CachedAdOutLoader;
import app.ad.option.ExpiringAdOption;
import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;
import flow.frame.lib.IAdHelper;

public class TtRewardOutOpt extends ExpiringAdOption {
    public static final AdType filterType = new AdType(64, 4);

    public TtRewardOutOpt() {
        super("TTMultiRewardOutOpt", filterType);
    }

    @Override
    public void configureLoader(AdRequester requester, IAdHelper.IAdLoader loader) {
        super.configureLoader(requester, loader);
        loader.addFilterType(filterType);
        loader.addOutAdLoader(filterType, new CachedAdOutLoader() {
            @Override
            public void loadOutAd(Context contex, IAdHelper.IOutLoaderListener listener, IAdHelper.IAdSource source) {
                String adId = source.getAdUnitId();
                // Requests 1080x1920 image and express sizes, a reward of amount 1 named 金币, the
                // fixed user id "user" and deep link support.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(adId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setExpressViewAcceptedSize(1080, 1920)
                        //奖励名称
                        .setRewardName("金币")
                        //奖励的数量
                        .setRewardAmount(1)
                        //用户唯一值
                        .setUserID("user")
                        .setOrientation(1)
                        .build();

                TtRewardLinker container = new TtRewardLinker(adId);
                // The linker gets the listener before the load starts, so SDK callbacks that
                // arrive later have somewhere to report.
                container.prepare(null, listener);
                TTAdManager ttAdManager = TTAdSdk.getAdManager();
                //创建TTAdNative对象
                TTAdNative mTTAdNative = ttAdManager.createAdNative(contex);
                mTTAdNative.loadRewardVideoAd(adSlot, container);
            }
        });
    }

    @Override
    public Class[] getAdClasses() {
        return new Class[]{TTRewardVideoAd.class};
    }

    @Override
    public boolean matches(Object ad) {
        return ad instanceof TTRewardVideoAd;
    }

    @Override
    public void showAd(AdRequester requester, Activity activity, Context context, Object ad) {
        ((TTRewardVideoAd) ad).showRewardVideoAd(activity);
    }

    @Override
    public boolean isFresh(LoadedAd la) {
        // Always true, so this option never treats a loaded reward video as stale, whatever its
        // age.
        return true;
    }
}
