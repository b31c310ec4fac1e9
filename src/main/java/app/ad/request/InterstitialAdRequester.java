/*
 * Requester for interstitial ads, shown through an ActivityAdOption. It adds a fixed one-hour
 * expiry on the loaded ad, records show statistics when the ad is shown, and can treat closing as
 * the end of video play. show2 marks the held ad with an "ad_label.once_show" extra, so only the
 * first show of a given ad returns true.
 */
package app.ad.request;

import android.app.Activity;
import android.content.Context;

import app.ad.option.ActivityAdOption;
import app.ad.option.AdOption;
import app.ad.util.AdLog;

import flow.frame.lib.Env;
import flow.frame.lib.IAdHelper;

import java.util.concurrent.TimeUnit;

public class InterstitialAdRequester extends AdRequester {
  /**
   * One hour in milliseconds, measured from the loaded ad's createdAt.
   */
  public static final long EXPIRE_MILLIS = TimeUnit.HOURS.toMillis(1);

  public boolean finishOnClose;

  public InterstitialAdRequester(String prefix, Context context, Env env, int adId, AdOption... adOptions) {
    super(prefix, context, env, adId, adOptions);
  }

  @Override
  public void dispatchLoadFail(int code) {
    super.dispatchLoadFail(code);
  }

  @Override public AdRequester withStep(final int attempts) {
    setLoadStrategy(new AdLoadStrategy() {
      // Builds the RetryLoader for this requester directly and starts it for attempts + 1 loads,
      // replacing any earlier strategy.
      @Override public void load(IAdHelper.IAdLoader loader, AdRequester client) {
        new RetryLoader(tag, loader, InterstitialAdRequester.this, attempts + 1).launch();
      }
    });
    return this;
  }

  @Override public void onAdClosed(Object id) {
    if (finishOnClose) {
      // With finishOnClose set, listeners get the video-finished event before the closed event.
      onVideoPlayFinish(id);
    }
    super.onAdClosed(id);
  }

  @Override public void onAdShowed(Object id) {
    super.onAdShowed(id);
    reportShow();
  }

  public InterstitialAdRequester enableFinishOnClose() {
    finishOnClose = true;
    return this;
  }

  public boolean isOnceShow() {
    LoadedAd loaded = getHolder();
    return loaded != null && Boolean.TRUE.equals(loaded.getExtra("ad_label.once_show"));
  }

  public boolean isExpired() {
    LoadedAd loadedAd = getHolder();
    //-1 表示尚未加载到广告
    long adShowStamp = loadedAd != null ? loadedAd.createdAt : -1;
    // Uses >= 0 rather than > 0, so a createdAt of 0 still counts; e.g. createdAt t0 expires once
    // now exceeds t0 + 3600000.
    return adShowStamp >= 0 && System.currentTimeMillis() - adShowStamp > EXPIRE_MILLIS;
  }

  @Override public boolean checkWasted(boolean destroyNow) {
    if (isExpired()) {
      if (destroyNow) {
        AdLog.info(tag, "checkWasted: 已加载的广告超时，立即销毁");
        destroyAd();
      } else {
        AdLog.info(tag, "checkWasted: 已加载的广告超时，暂时不销毁");
        reset();
      }
      return true;
    }
    return false;
  }

  public boolean show2(Activity activity, Context context) {
    LoadedAd loaded = getHolder();
    boolean show = false;
    if (loaded != null) {
      // The flag is read before it is set, so the first call sees null and returns true; later
      // calls still show the ad but return false.
      Object onceShow = loaded.getExtra("ad_label.once_show");
      AdLog.info(tag, "show: 调用插屏展示, onceShow = ", onceShow);
      ActivityAdOption opt = (ActivityAdOption) loaded.option;
      opt.showAd(this, activity, context, loaded.adObject);
      loaded.putExtra("ad_label.once_show", Boolean.TRUE);
      show = onceShow == null;
    }
    return show;
  }
}
