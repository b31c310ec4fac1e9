package app.ad.splash;

import com.cs.bd.commerce.util.LogUtils;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import app.ad.request.AdRequester;

import flow.frame.lib.IAdHelper;

/**
 * Routes GDT splash events to the requester, the out-loader listener and the option's optional
 * SplashCallback.
 */
public class GdtSplashListener implements SplashADListener {
  public final GdtSplashAdOpt splashOpt;
  public final AdRequester adHelper;
  public final IAdHelper.IOutLoaderListener outListener;

  public GdtSplashListener(GdtSplashAdOpt splashOpt, AdRequester adHelper, IAdHelper.IOutLoaderListener outListener) {
    this.splashOpt = splashOpt;
    this.adHelper = adHelper;
    this.outListener = outListener;
  }

  @Override
  public void onADClicked() {
    LogUtils.i("GDTSplashAdOpt", "GDTSplashAdOpt onADClicked");
    adHelper.onAdClicked(splashOpt.splashAd);
  }

  @Override
  public void onADDismissed() {
    LogUtils.i("GDTSplashAdOpt", "GDTSplashAdOpt onADDismissed");
    // The callback is null after reset or when none was set, so every use checks it first.
    if (splashOpt.callback != null) {
      splashOpt.callback.onSplashClosed();
    }
    adHelper.onAdClosed(splashOpt.splashAd);
  }

  @Override
  public void onADExposure() {
    LogUtils.i("GDTSplashAdOpt", "GDTSplashAdOpt onADExposure");
  }

  @Override
  public void onADLoaded(long expireTimestamp) {
    LogUtils.i("GDTSplashAdOpt", "GDTSplashAdOpt onADLoaded");
    // onFinish is called here and again in onADPresent, so one ad can reach the out-loader
    // listener twice.
    outListener.onFinish(splashOpt.splashAd);
  }

  @Override
  public void onADPresent() {
    LogUtils.i("GDTSplashAdOpt", "GDTSplashAdOpt onADPresent");
    splashOpt.exposed = true;
    outListener.onFinish(splashOpt.splashAd);
    adHelper.onAdShowed(splashOpt.splashAd);
    // splashState changes to 2 only after the showed event has been reported.
    splashOpt.splashState = 2;
  }

  @Override
  public void onADTick(long millisUntilFinished) {
    LogUtils.i("GDTSplashAdOpt", "GDTSplashAdOpt onADTick ： " + millisUntilFinished);
    if (splashOpt.callback != null) {
      splashOpt.callback.onCountdownTick(millisUntilFinished);
    }
  }

  @Override
  public void onNoAD(AdError adError) {
    LogUtils.i("GDTSplashAdOpt", "GDTSplashAdOpt onNoAD detail : " + adError.getErrorMsg() + ", code : " + adError.getErrorCode());
    splashOpt.exposed = false;
    // Error code 2001 still clears exposed, but sends no fail report, does not reset the requester
    // and leaves splashState unchanged.
    if (adError.getErrorCode() != 2001) {
      adHelper.onAdFail(adError.getErrorCode());
      adHelper.reset();
      splashOpt.splashState = 3;
    }
  }
}
