/*
 * Loads reward video ads for one fixed AdType and shows them on an Activity. configureLoader
 * registers an out loader that builds the reward AdSlot at each load. That loader passes the SDK's
 * callbacks to a linker from createLinker, which reports load success or failure to the out
 * listener.
 */
package app.ad.option.tt;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.ad.core.AdType;
import app.ad.option.CachedAdOutLoader;
import app.ad.option.ExpiringAdOption;
import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;

import flow.frame.lib.IAdHelper;

public class TTRewardAdOption extends ExpiringAdOption {

    public static final AdType AD_TYPE = new AdType(64, 4);

    public TTRewardAdOption() {
        super("TTRewardOutOpt", AD_TYPE);
    }

    @Override
    public boolean matches(Object ad) {
        // Only a bare TTRewardVideoAd matches, not a list.
        return ad instanceof TTRewardVideoAd;
    }

    @Override
    public Class[] getAdClasses() {
        return new Class[]{TTRewardVideoAd.class};
    }

    @Override
    public void configureLoader(AdRequester requester, IAdHelper.IAdLoader loader) {
        super.configureLoader(requester, loader);
        loader.addFilterType(AD_TYPE);
        loader.addOutAdLoader(AD_TYPE, new CachedAdOutLoader(){
            @Override
            public void loadOutAd(Context applicationContext, IAdHelper.IOutLoaderListener outListener, IAdHelper.IAdSource data) {
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(data.getAdUnitId())
                        //是否支持 DeepLink
                        .setSupportDeepLink(true)
                        //图片的最大尺寸 (单位 px)
                        .setImageAcceptedSize(1080, 1920)
                        //奖励的名称
                        .setRewardName("金币")
                        //广告数量
                        .setAdCount(Integer.MAX_VALUE)
                        //奖励的数量
                        .setRewardAmount(1)
                        //用户 Id
                        .setUserID("user")
                        //激励视频的方向
                        .setOrientation(1)
                        .build();

                // The base createLinker throws a NullPointerException, so loading fails unless
                // createLinker is overridden.
                TTRewardAdLinker linker = createLinker();
                linker.reset();
                // prepare clears the flags and attaches outListener with no ad yet.
                // onRewardVideoAdLoad later supplies the ad through setAd.
                linker.prepare(null, outListener);
                TTAdSdk.getAdManager().createAdNative(applicationContext).loadRewardVideoAd(adSlot, linker);
            }
        });
    }

    // 子类需重写此方法
    public TTRewardAdLinker createLinker() {
        throw null;
    }

    @Override
    public void showAd(AdRequester requester, Activity act, Context applicationContext, Object adObject) {
        // The cast assumes the object already matched; anything other than a TTRewardVideoAd
        // throws ClassCastException.
        final TTRewardVideoAd videoAd = (TTRewardVideoAd) adObject;
        //在获取到广告后展示
        videoAd.showRewardVideoAd(act);
    }

    @Override
    public boolean isFresh(LoadedAd ad) {
        // Reward ads are treated as fresh whatever their age.
        return true;
    }
}
