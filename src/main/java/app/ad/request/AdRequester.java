/*
 * Drives one ad slot: it filters the offered AdOptions, runs a state machine of AdState objects
 * and turns framework callbacks into AdRequesterListener events. Each public operation (prepare,
 * reset, destroyAd, getHolder) and each load result is forwarded to the current state, so its
 * effect depends on whether the requester is idle, loading, loaded or destroyed. Loading is
 * delegated to an AdLoadStrategy, which calls back into load-time settings through
 * applyLoaderConfig. Listeners live in a CompositeListener; clearCallbacks empties it when the
 * requester is reset or destroyed, and AdSession ties a listener group to a CleanupRegistry.
 */
package app.ad.request;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import app.ad.option.AdOption;
import app.lifecycle.CleanupCallback;
import app.lifecycle.CleanupRegistry;
import app.core.task.TaskScheduler;
import app.ad.util.AdLog;
import common.util.CollectionUtils;
import app.core.util.StateHolder;
import app.util.callback.ClickListener;

import flow.frame.lib.AdHook;
import flow.frame.lib.Env;
import flow.frame.lib.IAdHelper;
import flow.frame.lib.IAdHook;

import java.util.ArrayList;
import java.util.List;

public class AdRequester extends AdListenerAdapter {
  /**
   * Runs one plain load with no retries; withStep replaces it with a retrying strategy.
   */
  public static final AdLoadStrategy defaultStrategy = new AdLoadStrategy() {
    @Override
    public void load(IAdHelper.IAdLoader loader, AdRequester client) {
      loader.load(client);
    }
  };
  /**
   * Cached hook shared by every requester; filled on first use by getAdHook.
   */
  public static IAdHook adHook;

  //广告事件回调的分发
  public final CompositeListener eventDispatcher = new CompositeListener();
  public final Context context;
  //创建此对象时，列出的可用的广告源
  public final List<AdOption> options;
  public final Env env;
  public final StateHolder<AdState> stateHolder;
  //此对象的日志标识
  public final String tag;
  //放置用户自定义信息的地方
  public Object payload;
  public final int adId;
  public Long timeout = null;
  //加载策略
  public AdLoadStrategy loadStrategy = defaultStrategy;
  //缓存层加载回调
  public IAdHelper.ICacheAdOutLoaderListener cacheLoaderListener;
  //注册到 CleanupRegistry 的销毁回调，触发时销毁广告
  public CleanupCallback cleanupCallback;

  public AdRequester(String prefix, Context context, Env env, int adId, AdOption... adOptions) {
    // The identity hash in the tag keeps logs of requesters with the same adId apart.
    this.tag = prefix + "_adId" + adId + "_" + hashCode();
    this.context = context;
    this.adId = adId;
    this.env = env;
    int count = CollectionUtils.lengthOf(adOptions);
    // A null or empty option array is rejected at once, but a non-empty array whose options are
    // all dropped below still builds an instance, which then starts destroyed.
    if (count == 0) {
      throw new IllegalArgumentException("可用的opt数量为0，无法正常构建requester实例");
    }
    options = new ArrayList<>(count);
    for (int i = 0; i < count; i++) {
      AdOption adOpt = adOptions[i];
      // An option is kept only if the hook accepts it and verifyClasses does not throw; a throwing
      // option is logged and skipped so the others can still load.
      if (getAdHook().acceptAd(adOpt)) {
        try {
          adOpt.verifyClasses(AdRequester.this);
          options.add(adOpt);
        } catch (Throwable throwable) {
          AdLog.info(tag, "onStart: 尝试添加adOpt:", adOpt.getName(), "时发生异常，移除本广告类型加载:" + throwable);
        }
      }
    }
    AdLog.info(tag, "AdRequester: 创建对象，使用 adId = " + adId);
    // Every state handed to this callback is bound to this requester and gets its log tag before
    // it is used.
    stateHolder = new StateHolder<>(new ClickListener<AdState>() {
      @Override public void onClick(AdState t) {
        t.attach(AdRequester.this);
      }
    });
    int size = CollectionUtils.sizeOf(options);
    if (size > 0) {
      AdLog.info(tag, "AdRequester: 创建完毕，可请求的 opt 个数为: ", size);
      stateHolder.begin(IdleState.class);
    } else {
      AdLog.info(tag, "AdRequester: 创建完毕，但不存在可请求的 opt，判定为状态异常，直接销毁");
      stateHolder.begin(DestroyedState.class);
    }
  }

  public static @NonNull IAdHook getAdHook() {
    // Falls back to IAdHook.EMPTY when the lookup throws or returns null, so callers never receive
    // null.
    if (adHook == null) {
      try {
        adHook = AdHook.getInstance();
      } catch (Throwable throwable) {
        AdLog.warn("AdRequester", "getAdHook: 当前运行环境不存在 AdHook 实现类，使用空实现替代");
      }
      if (adHook == null) {
        adHook = IAdHook.EMPTY;
      }
    }
    return adHook;
  }

  public void attachTemplate(LoadedAd ad) {
    eventDispatcher.onTemplateAttached(this, ad);
  }

  public LoadedAd getHolder() {
    return stateHolder.current().getTemplateOption();
  }

  public int getAdId() {
    return adId;
  }

  public void dispatchLoadFail(int code) {
    eventDispatcher.onFailed(this, code);
  }

  public void destroyAd() {
    stateHolder.current().destroy();
  }

  public Context getContext2() {
    return context;
  }

  public Object getPayload() {
    return payload;
  }

  public final CleanupCallback getCleanupCallback() {
    if (cleanupCallback == null) {
      // Created once and reused, so registering it with a registry more than once passes the same
      // object.
      cleanupCallback = new CleanupCallback() {
        @Override public void onCleanup() {
          destroyAd();
        }
      };
    }
    return cleanupCallback;
  }

  public String getLogTag() {
    return stateHolder.current().logTag;
  }

  public boolean isDestroyed() {
    return stateHolder.current() instanceof DestroyedState;
  }

  public boolean isLoading() {
    return stateHolder.current() instanceof LoadingState;
  }

  /**
   * 通知监听者，当前对象已进入销毁状态
   */
  public void notifyDestroyed() {
    eventDispatcher.onDestroyed(this);
  }

  public void clearCallbacks() {
    AdLog.info(tag, "clear 清空回调");
    eventDispatcher.reset2();
  }

  /**
   * Uses a one-hour limit; InterstitialAdRequester overrides this with its own expiry check.
   */
  public boolean checkWasted(boolean destroyNow) {
    return checkExpired(DateUtils.HOUR_IN_MILLIS, destroyNow);
  }

  public boolean checkExpired(long millis, boolean destroyNow) {
    LoadedAd loadedAd = getHolder();
    //-1 表示尚未加载到广告
    long adShowStamp = loadedAd != null ? loadedAd.createdAt : -1;
    // Expires only when a limit above zero is set and an ad is held; e.g. millis 3600000 with
    // createdAt at t0 expires once now exceeds t0 + 3600000. With destroyNow false the state is
    // reset instead, so the requester can load again.
    if (millis > 0 && adShowStamp > 0 && System.currentTimeMillis() - adShowStamp > millis) {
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

  @Override public void onAdClicked(Object id) {
    super.onAdClicked(id);
    AdLog.info(tag, "onAdClicked: ");
    // The click is reported through the loaded ad before listeners hear it.
    reportClick();
    eventDispatcher.onClicked(this);
  }

  @Override public void onAdClosed(Object id) {
    super.onAdClosed(id);
    AdLog.info(tag, "onAdClosed: ");
    eventDispatcher.onClosed(this);
  }

  @Override public final void onAdFail(int code) {
    super.onAdFail(code);
    Integer.valueOf(code);
    // Load results go to the current state, which treats them as normal only while loading.
    stateHolder.current().onAdFailed(code);
  }

  @Override public final void onAdInfoFinish(boolean isAd, IAdHelper.IAdItem ad) {
    super.onAdInfoFinish(isAd, ad);
    stateHolder.current().onAdInfoFinished(ad);
  }

  /**
   * 在异常状态下加载到广告时，找到对应的 opt 主动销毁该广告
   */
  public void destroyUnexpectedAd(AdState state, IAdHelper.IAdItem ad) {
    AdLog.info(state.logTag, "onAdLoadedInErrState: 异常状态主动销毁广告");
    Object adObject = ad.getAdObject();
    AdOption adOpt = findOpt(adObject, ad.getAdSource(), ad.getAdType());
    if (adOpt != null) {
      adOpt.destroyAd(this, adObject);
      AdLog.info(state.logTag, "onAdLoadedInErrState: 主动销毁结束");
    } else {
      AdLog.warn(state.logTag, "onAdLoadedInErrState: 无找到能够处理", adObject, "的opt，销毁失败");
    }
  }

  @Override public void onAdShowed(Object id) {
    super.onAdShowed(id);
    AdLog.info(tag, "onAdShowed: ");
    eventDispatcher.onShown(this);
  }

  @Override
  public void onVideoPlayFinish(Object id) {
    super.onVideoPlayFinish(id);
    AdLog.info(tag, "onVideoPlayFinish: ");
    eventDispatcher.onVideoFinished(this);
  }

  /**
   * A delay of 0 still goes through TaskScheduler, so the restart runs later, not inside this
   * call.
   */
  public void restart() {
    resetAfter(0);
  }

  public void resetAfter(long delayed) {
    // A negative delay runs the steps right away on the caller's thread. Callbacks are cleared
    // first so old listeners don't receive the next load's events; reset and prepare each go to
    // whichever state is current after the step before.
    if (delayed < 0) {
      clearCallbacks();
      reset();
      prepare();
    } else {
      TaskScheduler.schedule(new Runnable() {
        @Override public void run() {
          clearCallbacks();
          reset();
          prepare();
        }
      }, delayed);
    }
  }

  public boolean prepare() {
    return stateHolder.current().prepare();
  }

  /**
   * Returns whether a loaded ad was present; nothing is reported when none is held.
   */
  public boolean reportClick() {
    LoadedAd adHolder = getHolder();
    boolean adLoaded = adHolder != null;
    if (adLoaded) {
      AdLog.debug(tag, "uploadAdClicked: 调用上传广告点击统计");
      Log.d("", "onInterstitialAdClick: 2");
      adHolder.reportClick();
    } else {
      AdLog.debug(tag, "uploadAdClicked: 调用上传广告点击统计，但是广告还未加载好");
    }
    return adLoaded;
  }

  public boolean reportShow() {
    LoadedAd adHolder = getHolder();
    boolean adLoaded = adHolder != null;
    if (adLoaded) {
      AdLog.debug(tag, "uploadAdShow: 调用上传广告展示统计");
      adHolder.reportShow();
    } else {
      AdLog.debug(tag, "uploadAdShow: 调用上传广告展示统计，但是广告还未加载好");
    }
    return adLoaded;
  }

  public boolean reset() {
    return stateHolder.current().reset();
  }

  @Override public String toString() {
    return "{\"mAdId\":" + adId
      + ",\"mTag\":\"" + tag
      + "\",\"mState\":" + stateHolder.current().logTag
      + "}";
  }

  /**
   * Empty defaults so a listener overrides only the events it needs.
   */
  public static abstract class AdRequesterListener {
    public void onDestroyed(AdRequester client) {
    }

    public void onClicked(AdRequester client) {
    }

    public void onClosed(AdRequester client) {
    }

    public void onFailed(AdRequester client, int code) {
    }

    public void onShown(AdRequester client) {
    }

    public void onVideoFinished(AdRequester client) {
    }

    public void onTemplateAttached(AdRequester client, LoadedAd ad) {
    }
  }

  public boolean removeListener(AdRequesterListener listener) {
    return eventDispatcher.removeListener(listener);
  }

  /**
   * 设置加载广告时的超时时间，为null则不设置
   */
  public AdRequester setTimeout(Long timeout) {
    this.timeout = timeout;
    return this;
  }

  public boolean isLoaded2() {
    return stateHolder.current() instanceof LoadedState;
  }

  /**
   * 找到匹配的引擎选项，如果报错则丢弃并打印日志
   */
  public AdOption findOpt(Object adObject, int adSource, int adType) {
    for (AdOption opt : options) {
      if (!opt.matchType(adSource, adType)) continue;
      try {
        if (!opt.matches(adObject)) {
          continue;
        }
      } catch (Throwable t) {
        AdLog.info(tag, "findOpt: 检查可用的 opt 时发生异常，检查项为：" + opt, t);
        continue;
      }
      return opt;
    }
    return null;
  }

  public AdRequester setCacheLoaderListener(IAdHelper.ICacheAdOutLoaderListener cacheLoaderListener) {
    this.cacheLoaderListener = cacheLoaderListener;
    return this;
  }

  public AdRequester setPayload(Object payload) {
    this.payload = payload;
    return this;
  }

  public AdRequester setLoadStrategy(AdLoadStrategy strategy) {
    loadStrategy = strategy;
    return this;
  }

  /**
   * 设置指定数量的重新加载尝试次数,用于在请求加载失败时尝试再次加载
   * 该操作会重置加载策略，以最新配置为准
   */
  public AdRequester withStep(@IntRange(from = 1) int attempts) {
    setLoadStrategy(RetryLoader.createFactory(tag, attempts + 1));
    return this;
  }

  public void load(IAdHelper.IAdLoader loader) {
    loadStrategy.load(loader, this);
  }

  /**
   * Only values that were set are applied, so an unset timeout or cache listener leaves the
   * loader's own settings as they are.
   */
  public void applyLoaderConfig(IAdHelper.IAdLoader loader) {
    Long timeout = this.timeout;
    if (timeout != null) {
      loader.setOutLoaderTimeout(timeout);
    }
    IAdHelper.ICacheAdOutLoaderListener cacheLoaderListener = this.cacheLoaderListener;
    if (cacheLoaderListener != null) {
      loader.setCacheAdOutLoaderListener(cacheLoaderListener);
    }
  }

  /**
   * 广告加载策略
   */
  public interface AdLoadStrategy {

    void load(IAdHelper.IAdLoader loader, AdRequester client);
  }

  /**
   * Adds through addListener, unlike addPermanentListener, which registers through the separate
   * permanent path.
   */
  public AdRequester setListener(AdRequesterListener listener) {
    eventDispatcher.addListener(listener);
    return this;
  }

  public AdRequester addPermanentListener(final AdRequesterListener listener) {
    eventDispatcher.addPermanentListener(listener);
    return this;
  }

  /**
   * Hook for results that arrive outside the loading state; empty here.
   */
  public void onStateError(AdState state, int reason) {
  }

  /**
   * With usedByRegistry, registry cleanup also destroys this requester's ad; the session always
   * registers its own callback, which only detaches the session's listeners.
   */
  public AdSession createSession(CleanupRegistry registry, boolean usedByRegistry) {
    if (usedByRegistry) {
      registry.register(getCleanupCallback());
    }
    AdSession switcher = new AdSession(registry, this);
    setListener(switcher);
    return switcher;
  }
}
