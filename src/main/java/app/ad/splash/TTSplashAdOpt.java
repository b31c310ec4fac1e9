package app.ad.splash;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import app.ad.core.AdType;
import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;

/**
 * TT splash option. It attaches the interaction listener each time an ad finishes loading.
 */
public class TTSplashAdOpt extends SplashAdOpt {
  public static final AdType AD_TYPE = new AdType(64, 8);


  public static final TTSplashAdOpt INSTANCE = new TTSplashAdOpt();

  public View skipView;

  public TTSplashAdOpt() {
    super("TTSplashAdOpt", AD_TYPE);
  }

  @Override
  public void verifyClasses(AdRequester adHelper) throws Throwable {
    super.verifyClasses(adHelper);
  }

  @Override
  public Class[] getAdClasses() {
    return new Class[]{
        TTAdNative.class,
        TTSplashAd.class,
    };
  }

  /**
   * Clears only skipView. The listener set on loaded ads stays in place.
   */
  public void reset() {
    skipView = null;
  }

  @Override
  public boolean matches(Object adObject) {
    return adObject instanceof TTSplashAd;
  }

  @Override
  public void onAdLoaded(AdRequester adHelper, LoadedAd loadedAd) {
    super.onAdLoaded(adHelper, loadedAd);
    TTSplashAd ttSplashAd = (TTSplashAd) loadedAd.adObject;
    if (skipView != null) {
      // 展示跳过按钮并设置为透明
      skipView.setVisibility(View.VISIBLE);
      skipView.setAlpha(0.01f);
    }
    ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
      @Override
      public void onAdClicked(View view, int type) {
        adHelper.onAdClicked(loadedAd.adObject);
      }

      @Override
      public void onAdShow(View view, int type) {
        adHelper.onAdShowed(loadedAd.adObject);
      }

      // Both skip and time-over report a close, so the requester sees a close on either path.
      @Override
      public void onAdSkip() {
        adHelper.onAdClosed(loadedAd.adObject);
      }

      @Override
      public void onAdTimeOver() {
        adHelper.onAdClosed(loadedAd.adObject);
      }
    });
    // The SDK's own countdown is turned off for every loaded ad, after the listener is attached.
    ttSplashAd.setNotAllowSdkCountdown();
  }
}
