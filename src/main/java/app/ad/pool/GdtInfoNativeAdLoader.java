/*
 * Adds an outside loader for native express ads from the com.qq.e SDK to an IAdHelper loader.
 * configureLoader registers a filter and an out-loader for adType. When run, the out-loader builds
 * a NativeExpressAD from the server-sent source's init id and unit id, requests one ad and renders
 * it. Only a successful render reports onFinish; a null load result or a render failure goes
 * through onNoAD, which reports the error code as an exception. Exposure, click and close events
 * are forwarded to the same listener.
 */
package app.ad.pool;

import android.content.Context;

import com.cs.bd.commerce.util.LogUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import app.ad.core.AdType;
import app.ad.option.ViewAdOption;
import app.ad.request.AdRequester;
import common.util.CollectionUtils;

import flow.frame.lib.IAdHelper;

import java.util.List;

/**
 * 广点通NatvieAd
 */
public class GdtInfoNativeAdLoader extends ViewAdOption {
  /**
   * Platform type shared by the constructor, the filter and the out-loader registration.
   */
  public static final AdType adType = new AdType(62, 3);
  /**
   * Most recent NativeExpressAD; each loadOutAd call replaces it, and a render failure sets it to
   * null.
   */
  public NativeExpressAD nativeAd;

  public GdtInfoNativeAdLoader() {
    super("GDTInfoNativeAdOpt", adType);
  }

  @Override
  public boolean matches(Object ad) {
    // Matches only NativeExpressADView instances, the type handed to onFinish after rendering.
    return ad instanceof NativeExpressADView;
  }

  @Override
  public Class[] getAdClasses() {
    return new Class[]{NativeExpressADView.class};
  }

  @Override
  public void configureLoader(AdRequester requester, IAdHelper.IAdLoader loader) {
    super.configureLoader(requester, loader);
    loader.addFilterType(adType);
    loader.addOutAdLoader(adType, new IAdHelper.IAdOutLoader() {

      @Override
      public void loadOutAd(Context context, final IAdHelper.IOutLoaderListener listener, IAdHelper.IAdSource adSource) {
        LogUtils.d("GDTInfoNativeAdOpt", "loadOutAd: 服务器下发source " + adSource);
        String gdtAppid = adSource.getSourceInitId();
        String gdtPlacementId = adSource.getAdUnitId();
        // Requests full width and automatic height for the rendered view.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        nativeAd = new NativeExpressAD(context, adSize, gdtAppid, gdtPlacementId, new NativeExpressAD.NativeExpressADListener() {
          @Override
          public void onADLoaded(List<NativeExpressADView> ads) {
            // Only the first returned view is used. A null first view is turned into error -1000
            // through onNoAD.
            NativeExpressADView ad = CollectionUtils.first(ads);
            if (ad != null) {
              LogUtils.d("GDTInfoNativeAdOpt", "onADLoaded: 加载到广点通广告，触发渲染");
              // Loading alone is not success: the view must render, and the outcome arrives in
              // onRenderSuccess or onRenderFail.
              ad.render();
            } else {
              LogUtils.d("GDTInfoNativeAdOpt", "onADLoaded: 成功加载广点通native广告但是返回的对象为null");
              onNoAD(new AdError(-1000, "成功加载广点通native广告但是返回的对象为null"));
            }
          }

          @Override
          public void onRenderFail(NativeExpressADView ad) {
            LogUtils.d("GDTInfoNativeAdOpt", "onRenderFail: 渲染失败，判定为加载失败");
            // Code -1001 separates render failures from the -1000 null result; both reach the
            // listener as exceptions.
            onNoAD(new AdError(-1001, "成功加载native广告但是渲染失败，判定为失败"));
            nativeAd = null;
          }

          @Override
          public void onRenderSuccess(NativeExpressADView ad) {
            LogUtils.d("GDTInfoNativeAdOpt", "onRenderSuccess: 渲染成功，判定为最终加载成功");
            // The rendered view is the finished ad passed back to the IAdHelper listener.
            listener.onFinish(ad);
          }

          @Override
          public void onADExposure(NativeExpressADView ad) {
            LogUtils.d("GDTInfoNativeAdOpt", "onADExposure: 展示");
            listener.onAdShowed(ad);
          }

          @Override
          public void onADClicked(NativeExpressADView ad) {
            LogUtils.d("GDTInfoNativeAdOpt", "onADClicked: 点击");
            listener.onAdClicked(ad);
          }

          @Override
          public void onADClosed(NativeExpressADView ad) {
            LogUtils.d("GDTInfoNativeAdOpt", "onADClosed: 关闭");
            listener.onAdClosed(ad);
          }

          @Override
          public void onADLeftApplication(NativeExpressADView ad) {
            LogUtils.d("GDTInfoNativeAdOpt", "onADLeftApplication: ");
          }

          @Override
          public void onADOpenOverlay(NativeExpressADView ad) {
            LogUtils.d("GDTInfoNativeAdOpt", "onADOpenOverlay: ");
          }

          @Override
          public void onADCloseOverlay(NativeExpressADView ad) {
            LogUtils.d("GDTInfoNativeAdOpt", "onADCloseOverlay: ");
          }

          @Override
          public void onNoAD(AdError error) {
            // Only the error code reaches the listener; the message is just logged.
            listener.onException(error.getErrorCode());
            LogUtils.d("GDTInfoNativeAdOpt", "onNoAD: 加载广点通native广告失败，错误码" + error.getErrorCode(), "  错误信息：" + error.getErrorMsg());
          }
        }
        );
        // Asks for one ad; results arrive through the listener above.
        nativeAd.loadAD(1);
      }
    });
  }
}
