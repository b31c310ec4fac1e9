/*
 * Loads interstitial express ads for one fixed AdType and shows them over an Activity. Each load
 * builds an AdSlot sized to the screen width, lets slotConfig adjust it and hands the result to a
 * new TTInterstitialLinker, which reports the load to the out listener. After loading, onAdLoaded
 * marks the ad as a dialog and starts rendering. showAd later detaches the ad's express view from
 * any old parent and then shows it.
 */
package app.ad.option.tt;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

import app.ad.core.AdType;
import app.ad.option.ActivityAdOption;
import app.ad.option.CachedAdOutLoader;
import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;
import app.ad.util.AdLog;
import app.ad.util.func.AdSlotConfigurer;
import app.util.callback.ClickListener;

import flow.frame.lib.IAdHelper;

import java.lang.reflect.Field;

public class TTInterstitialAdOption extends ActivityAdOption {

    public static final AdType TEMPLATE_TYPE = new AdType(64, 2);

    /**
     * Optional hook that is given the AdSlot builder; it is read each time loadOutAd runs.
     */
    public ClickListener<AdSlot.Builder> slotConfig;

    public TTInterstitialAdOption() {
        super("TTTemplateInterstitialOutOpt", TEMPLATE_TYPE);
    }

    @Override
    public void configureLoader(AdRequester requester, IAdHelper.IAdLoader loader) {
        loader.addFilterType(TEMPLATE_TYPE);
        loader.addOutAdLoader(TEMPLATE_TYPE, new CachedAdOutLoader() {
            @Override
            public void loadOutAd(Context applicationContext, IAdHelper.IOutLoaderListener outListener, IAdHelper.IAdSource data) {
                // The accepted express view width is the full screen width in dp.
                DisplayMetrics dm = applicationContext.getResources().getDisplayMetrics();

                AdLog.d("TTTemplateInterstitialOutOpt", "loadOutAd: metrics.widthPixels = " + dm.widthPixels);
                // Width in dp is pixels divided by density; for example, 1080 px at density 3.0
                // gives 360. The height is passed as 0.
                AdSlot.Builder builder = new AdSlot.Builder()
                        .setCodeId(data.getAdUnitId())
                        .setExpressViewAcceptedSize(dm.widthPixels / dm.density, 0)
                        .setAdCount(1)
                        .setImageAcceptedSize(640, 320)
                        //是否支持DeepLink
                        .setSupportDeepLink(true);
                AdSlotConfigurer.dispatch(TTInterstitialAdOption.this.slotConfig, builder);
                AdSlot slot = builder.build();

                // A fresh linker is made for each load and prepared with no ad yet. The load
                // callback fills in the ad through setAd.
                TTInterstitialLinker linker = new TTInterstitialLinker();
                linker.prepare(null, outListener);
                TTAdSdk.getAdManager().createAdNative(applicationContext).loadInteractionExpressAd(slot, linker);
            }
        });
    }

    @Override
    public void showAd(AdRequester requester, Activity curActivity, Context applicationContext, Object adObject) {
        TTNativeExpressAd expressAd = NativeAdUtils.extractAd(adObject);

        // Runs before showing so the express view has no parent when showInteractionExpressAd is
        // called.
        removeExpressViews(expressAd);
        //在获取到广告后展示
        expressAd.showInteractionExpressAd(curActivity);
    }

    @Override
    public void onAdLoaded(AdRequester requester, LoadedAd ad) {
        super.onAdLoaded(requester, ad);
        // Rendering starts here, after the load, rather than in the loader. The extra under
        // ad_label.is_dialog marks the ad as shown as a dialog.
        ad.putExtra("ad_label.is_dialog", true);
        NativeAdUtils.extractAd(ad.adObject).render();
    }

    @Override
    public boolean matches(Object ad) {
        // Accepts a single express ad or a list headed by one.
        return NativeAdUtils.extractAd(ad) != null;
    }

    @Override
    public void destroyAd(AdRequester requester, Object ad) {
        super.destroyAd(requester, ad);
        NativeAdUtils.destroyAds(ad);
    }

    @Override
    public Class[] getAdClasses() {
        return new Class[]{TTInteractionAd.class};
    }

    // 通过反射把广告内部的 NativeExpressView 从其父布局中移除
    public final void removeExpressViews(TTNativeExpressAd ad) {
        // getDeclaredFields covers only the fields declared by the runtime class itself, not those
        // of its superclasses.
        Class adCls = ad.getClass();
        Field[] fs = adCls.getDeclaredFields();
        for (int i = 0, n = fs.length; i < n; i++) {
            Field f = fs[i];
            // Any field typed as NativeExpressView or a subclass counts, and each such view that
            // has a parent is removed from it.
            if (NativeExpressView.class.isAssignableFrom(f.getType())) {
                AdLog.d(name, "reflectRemoveView: 检测到NativeExpressView");
                try {
                    f.setAccessible(true);
                    NativeExpressView obj = (NativeExpressView) f.get(ad);
                    ViewGroup vg = (ViewGroup) obj.getParent();
                    if (vg != null) {
                        AdLog.d(name, "reflectRemoveView: NativeExpressView存在父布局，现从父布局中移除");
                        vg.removeView(obj);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

     /**
     * 对AdSlotBuilder进行配置
     */
    public TTInterstitialAdOption setSlotConfig(ClickListener<AdSlot.Builder> slotConfig) {
        this.slotConfig = slotConfig;

        return this;
    }
}
