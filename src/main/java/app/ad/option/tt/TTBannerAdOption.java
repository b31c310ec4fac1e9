/*
 * Loads banner express ads through the ad SDK for every AdType the option holds. configureLoader
 * registers one shared out loader per type. At each load it builds an AdSlot from the source's
 * unit id, lets slotConfig adjust it, requests a banner and renders the first ad. The load is
 * reported to the out listener only after rendering: success gives onFinish, while a load error,
 * an empty list or a render failure gives onException. Clicks and impressions go straight to the
 * requester rather than to the out listener.
 */
package app.ad.option.tt;

import android.content.Context;
import android.view.View;

import androidx.annotation.Size;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.ad.core.AdType;
import app.ad.option.ViewAdOption;
import app.ad.request.AdRequester;
import app.ad.util.AdLog;
import common.util.CollectionUtils;
import app.ad.util.func.AdSlotConfigurer;
import app.util.callback.ClickListener;

import flow.frame.lib.IAdHelper;

import java.util.List;

public class TTBannerAdOption extends ViewAdOption {


    /**
     * Optional hook that is given the AdSlot builder. It is read at each load, so setting it later
     * still affects later loads.
     */
    public ClickListener<AdSlot.Builder> slotConfig;

    public TTBannerAdOption() {
        super("TTBannerOutOpt", new AdType(64, 1));
    }

    public TTBannerAdOption(@Size(min = 1) AdType... adTypes) {
        super("TTBannerOutOpt", adTypes);
    }

    @Override
    public boolean matches(Object ad) {
        // Accepts a single express ad or a list whose first element is one.
        return NativeAdUtils.extractAd(ad) != null;
    }

    @Override
    public Class[] getAdClasses() {
        return new Class[]{TTNativeExpressAd.class};
    }

    @Override
    public void destroyAd(AdRequester requester, Object ad) {
        super.destroyAd(requester, ad);
        NativeAdUtils.destroyAds(ad);
    }

    @Override
    public void configureLoader(AdRequester requester, IAdHelper.IAdLoader loader) {
        IAdHelper.IAdOutLoader outLoader = new IAdHelper.IAdOutLoader() {
            @Override
            public void loadOutAd(Context applicationContext, IAdHelper.IOutLoaderListener outListener, IAdHelper.IAdSource data) {
                AdSlot.Builder builder = new AdSlot.Builder()
                        .setCodeId(data.getAdUnitId())
                        .setNativeAdType(1)
                        //是否支持 DeepLink
                        .setSupportDeepLink(true)
                        .setAdCount(1);
                // Placed after the default settings and before build, so the builder handed over
                // already carries them.
                AdSlotConfigurer.dispatch(TTBannerAdOption.this.slotConfig, builder);
                AdSlot adSlot = builder.build();

                TTAdSdk.getAdManager().createAdNative(applicationContext).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        AdLog.d(requester.tag, "onError: 加载穿山甲模板banner失败，错误码= " + i + "  msg=" + s);
                        outListener.onException(i);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        final TTNativeExpressAd ad = CollectionUtils.first(list);
                        // An empty list goes through this listener's own onError with code -1, so
                        // it ends as outListener.onException(-1).
                        if (ad == null) {
                            onError(-1, "获取到空的广告列表");
                            return;
                        }
                        // Sets the slide interval to 30 * 1000 = 30,000 ms.
                        ad.setSlideIntervalTime(30 * 1000);
                        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int i) {
                                requester.onAdClicked(ad);
                            }

                            @Override
                            public void onAdShow(View view, int i) {
                                requester.onAdShowed(ad);
                            }

                            @Override
                            public void onRenderFail(View view, String s, int i) {
                                //渲染失败，判定为加载失败
                                AdLog.d(requester.tag, "onRenderFail: 渲染失败 s = " + s + " code = " + i + ",判定为加载失败");
                                outListener.onException(i);
                            }

                            @Override
                            public void onRenderSuccess(View view, float v, float v1) {
                                //渲染成功，判定为加载成功
                                AdLog.d(requester.tag, "onRenderSuccess: 渲染成功" + v1 + ",判定为加载成功");
                                // The out listener receives the rendered ad, not the list, as the
                                // loaded ad.
                                outListener.onFinish(ad);
                            }
                        });

                        //调用render开始渲染
                        ad.render();
                    }
                });
            }
        };
        // Each type is added as a filter and bound to the same out loader, so all of them load
        // banners the same way.
        for (AdType type : adTypes) {
            loader.addFilterType(type);
            loader.addOutAdLoader(type, outLoader);
        }
    }

    /**
     * 对AdSlotBuilder进行配置
     */
    public TTBannerAdOption setSlotConfig(ClickListener<AdSlot.Builder> slotConfig) {
        this.slotConfig = slotConfig;

        return this;
    }
}
