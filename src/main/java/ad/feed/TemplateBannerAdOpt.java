/*
 * Loads and displays TT template (express) banner ads. configureLoader registers an outside loader
 * for TEMPLATE_TYPE that requests one ad sized to the screen width and passes the result to
 * ExpressAdLoadListener. Later, createView extracts the express ad from the stored object and
 * returns its SDK-rendered view. The option is its own host and reports self-rendering, so
 * BannerViewConsumer wraps its view in the banner frame.
 */
package ad.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ralrobex.ad.commerce.view.ViewAdRequester;
import com.cs.bd.commerce.util.DrawUtils;
import com.cs.bd.commerce.util.LogUtils;

import app.ad.option.tt.NativeAdUtils;
import app.ad.core.AdType;
import app.ad.request.AdRequester;

import flow.frame.lib.IAdHelper;

public class TemplateBannerAdOpt extends ViewAdOpt implements AdViewProvider {

    /**
     * Serves as this option's ad type and also as the loader's filter type and outside-loader key.
     */
    public static final AdType TEMPLATE_TYPE = new AdType(64, 1);
    public static final TemplateBannerAdOpt INSTANCE;

    static {
        // 构造结果未被使用
        new AdType(64, 5);
        INSTANCE = new TemplateBannerAdOpt();
    }

    public TemplateBannerAdOpt() {
        super("TTTemplateAdOpt", TEMPLATE_TYPE);
    }

    @Override
    public boolean matches(Object adObject) {
        // Matches any object from which NativeAdUtils can extract an express ad.
        return NativeAdUtils.extractAd(adObject) != null;
    }
    
    @Override
    public void destroyAd(AdRequester adRequester, Object adObject) {
        super.destroyAd(adRequester, adObject);
        // Base cleanup runs first, then the SDK ads held in the object are destroyed.
        NativeAdUtils.destroyAds(adObject);
    }

    @Override
    public Class[] getAdClasses() {
        return new Class[]{TTNativeExpressAd.class};
    }

    @Override
    public void configureLoader(AdRequester adRequester, IAdHelper.IAdLoader adLoader) {
        adLoader.addFilterType(TEMPLATE_TYPE);
        adLoader.addOutAdLoader(TEMPLATE_TYPE, (context, loadListener, sdkConfig) -> {
            // Starts as raw screen pixels and is converted to dp after density is reset for the
            // loader context, then reduced by 36; for example 1080 px at density 3 gives 360 dp,
            // so 324 dp is requested.
            int width_DP = adRequester.getContext2().getResources().getDisplayMetrics().widthPixels;
            DrawUtils.resetDensity(context);
            width_DP = DrawUtils.px2dip(width_DP) - 36;
            AdSlot adSlot = new AdSlot.Builder()
                    //正式id
                    .setCodeId(sdkConfig.getAdUnitId())
                    // setExpressViewAcceptedSize模板广告的宽高（高度0=根据广告宽高比自适应高度）
                    .setExpressViewAcceptedSize(width_DP,0)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(640, 320)

                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .build();
            LogUtils.d(adRequester.tag, "prepare: 触发 信息流模板 outLoader加载，计算的 dp = " + width_DP);

            // A new native loader is created for each request, and the loader's listener is
            // reached only through ExpressAdLoadListener after rendering.
            TTAdSdk.getAdManager().createAdNative(context).loadNativeExpressAd(adSlot, new ExpressAdLoadListener(this, adRequester, loadListener));
        });
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container,
            Context context, Object adObject, ViewAdRequester requester,@Nullable Object doneText) {
        TTNativeExpressAd ad = NativeAdUtils.extractAd(adObject);
        // The carousel interval is set to 30,000 ms before the view is returned.
        ad.setSlideIntervalTime(30*1000);
        return ad.getExpressAdView();
    }

    @Override
    public boolean isSelfRendering() {
        return true;
    }

    @Override
    public ViewAdOpt getHost() {
        return this;
    }
}
