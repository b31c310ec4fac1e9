package ad.interstitial.platform;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.activity.base.TTFullScreenVideoActivity;
import com.cs.bd.commerce.util.LogUtils;

import app.ad.core.AdType;
import app.ad.core.TtAdConfig;
import app.ad.request.AdRequester;

import flow.frame.lib.IAdHelper;

/**
 * Interstitial option that loads full-screen video ads through the TTAdSdk out-loader and passes
 * their events on to the controller.
 */
public class TTInterstitialVideoOpt extends InterstitialAdOpt {
  public static final AdType AD_TYPE = new AdType(64, 7);
  public static final TTInterstitialVideoOpt INSTANCE = new TTInterstitialVideoOpt();

  public TTInterstitialVideoOpt() {
    super("TTInterstitialVideoAdOpt", AD_TYPE);
  }

  @Override
  public boolean skipsOnceShow() {
    return true;
  }

  @Override
  public void configureLoader(AdRequester adRequester, IAdHelper.IAdLoader loader) {
    // This slot only goes into the loader config. The real request builds slot1 below with the
    // same sizes plus the unit id taken from the source.
    AdSlot slot = new AdSlot.Builder()
        .setSupportDeepLink(true)
        .setImageAcceptedSize(1080, 1920)
        .setOrientation(1)
        .setExpressViewAcceptedSize(500, 500)
        .build();
    loader.setTTAdCfg(new TtAdConfig(slot));
    loader.addFilterType(AD_TYPE);
    loader.addOutAdLoader(AD_TYPE, (context, listener, source) -> {
      LogUtils.d("TTInterstitialVideoAdOpt", "loadOutAd: 调用了 outLoader" + adRequester.tag + " source = " + source);
      AdSlot slot1 = new AdSlot.Builder()
          .setCodeId(source.getAdUnitId())
          .setSupportDeepLink(true)
          .setImageAcceptedSize(1080, 1920)
          .setExpressViewAcceptedSize(500, 500)
          .setOrientation(1)
          .build();
      TTAdSdk.getAdManager().createAdNative(context)
          .loadFullScreenVideoAd(slot1, new TtFullScreenVideoLoadListener(this, listener));
    });
  }

  @Override
  public Class[] getAdClasses() {
    return new Class[]{
        TTFullScreenVideoAd.class,
        TTFullScreenVideoActivity.class,
    };
  }

  @Override
  public boolean matches(Object adObject) {
    return adObject instanceof TTFullScreenVideoAd;
  }

  @Override
  public void show(InterstitialAdController controller, Activity activity, Context c, Object adObject) {
    final TTFullScreenVideoAd ttAd = (TTFullScreenVideoAd) adObject;
    // Replaces any listener left from an earlier show of the same ad object, so events reach only
    // this controller.
    ttAd.setFullScreenVideoAdInteractionListener(null);
    ttAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

      @Override
      public void onAdShow() {
        LogUtils.d("TTInterstitialVideoAdOpt", "onAdShow_reset: ");
        controller.onAdShowed(ttAd);
      }

      @Override
      public void onAdVideoBarClick() {
        LogUtils.d("TTInterstitialVideoAdOpt", "onAdVideoBarClick_reset: ");
        controller.onAdClicked(ttAd);
      }

      @Override
      public void onAdClose() {
        LogUtils.d("TTInterstitialVideoAdOpt", "onAdClose_reset: ");
        controller.onAdClosed(ttAd);
      }

      @Override
      public void onVideoComplete() {
        LogUtils.d("TTInterstitialVideoAdOpt", "onVideoComplete_reset: ");
        controller.onVideoPlayFinish(ttAd);
      }

      // Skips are only logged. The close is reported once, from onAdClose.
      @Override
      public void onSkippedVideo() {
        LogUtils.d("TTInterstitialVideoAdOpt", "onSkippedVideo_reset: ");
      }
    });
    // The listener is attached before showing so that events raised by the show itself are not
    // lost.
    ttAd.showFullScreenVideoAd(activity);
  }
}
