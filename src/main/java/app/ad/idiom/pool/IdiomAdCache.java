/*
 * Loads one ad through its AdLoader requester and hands each newly bound ad to the first
 * registered strategy that can handle it. consume is the entry point: it uses an ad that is
 * already loaded, waits on a load in progress, or starts a new load; a failure retries consume
 * with the same index after 2000 ms. fromCache separates loads that must be bound from later loads
 * that are only kept, and currentStrategy is the single bound strategy, released when replaced or
 * by releaseAll.
 */
package app.ad.idiom.pool;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cs.bd.commerce.util.LogUtils;
import app.core.task.TaskScheduler;

import app.ad.AdLoader;
import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;
import app.ad.util.AdLog;

import java.util.ArrayList;

public class IdiomAdCache<T extends AdRequester> extends AdLoader<T> {
    public String tag;
    /**
     * Set true once a strategy is bound; while true, later loads are kept rather than bound.
     */
    public boolean fromCache;
    /**
     * Kept so the failure retry can repeat the same consume call.
     */
    public int pendingIndex;
    public int failCount = 0;
    public ArrayList<AdStrategy> strategies;
    public AdStrategy currentStrategy;

    public IdiomAdCache(String tag, Context context, @NonNull AdLoadCallback<T> creator) {
        super(tag, context, creator);
        this.tag = tag;
        this.strategies = new ArrayList<>();
    }

    /**
     * Reports expiry only for an ad that has loaded; checkWasted is asked with false.
     */
    public boolean isCacheExpired() {
        return getRequester().isLoaded2()
                && getRequester().checkWasted(false);
    }

    public AdStrategy getCurrentStrategy() {
        return currentStrategy;
    }

    public void releaseAll() {
        if (currentStrategy != null) {
            currentStrategy.release();
            currentStrategy = null;
        }
        // Strategies must be added again after this before any ad can be bound.
        strategies.clear();
    }

    public void suspend() {
        if (currentStrategy != null) {
            currentStrategy.suspend();
        }
    }

    public IdiomAdCache addStrategy(AdStrategy strategy) {
        strategies.add(strategy);
        return this;
    }

    public void consume(int pendingIndex) {
        this.pendingIndex = pendingIndex;
        // Expiry is only logged; the loaded ad is still used below.
        if (isCacheExpired()) {
            LogUtils.d(tag, "consume: 缓存的广告已经过期，销毁掉它");
        }
        // 外部广告池中有数据，直接加载
        if (getRequester().isLoaded2()) {
            LogUtils.d(tag, "consume: 当前有缓存广告，直接使用");
            fromCache = false;
            loadWithStrategy(getRequester().getHolder());
            return;
        }

        // 当前正在请求，代表一定还未缓存
        if (isLoading()) {
            LogUtils.d(tag, "consume: 当前无缓存，正在加载，重置请求缓存状态");
            // The ongoing load reaches onAdLoaded with fromCache false, so it is bound when it
            // arrives.
            fromCache = false;
            return;
        }

        // 完全未使用，直接初始化
        LogUtils.d(tag, "consume: 当前无缓存广告，直接加载");
        load();
    }

    @Override
    public void onAdLoaded(AdRequester r, LoadedAd ad) {
        // A result from a requester other than the current one is destroyed and ignored.
        if (r != getRequester()) {
            AdLog.info(tag, "onAdLoaded: 返回的请求并非当前请求，判定状态非法，执行销毁");
            r.destroyAd();
            return;
        }
        AdLog.info(tag, "onAdLoaded: 广告加载成功");
        if (fromCache) {
            LogUtils.d(tag, "onAdLoaded: 本次请求的是缓存");
        } else {
            LogUtils.d(tag, "onAdLoaded: 本次请求的不是缓存");
            loadWithStrategy(ad);
        }
    }

    @Override
    public void onAdFailed(AdRequester requester, int errorCode) {
        super.onAdFailed(requester, errorCode);
        // failCount only grows and only feeds the log; each failure schedules one more consume.
        failCount++;
        LogUtils.d(tag, "onAdFailed: 当前失败" + failCount + "次，2s后进行重试");
        TaskScheduler.schedule(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(tag, "onAdFailed: 进行重试");
                consume(pendingIndex);
            }
        }, 2000);
    }

    public void loadWithStrategy(LoadedAd ad) {
        for (AdStrategy strategy : strategies) {
            // The first matching strategy in insertion order wins; the previous one is released
            // before the new one is bound to the requester.
            if (strategy.canHandle(ad)) {
                if (currentStrategy != null) {
                    currentStrategy.release();
                }
                currentStrategy = strategy;
                currentStrategy.bind(ad, getRequester());
                addLoadListener(new AdLoadListener<T>() {
                    @Override
                    public boolean onLoaded(T t, boolean[] handled) {
                        // 此后加载的广告按缓存处理
                        handled[0] = false;
                        fromCache = true;
                        return true;
                    }
                });
                break;
            }
        }
        // Logs only when no strategy has ever been bound; if none matches now, an earlier strategy
        // stays current.
        if (currentStrategy == null) {
            LogUtils.d(tag, "parseAd: 没有找到这种ad的处理策略");
        }
    }

    /**
     * Shows one kind of loaded ad; bind receives the cache's requester as its view, and suspend
     * and release do nothing unless overridden.
     */
    public static abstract class AdStrategy<T> {
        public abstract boolean canHandle(LoadedAd ad);

        public abstract void bind(LoadedAd ad, T view);

        public void suspend() {

        }

        public void release() {

        }
    }
}
