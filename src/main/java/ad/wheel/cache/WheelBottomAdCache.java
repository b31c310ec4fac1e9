/*
 * Keeps one app-wide loader for the lucky-wheel bottom ad and routes each loaded ad to the first
 * registered BottomStrategy that can handle it. consumeCache renders the ad the requester already
 * holds, waits on a load in progress, or starts a new load. onAdLoaded renders fresh results
 * unless the fromCache flag, set by the load listener parseAd adds, says otherwise, and onAdFailed
 * retries up to twice.
 */
package ad.wheel.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cs.bd.commerce.util.LogUtils;

import dalnetro.sdk.DalneTroCore;
import app.ads.pool.LuckyWheelBottomAd;
import app.helper.config.ConfigManager;
import app.ad.pool.AdEventLogger;
import app.tracking.ad.AdEventReporter;
import app.ad.AdLoader;
import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;
import app.ad.util.AdLog;

import java.util.ArrayList;

public class WheelBottomAdCache extends AdLoader<LuckyWheelBottomAd> {
    private BottomStrategy currentStrategy;
    /**
     * Tried in insertion order by parseAd; the first whose canHandle returns true wins.
     */
    private ArrayList<BottomStrategy> strategies = new ArrayList<>();
    /**
     * Counts failures since the last reset; only onAdFailed resets it, after the third failure.
     */
    private int failCount = 0;
    private boolean fromCache;
    private static volatile WheelBottomAdCache instance;

    public WheelBottomAdCache(String tag, Context context, @NonNull AdLoadCallback<LuckyWheelBottomAd> callback) {
        super(tag, context, callback);
    }

    public boolean hasValidCache() {
        return getRequester().isLoaded2() && getRequester().checkWasted(false);
    }

    public void consumeCache() {
        if (hasValidCache()) {
            LogUtils.d("LuckyWheelAd_bottomAd", "consume: 缓存的广告已经过期，销毁掉它");
        }
        if (getRequester().isLoaded2()) {
            LogUtils.d("LuckyWheelAd_bottomAd", "consume: 当前有缓存广告，直接使用");
            fromCache = false;
            parseAd(getRequester().getHolder());
        } else if (isLoading()) {
            LogUtils.d("LuckyWheelAd_bottomAd", "consume: 当前无缓存，正在加载，重置请求缓存状态");
            fromCache = false;
        } else {
            LogUtils.d("LuckyWheelAd_bottomAd", "consume: 当前无缓存广告，直接加载");
            load();
        }
    }

    /**
     * Double-checked locking on the volatile field creates one instance, built with the
     * application context so the singleton holds no Activity.
     */
    public static WheelBottomAdCache getInstance(Context context) {
        if (instance == null) {
            synchronized (WheelBottomAdCache.class) {
                if (instance == null) {
                    instance = new WheelBottomAdCache("LuckyWheelAd_bottomAd", context.getApplicationContext(), new AdLoadCallback<LuckyWheelBottomAd>() {
                        @Override
                        public LuckyWheelBottomAd create(Context appContext) {
                            LuckyWheelBottomAd adPool = new LuckyWheelBottomAd(appContext, DalneTroCore.getInstance().getParams()) {
                                @Override
                                public boolean prepare() {
                                    // Each prepare reports an event with the control config's
                                    // statistics id and this pool's ad id before delegating.
                                    AdEventReporter.reportScratcherWipe(appContext, String.valueOf(ConfigManager.getInstance(context).getCtrlConfig().getStatisticsId()), String.valueOf(getAdId()));
                                    return super.prepare();
                                }
                            };
                            adPool.setListener(new AdEventLogger(0));
                            return adPool;
                        }

                        @Override
                        public void destroy(LuckyWheelBottomAd adPool) {

                        }

                        @Override
                        public boolean isEnabled() {
                            return true;
                        }
                    });
                }
            }
        }
        return instance;
    }

    @Override
    public void onAdLoaded(AdRequester adRequester, LoadedAd ad) {
        Context context = this.context;
        AdEventReporter.reportSlotAd(context, String.valueOf(ConfigManager.getInstance(context).getCtrlConfig().getStatisticsId()), String.valueOf(getRequester().getAdId()));
        // Results from a requester that is no longer current are destroyed rather than shown, so a
        // stale load cannot replace the bound ad.
        if (adRequester != getRequester()) {
            //如果返回的请求并非当前请求，销毁
            AdLog.log("LuckyWheelAd_bottomAd", "onAdLoaded: 返回的请求并非当前请求，判定状态非法，执行销毁");
            adRequester.destroyAd();
        } else {
            AdLog.log("LuckyWheelAd_bottomAd", "onAdLoaded: 广告加载成功");
            // True means the listener added by parseAd already saw this load; the ad is then not
            // parsed here and the flag is cleared.
            if (fromCache) {
                fromCache = false;
                LogUtils.d("LuckyWheelAd_bottomAd", "onAdLoaded: 本次请求的是缓存");
            } else {
                LogUtils.d("LuckyWheelAd_bottomAd", "onAdLoaded: 本次请求的不是缓存");
                parseAd(ad);
            }
        }
    }

    @Override
    public void onAdFailed(AdRequester adRequester, int errorCode) {
        super.onAdFailed(adRequester, errorCode);
        failCount++;
        // Example: failures one and two each call consumeCache again; the third resets failCount
        // to 0 and stops retrying.
        if (failCount <= 2) {
            LogUtils.d("LuckyWheelAd_bottomAd", "onAdFailed: 当前失败" + failCount + "次，进行重试");
            consumeCache();
        } else {
            LogUtils.d("LuckyWheelAd_bottomAd", "onAdFailed: 当前失败次数达到上限");
            failCount = 0;
        }
    }

    public void parseAd(LoadedAd ad) {
        for (BottomStrategy strategy : strategies) {
            if (strategy.canHandle(ad)) {
                // The previous strategy is released before the new one binds, even when both are
                // the same strategy.
                if (currentStrategy != null) {
                    currentStrategy.release();
                }
                currentStrategy = strategy;
                strategy.bind(ad, getRequester());
                // A new listener is added on every successful parse; it sets released[0] to false
                // and marks fromCache for later loads.
                addLoadListener(new AdLoadListener<LuckyWheelBottomAd>() {
                    @Override
                    public boolean onLoaded(LuckyWheelBottomAd luckyWheelBottomAd, boolean[] released) {
                        released[0] = false;
                        fromCache = true;
                        return true;
                    }
                });
                break;
            }
        }
        // currentStrategy keeps any earlier match, so this logs only when no ad has ever been
        // matched.
        if (currentStrategy == null) {
            LogUtils.d("LuckyWheelAd_bottomAd", "parseAd: 没有找到这种ad的处理策略");
        }
    }

    /**
     * Binds a loaded ad with the bottom ad pool; release does nothing unless overridden.
     */
    public static abstract class BottomStrategy {
        public abstract boolean canHandle(LoadedAd ad);
        public abstract void bind(LoadedAd ad, LuckyWheelBottomAd bottomAd);

        public void release(){

        }

    }

}
