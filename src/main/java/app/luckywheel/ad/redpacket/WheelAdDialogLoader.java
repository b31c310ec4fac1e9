/*
 * Loads and caches a single full-screen ad for the lucky wheel and hands it to a render strategy.
 * getInstance builds the singleton with a factory whose ads report a statistics event each time
 * prepare runs. consumeAd starts the flow: it parses a loaded ad, lets an in-flight load be parsed
 * when it arrives, or starts a new load. parseAd binds the first strategy whose canHandle accepts
 * the ad and arms fromCache. Because of that flag, a later onAdLoaded on the current requester is
 * kept as cache instead of being parsed.
 */
package app.luckywheel.ad.redpacket;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cs.bd.commerce.util.LogUtils;

import dalnetro.sdk.DalneTroCore;
import app.ads.pool.LuckyWheelDialogAd;
import app.helper.config.ConfigManager;
import app.ad.pool.AdEventLogger;
import ad.render.strategy.RenderStrategy;
import app.tracking.ad.AdEventReporter;

import app.ad.AdLoader;
import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;
import app.ad.util.AdLog;

import java.util.ArrayList;

public class WheelAdDialogLoader extends AdLoader<LuckyWheelDialogAd> {

    /**
     * Counts failures since the last reset; onAdFailed sends it through 1, 2, then 3, and resets
     * it to 0 at 3.
     */
    public int failureCount = 0;

    /**
     * When true, the next onAdLoaded for the current requester only clears the flag and does not
     * call parseAd. parseAd's listener sets it, and consumeAd clears it.
     */
    public boolean fromCache;

    public static volatile WheelAdDialogLoader instance;

    /**
     * Strategy bound to the ad now on screen; parseAd destroys it before replacing it, and
     * clearHandlers destroys it when emptying the list.
     */
    public RenderStrategy currentHandler;

    public ArrayList<RenderStrategy> handlers = new ArrayList<>();

    /**
     * Double-checked lazy singleton. It keeps the application context rather than the caller's
     * context.
     */
    public static WheelAdDialogLoader getInstance(final Context context) {
        if (instance == null) {
            synchronized (WheelAdDialogLoader.class) {
                if (instance == null) {
                    instance = new WheelAdDialogLoader("LuckyWheelAd_AdDialog", context.getApplicationContext(), new AdLoadCallback<LuckyWheelDialogAd>() {
                        @Override
                        public LuckyWheelDialogAd create(final Context ctx) {
                            return new LuckyWheelDialogAd(ctx, DalneTroCore.getInstance().getParams()) {
                                @Override
                                public boolean prepare() {
                                    AdEventReporter.reportScratcherWipe(ctx,
                                            String.valueOf(ConfigManager.getInstance(context).getCtrlConfig().getStatisticsId()),
                                            String.valueOf(getAdId()));
                                    return super.prepare();
                                }
                            };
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

    public WheelAdDialogLoader(String tag, Context context, @NonNull AdLoadCallback<LuckyWheelDialogAd> callback) {
        super(tag, context, callback);
    }

    public boolean isCacheReady() {
        // True only when both requester checks pass.
        return getRequester().isLoaded2() && getRequester().checkWasted(false);
    }

    public void clearHandlers() {
        if (currentHandler != null) {
            currentHandler.onDestroy();
            currentHandler = null;
        }
        // Destroys the bound strategy first, then removes all registered strategies, so parseAd
        // finds none until addHandler is called again.
        handlers.clear();
    }

    public void showCurrentAd() {
        if (currentHandler != null) {
            currentHandler.show();
        }
    }

    public void consumeAd(int triggerType) {
        if (isCacheReady()) {
            // 检查缓存是否过期
            LogUtils.d("LuckyWheelAd_AdDialog", "consume: 缓存的广告已经过期，销毁掉它");
        }

        // A loaded ad is used at once. fromCache is cleared and the trigger type is attached as
        // payload before the ad is parsed.
        if (getRequester().isLoaded2()) {
            // 有缓存
            LogUtils.d("LuckyWheelAd_AdDialog", "consume: 当前有缓存广告，直接使用");
            fromCache = false;
            getRequester().setPayload(new AdEventLogger(triggerType));
            parseAd(getRequester().getHolder());
        } else if (isLoading()) {
            LogUtils.d("LuckyWheelAd_AdDialog", "consume: 当前无缓存，正在加载，重置请求缓存状态");
            // Clearing the flag means the load already in flight will be parsed and shown when it
            // arrives, instead of being held as cache.
            fromCache = false;
        } else {
            LogUtils.d("LuckyWheelAd_AdDialog", "consume: 当前无缓存广告，直接加载");
            load();
        }
    }

    @Override
    public void onAdLoaded(AdRequester request, LoadedAd ad) {
        AdEventReporter.reportSlotAd(context,
                String.valueOf(ConfigManager.getInstance(context).getCtrlConfig().getStatisticsId()),
                String.valueOf(getRequester().getAdId()));
        // A result from a requester other than the current one is destroyed without being shown.
        if (request != getRequester()) {
            AdLog.d("LuckyWheelAd_AdDialog", "onAdLoaded: 返回的请求并非当前请求，判定状态非法，执行销毁");
            request.destroyAd();
        } else {
            AdLog.d("LuckyWheelAd_AdDialog", "onAdLoaded: 广告加载成功");
            if (fromCache) {
                fromCache = false;
                LogUtils.d("LuckyWheelAd_AdDialog", "onAdLoaded: 本次请求的是缓存");
            } else {
                LogUtils.d("LuckyWheelAd_AdDialog", "onAdLoaded: 本次请求的不是缓存");
                parseAd(ad);
            }
        }
    }

    @Override
    public void onAdFailed(AdRequester requester, int code) {
        super.onAdFailed(requester, code);
        // 记录失败次数
        failureCount++;
        // For example, the first and second failures log a retry message; the third logs the limit
        // message and resets the count to 0.
        if (failureCount <= 2) {
            LogUtils.d("LuckyWheelAd_AdDialog", "onAdFailed: 当前失败" + failureCount + "次，进行重试");
        } else {
            LogUtils.d("LuckyWheelAd_AdDialog", "onAdFailed: 当前失败次数达到上限");
            failureCount = 0;
        }
    }

    /**
     * Returns this so strategies can be chained at setup.
     */
    public WheelAdDialogLoader addHandler(RenderStrategy strategy) {
        handlers.add(strategy);
        return this;
    }

    public void parseAd(LoadedAd ad) {
        // Stops at the first strategy in insertion order whose canHandle accepts the ad.
        for (RenderStrategy handler : handlers) {
            if (handler.canHandle(ad)) {
                if (currentHandler != null) {
                    currentHandler.onDestroy();
                }
                currentHandler = handler;
                currentHandler.bind(ad, getRequester());

                // The listener clears flags[0] and sets fromCache, so the next load for the
                // current requester refills the cache rather than displaying a new ad.
                addLoadListener(new AdLoadListener<LuckyWheelDialogAd>() {
                    @Override
                    public boolean onLoaded(LuckyWheelDialogAd ad, boolean[] flags) {
                        flags[0] = false;
                        fromCache = true;
                        return true;
                    }
                });
                break;
            }
        }

        // The message only appears while no strategy has ever been bound. If an earlier strategy
        // is still bound when nothing matches, it stays current.
        if (currentHandler == null) {
            LogUtils.d("LuckyWheelAd_AdDialog", "parseAd: 没有找到这种ad的处理策略");
        }
    }

}
