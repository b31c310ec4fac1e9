/*
 * Holds a lazily created singleton pool of ads and keeps it filled; the constructor adds one lucky
 * wheel reward ad. Listeners set on each ad do two jobs: a failure schedules a 10 second retry of
 * that ad, and readiness changes are published through LiveData. A network receiver triggers
 * prepareAll after a ping-based change while an activity is active, and an activity-life receiver
 * triggers it on resume. prepareAll resets stale loaded ads and requests new loads while fewer
 * than getCacheLimit ads are ready. getReadyAd hands out the first ready ad, or starts a refill
 * and returns null.
 */
package app.ad.pool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cs.bd.commerce.util.thread.CustomThreadExecutorProxy;
import com.cs.bd.dalnetro.core.helper.ActivityLifeReceiver;

import dalnetro.sdk.DalneTroCore;
import app.ads.pool.AdLoadListener;
import app.ads.pool.AdPipelines;
import app.ads.pool.LuckyWheelRewardAd;
import app.ads.pool.PoolAd;
import app.util.Logger;

import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;
import base.frame.handler.DelayHandler;
import common.util.CollectionUtils;

import flow.frame.ad.dummy.DummyActivity;
import flow.frame.receiver.BaseReceiver;
import flow.frame.receiver.NetworkReceiver;

import java.util.ArrayList;

/**
 * 广告池
 */
public class AdPool {

  /**
   * Posted true when a template attaches. On a failure it is posted with whether any pooled ad is
   * still ready. It is exposed read-only through getReadyLiveData, and postValue lets these
   * callbacks post from any thread.
   */
  private final MutableLiveData<Boolean> readyState = new MutableLiveData<>();
  /**
   * Read during field initialisation, so DalneTroCore must be initialised before the first
   * getInstance.
   */
  private final Context context = DalneTroCore.getInstance().getContext();
  /**
   * Activity lifecycle tracker; its isAnyActive gates both network-driven refills and timed
   * retries, so neither loads while no activity is active.
   */
  public final ActivityLifeReceiver lifeReceiver;
  private BaseReceiver networkReceiver;
  private final DummyActivity dummyActivity;
  /**
   * Pool members in insertion order, filled only in the constructor. getReadyAd returns the first
   * ready one, so earlier entries win.
   */
  private final ArrayList<PoolAd> adList;

  private static volatile AdPool instance = null;

  /**
   * 获取单例
   */
  public static AdPool getInstance() {
    // Double-checked locking: the volatile field lets the unlocked check see a fully built pool,
    // and the second check inside the lock stops two threads from both constructing one.
    if (instance == null) {
      synchronized (AdPipelines.class) {
        if (instance == null) {
          instance = new AdPool();
        }
      }
    }
    return instance;
  }

  public AdPool() {
    this.dummyActivity = new DummyActivity(context);
    this.adList = new ArrayList<>();
    AdLoadListener cacheLoaderListener = new AdLoadListener();

    // Built on the DummyActivity wrapping the application context, with a timeout value of 30_000
    // and the shared cache loader listener.
    LuckyWheelRewardAd luckyWheelRewardAd = new LuckyWheelRewardAd(dummyActivity, DalneTroCore.getInstance().getParams());
    luckyWheelRewardAd.setTimeout(30_000L);
    luckyWheelRewardAd.setCacheLoaderListener(cacheLoaderListener);
    adList.add(luckyWheelRewardAd);

    if (CollectionUtils.isEmpty(adList)) {
      Logger.warn("AdPool", "newAdPool: 警告，当前没有任何可用的广告平台============================================");
      Logger.warn("AdPool", "newAdPool: 警告，当前没有任何可用的广告平台============================================");
      Logger.warn("AdPool", "newAdPool: 警告，当前没有任何可用的广告平台============================================");
      Logger.warn("AdPool", "newAdPool: 警告，当前没有任何可用的广告平台============================================");
    }

    // 为每个广告监听事件
    AdRequester.AdRequesterListener listener = new AdRequester.AdRequesterListener() {

      @Override
      public void onFailed(AdRequester requester, int errorCode) {
        super.onFailed(requester, errorCode);
        // Every failure arms, or re-arms, the requester's retry timer.
        armRetryTimer(requester);
      }
    };

    AdRequester.AdRequesterListener listener1 = new AdRequester.AdRequesterListener() {

      @Override
      public void onTemplateAttached(AdRequester requester, LoadedAd template) {
        super.onTemplateAttached(requester, template);
        readyState.postValue(true);
      }

      @Override
      public void onFailed(AdRequester requester, int errorCode) {
        super.onFailed(requester, errorCode);
        // A single failure does not mean the pool is empty, so readiness is recomputed over all
        // ads. For example, with two ads where one failed and the other is ready, true is posted;
        // with none ready, false.
        boolean anyReady = false;
        for (PoolAd ad : adList) {
          if (ad.isReady()) {
            anyReady = true;
            break;
          }
        }
        readyState.postValue(anyReady);
      }
    };

    // setListener is called with both listeners on every ad: the first drives retries and the
    // second drives readyState.
    for (PoolAd obj : adList) {
      obj.asPoolAd().setListener(listener);
      obj.asPoolAd().setListener(listener1);
    }

    this.networkReceiver = new NetworkReceiver() {
      @Override
      public void onNetworkChanged(Context context, boolean fromPing) {
        super.onNetworkChanged(context, fromPing);
        // A refill starts only when the change came from a ping and some activity is active.
        if (fromPing && lifeReceiver.isAnyActive()) {
          prepareAll();
        }
      }
    };
    this.networkReceiver.register(context);

    this.lifeReceiver = new ActivityLifeReceiver() {
      @Override
      public void handleLife(int life, String currentActivityName, boolean isSystemApp, boolean isTransparentApp) {
        super.handleLife(life, currentActivityName, isSystemApp, isTransparentApp);
        // Per the log text, life 1 is a resume and 2 a pause. Only a resume triggers a refill, and
        // it is posted to the main thread.
        if (1 == life) {
          Logger.debug("AdPool", "resume_ActLife: ", currentActivityName);
          CustomThreadExecutorProxy.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
              prepareAll();
            }
          });
        } else if (2 == life) {
          Logger.debug("AdPool", "pause_ActLife: ", currentActivityName);
        }
      }
    };
    this.lifeReceiver.register(context);
  }

  /**
   * 测试广告池中已经加载好了多少条广告
   *
   * @return 广告的有效数量
   */
  public int countReady() {
    int count = 0;
    for (PoolAd ad : adList) {
      if (ad.isReady()) {
        count++;
      }
    }
    return count;
  }

  /**
   * Whether some ad of the pool is loading now.
   */
  public boolean isLoading() {
    for (PoolAd ad : adList) {
      if (ad.asPoolAd().isLoading()) {
        return true;
      }
    }
    return false;
  }

  /**
   * 确认当前广告池是否满足需要
   */
  public void prepareAll() {
    // When the SDK params block ads, nothing is reset, logged as ready or requested.
    if (DalneTroCore.getInstance().getParams().isBlockAd()) {
      Logger.debug("AdPool", "已经禁止广告加载");
      return;
    }
    int readyAdCount = 0;
    StringBuilder builder = new StringBuilder();
    for (PoolAd ad : adList) {
      // A loaded ad that is neither ready nor on screen is treated as stale and reset, so prepare
      // can load it again. A showing ad is left alone, and an ad that has not loaded is only
      // logged.
      if (ad.isLoaded2()) {
        if (ad.isReady()) {
          readyAdCount++;
          builder.append(ad.getName()).append("-").append(ad.getAdId()).append("-").append("ready").append("    ");
        } else if (!ad.isShowing()) {
          ad.reset();
          builder.append(ad.getName()).append("-").append(ad.getAdId()).append("-").append("reset").append("    ");
        }
      } else {
        builder.append(ad.getName()).append("-").append(ad.getAdId()).append("-").append("notLoaded").append("    ");
      }
    }
    Logger.debug("AdPool", "prepareAll: 当前广告状态:", builder);
    // With one ad the limit is 1: zero ready ads triggers prepare on every ad, and one ready ad
    // skips all requests.
    if (readyAdCount < getCacheLimit()) {
      Logger.debug("AdPool", "prepareAll: 当前已缓存的广告 = ", readyAdCount, " 发起新的请求");
      for (PoolAd ad : adList) {
        // prepare is called on every ad, including ones already ready or loading; what happens
        // then is decided by each ad.
        ad.prepare();
      }
    } else {
      Logger.debug("AdPool", "prepareAll: 当前已经存在 >=" + getCacheLimit() + " 条广告，不再发起新的请求");
    }
  }

  /**
   * 获取广告池内广告数量限制，广告池里的广告最多存在 getCacheLimit 条
   *
   * @return 广告数量限制
   */
  public int getCacheLimit() {
    // Pool size capped at 2: one ad gives a limit of 1, and three ads would give 2.
    return Math.min(CollectionUtils.size(adList), 2);
  }


  /**
   * 若获取不到广告则尝试加载
   *
   * @return 已加载好的广告，没有则为 null
   */
  @Nullable
  public PoolAd getReadyAd() {
    PoolAd template = null;
    for (PoolAd ad : adList) {
      // The loading indicator is turned off on each lucky wheel ad visited up to and including the
      // first ready one.
      if (ad instanceof LuckyWheelRewardAd) {
        ((LuckyWheelRewardAd) ad).setShowLoading(false);
      }
      if (ad.isReady()) {
        template = ad;
        break;
      }
    }
    if (template != null) {
      // Callbacks left on the ad are cleared before it is handed to this caller.
      template.asPoolAd().clearCallbacks();
      return template;
    } else {
      // 没有缓存好的计划重新加载一波
      prepareAll();
      return null;
    }
  }

  /**
   * 在 AdRequester 加载失败的时候，安排在 10 秒后重试
   *
   * @param requester 加载失败的 {@link AdRequester}
   */
  @SuppressLint("HandlerLeak")
  private void armRetryTimer(AdRequester requester) {
    // A destroyed requester gets no timer, so a failure after destroy never schedules a retry.
    if (requester.isDestroyed()) {
      // 若 AdRequester 已经被销毁
      return;
    }

    // The requester's payload holds its timer, so each requester builds one DelayHandler and
    // reuses it on later failures.
    DelayHandler timer = (DelayHandler) requester.getPayload();
    if (timer == null) {
      timer = new DelayHandler() {
        @Override
        public void onTimeout(Message msg) {
          // 重试的时候，先检查一遍广告池内有没有完成的广告
          int validAd = countReady();
          if (validAd < getCacheLimit()) {
            // 如果广告池内的广告少于限制的数量则进行重试加载广告
            if (lifeReceiver.isAnyActive()) {
              // 如果当前存在活动的界面则直接发起重新请求
              Logger.debug(requester.tag, "onAdFailed: ", requester, "广告请求失败，延迟五秒结束且当前界面处于 resume 状态，发起重试");
              // Only this failed requester is reloaded, not the whole pool.
              requester.prepare();
            } else {
              // 如果没有活动的界面则不进行重试
              Logger.debug(requester.tag, "onAdFailed: ", requester, "广告请求失败，延迟五秒结束但当前界面处于 pause 状态，暂停重试");
            }
          } else {
            // 如果当前已经有不少于限制数量的广告，则不进行重试
            Logger.debug(requester.tag, "onAdFailed: ", requester, "广告请求失败，延迟五秒结束但是当前已经有", validAd, "条缓存好的广告，不再处理");
          }
        }
      };
      requester.setPayload(timer);
    }
    // Scheduled for 10_000. For example, if another ad becomes ready in the meantime and the limit
    // is 1, the timer still fires, but the retry is skipped.
    timer.schedule(10_000L);
  }

  /**
   * 暴露出的 {@link #readyState} 的视图，形式为 {@link LiveData}
   *
   * @return readyState 的视图
   */
  public LiveData<Boolean> getReadyLiveData() {
    return readyState;
  }
}
