package app.ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cs.bd.commerce.util.LogUtils;
import com.qq.e.ads.splash.SplashAD;

import app.ad.core.AdType;
import app.ad.request.AdRequester;

import flow.frame.lib.IAdHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * GDT splash option. The caller sets activity and container on INSTANCE before prepare; skipView
 * and callback are optional.
 */
public class GdtSplashAdOpt extends SplashAdOpt {

  /**
   * This flag is static, so it holds the result of the last prepare or reset across every
   * instance.
   */
  public static boolean activeFlag;

  public static final AdType AD_TYPE = new AdType(62, 8);

  public static final GdtSplashAdOpt INSTANCE = new GdtSplashAdOpt();

  public GdtSplashAdOpt() {
    super("GDTSplashAdOpt", AD_TYPE);
  }

  @Override
  public Class[] getAdClasses() {
    return new Class[]{
        SplashAD.class,
    };
  }

  public SplashAD splashAd;
  public SplashCallback callback;
  public ViewGroup container;
  public Activity activity;
  public View skipView;
  public boolean exposed;
  public int splashState;


  /**
   * Unlike clearViews, this also drops skipView and the callback and clears the static active
   * flag.
   */
  public void reset() {
    activity = null;
    container = null;
    skipView = null;
    callback = null;
    activeFlag = false;
  }

  public static boolean isActive() {
    return activeFlag;
  }

  public void clearViews() {
    activity = null;
    container = null;
  }
  @Override
  public void destroyAd(AdRequester adHelper, Object adObject) {
    super.destroyAd(adHelper, adObject);
    LogUtils.i("GDTSplashAdOpt", "GDTSplashAdOpt destroy");
    // Only activity and container are cleared here. skipView, the callback and the active flag
    // stay until reset.
    clearViews();
    splashAd = null;
  }

  @Override
  public boolean matches(Object adObject) {
    return adObject instanceof SplashAD;
  }

  @Override
  public void configureLoader(AdRequester adRequester, IAdHelper.IAdLoader loader) {
    LogUtils.i("GDTSplashAdOpt", "GDTSplashAdOpt prepare");

    loader.setAdTypes(AD_TYPE);
    loader.addFilterType(AD_TYPE);
    adRequester.withStep(0);
    // Ad types and filter are already set at this point, but without activity or container no
    // out-loader is added and activeFlag keeps its old value.
    if (activity == null || container == null) {
      LogUtils.e("GDTSplashAdOpt", "activity and container must not be null");
      return;
    }
    activeFlag = true;
    if (skipView != null) {
      skipView.setVisibility(View.VISIBLE);
      // The skip view is shown but kept almost invisible, at alpha 0.01.
      skipView.setAlpha(0.01f);
    }
    adRequester.withStep(0);
    loader.addOutAdLoader(AD_TYPE, (context, listener, source) -> {
      LogUtils.w("GDTSplashAdOpt", "GDTSplashAdOpt", " addOutAdLoader");
      @SuppressWarnings("unused")
      Map<String, String> extraParams = new HashMap<>();
      // The lambda reads activity, skipView and container when the load runs rather than when
      // prepare runs, so a reset in between passes nulls.
      splashAd = new SplashAD(activity, skipView, source.getSourceInitId(), source.getAdUnitId(), new GdtSplashListener(this, adRequester, listener), 0);
      splashAd.fetchAndShowIn(container);
    });
  }
}
