/*
 * Loads template ads through the ad SDK for the ad types given at construction, and plugs that
 * loader into an IAdHelper loader. configureLoader builds one out-loader shared by all those
 * types. It builds an AdSlot for the source's unit id, lets an optional slotConfigurator change
 * the builder, requests a single ad and then renders it. A result reaches the framework listener
 * only after rendering: render success hands the ad to onFinish, while SDK errors, an empty list
 * and render failures all go to onException. Clicks and shows are forwarded to the requester, and
 * destroyAd tears the ad down through NativeAdUtils.
 */
package app.ad.option.tt;

import android.content.Context;
import android.view.View;

import androidx.annotation.Size;

import app.ad.core.AdType;
import app.ad.option.ViewAdOption;
import app.ad.request.AdRequester;
import app.ad.util.AdLog;
import common.util.CollectionUtils;
import app.ad.util.func.AdSlotConfigurer;
import app.util.callback.ClickListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import flow.frame.lib.IAdHelper;

import java.util.List;

public class TtTemplateOutOpt extends ViewAdOption {
  /**
   * Optional hook applied to each AdSlot.Builder before it is built; it is read when each request
   * starts, so set it before loading.
   */
  public ClickListener<AdSlot.Builder> slotConfigurator;

  public TtTemplateOutOpt(@Size(min = 1) AdType... adTypes) {
    super("TTTemplateOutOpt", adTypes);
  }

  @Override
  public void destroyAd(AdRequester requester, Object adObject) {
    super.destroyAd(requester, adObject);
    NativeAdUtils.destroyAds(adObject);
  }

  @Override
  public Class[] getAdClasses() {
    return new Class[] { TTNativeExpressAd.class };
  }

  /**
   * Accepts an object when NativeAdUtils can extract an ad from it; AdRequester.findOpt relies on
   * this to pick the option that owns a loaded ad.
   */
  @Override
  public boolean matches(Object adObject) {
    return NativeAdUtils.extractAd(adObject) != null;
  }

  @Override
  public void configureLoader(AdRequester requester, IAdHelper.IAdLoader loader) {
    IAdHelper.IAdOutLoader loaderImpl = new IAdHelper.IAdOutLoader() {

      @Override
      public void loadOutAd(Context context, IAdHelper.IOutLoaderListener listener, IAdHelper.IAdSource source) {
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(source.getAdUnitId())
                .setSupportDeepLink(true)
                .setSupportDeepLink(true)
                .setAdCount(1);
        // Runs after the defaults, so any value the configurator sets replaces them.
        AdSlotConfigurer.dispatch(slotConfigurator, builder);
        AdSlot adSlot = builder.build();
        TTAdSdk.getAdManager().createAdNative(context).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
          @Override
          public void onError(int code, String message) {
            AdLog.info(requester.tag, "onError: 加载穿山甲模板banner失败，错误码= " + code + "  msg=" + message);
            listener.onException(code);
          }

          @Override
          public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // Only the first ad is used; a null or empty result becomes error code -1, so the
            // listener still hears a failure.
            TTNativeExpressAd ad = CollectionUtils.firstOf(ads);
            if (ad == null) {
              onError(-1, "获取到空的广告列表");
              return;
            }
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
              @Override
              public void onAdClicked(View view, int type) {
                requester.onAdClicked(ad);
              }

              @Override
              public void onAdShow(View view, int type) {
                requester.onAdShowed(ad);
              }

              @Override
              public void onRenderFail(View view, String s, int code) {
                AdLog.info(requester.tag, "onRenderFail: 渲染失败 s = " + s + " code = " + code + ",判定为加载失败");
                listener.onException(code);
              }

              @Override
              public void onRenderSuccess(View view, float v, float v1) {
                AdLog.info(requester.tag, "onRenderSuccess: 渲染成功" + v1 + ",判定为加载成功");
                listener.onFinish(ad);
              }
            });
            // The load stays pending until rendering ends, so a render failure counts as a failed
            // load rather than a loaded ad.
            ad.render();
          }
        });
      }
    };
    // Each type is registered as a filter and bound to the same loader instance.
    for (AdType adType : adTypes) {
      loader.addFilterType(adType);
      loader.addOutAdLoader(adType, loaderImpl);
    }
  }

  public TtTemplateOutOpt setSlotConfigurator(ClickListener<AdSlot.Builder> configurator) {
    slotConfigurator = configurator;
    return this;
  }
}
