/*
 * Loads and holds one red-packet dialog ad through a process-wide singleton, and renders it with
 * the first registered AdStrategy that accepts it. consume uses an already loaded ad, lets a load
 * in flight finish, or starts a new load. onAdLoaded passes fresh ads to parseAd unless fromCache
 * is set. A failure triggers consume again up to two times. parseAd binds the chosen strategy and
 * adds a load listener that sets fromCache. release and stop forward to the active strategy, and
 * release also clears the list.
 */
package app.luckywheel.ad.redpacket;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cs.bd.commerce.util.LogUtils;

import app.ads.pool.LuckyWheelRedPacketDialogAd;

import app.ad.util.AdLog;

import app.ad.AdLoader;

import app.ad.request.AdRequester;

import app.ad.request.LoadedAd;

import dalnetro.sdk.DalneTroCore;

import app.helper.config.ConfigManager;

import app.ad.pool.AdEventLogger;

import app.tracking.ad.AdEventReporter;

import java.util.ArrayList;

/**
 * 红包弹窗广告的加载、缓存，以及按广告类型选择展示策略
 */
public class RedPacketAdCache extends AdLoader<LuckyWheelRedPacketDialogAd> {

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    public static volatile RedPacketAdCache instance;
    private static final String TAG = "LuckyWheelAd_red_packet";

    /**
     * Set true by the listener added in parseAd and cleared by consume and onAdLoaded. While it is
     * true, onAdLoaded skips parseAd.
     */
    public boolean fromCache;
    /**
     * For example, the first and second failures each retry through consume; the third resets the
     * count to 0 and stops retrying.
     */
    public int failCount = 0;

    // 用于存储不同类型广告的展示策略
    public ArrayList<AdStrategy> strategies = new ArrayList<>();
    /**
     * The strategy currently bound; it is released before another one replaces it and in release.
     */
    public AdStrategy activeStrategy;

    public RedPacketAdCache(String tag, Context context, @NonNull AdLoadCallback<LuckyWheelRedPacketDialogAd> adLoadCallback) {
        super(tag, context, adLoadCallback);
    }

    /**
     * True only when the requester is loaded and checkWasted(false) also returns true.
     */
    public boolean hasValidCache(){
        if(getRequester().isLoaded2() && getRequester().checkWasted(false)){
            return true;
        }
        return false;
    }

    public RedPacketAdCache addStrategy(AdStrategy strategy){
        strategies.add(strategy);
        return this;
    }

    public void consume() {
        if(hasValidCache()){
            LogUtils.d(TAG, "consume: 缓存的广告已经过期，销毁掉它");
        }
        // If an ad is already loaded, it is parsed now. If a load is in flight, fromCache is
        // cleared so onAdLoaded will parse the result. Otherwise a new load starts.
        if(getRequester() .isLoaded2()){
            LogUtils.d(TAG, "consume: 当前有缓存广告，直接使用");
            fromCache = false;
            parseAd(getRequester().getHolder());
        }else {
            if(isLoading()){
                LogUtils.d(TAG, "consume: 当前无缓存，正在加载，重置请求缓存状态");
                fromCache = false;
            }else{
                LogUtils.d(TAG, "consume: 当前无缓存广告，直接加载");
                load();
            }
        }
    }

    /**
     * Clears the strategy list too, so addStrategy must be called again before parseAd can match
     * anything.
     */
    public void release() {
        if (activeStrategy != null) {
            activeStrategy.onRelease();
            activeStrategy = null;
        }
        strategies.clear();
    }

    public void stop() {
        if (activeStrategy != null) {
            activeStrategy.onStop();
        }
    }

    public static RedPacketAdCache getInstance(Context context) {
        if (instance == null) {
            synchronized (RedPacketAdCache.class) {
                if (instance == null) {
                    // Holds the application context, so the long-lived singleton keeps no
                    // reference to an activity.
                    instance = new RedPacketAdCache(TAG, context.getApplicationContext(), new AdLoadCallback<LuckyWheelRedPacketDialogAd>() {
                        @Override
                        public boolean isEnabled() {
                            return true;
                        }

                        @Override
                        public LuckyWheelRedPacketDialogAd create(Context context) {
                            // Each ad that is created reports on prepare and logs its events with
                            // code 5. destroy is a no-op.
                            LuckyWheelRedPacketDialogAd redPacketDialogAd = new LuckyWheelRedPacketDialogAd(context, DalneTroCore.getInstance().getParams()) {
                                @Override
                                public boolean prepare() {
                                    AdEventReporter.reportScratcherWipe(context, String.valueOf(ConfigManager.getInstance(context).getCtrlConfig().getStatisticsId()), String.valueOf(getAdId()));
                                    return super.prepare();
                                }
                            };
                            redPacketDialogAd.setListener(new AdEventLogger(5));
                            return redPacketDialogAd;
                        }

                        @Override
                        public void destroy(LuckyWheelRedPacketDialogAd loadedAd) {
                        }
                    });
                }
            }
        }
        return instance;
    }


    @Override
    public void onAdLoaded(AdRequester requester, LoadedAd ad) {
        // The slot report runs before the requester check, so loads from a stale requester are
        // reported too.
        AdEventReporter.reportSlotAd(context, String.valueOf(ConfigManager.getInstance(context).getCtrlConfig().getStatisticsId()), String.valueOf(getRequester().getAdId()));
        // An ad from any requester other than the current one is destroyed and not parsed.
        if(requester != getRequester()){
            AdLog.log(TAG, "onAdLoaded: 返回的请求并非当前请求，判定状态非法，执行销毁");
            requester.destroyAd();
            return;
        }
        AdLog.log(TAG, "onAdLoaded: 广告加载成功");
        if (fromCache) {
            fromCache = false;
            LogUtils.d(TAG, "onAdLoaded: 本次请求的是缓存");
        } else {
            LogUtils.d(TAG, "onAdLoaded: 本次请求的不是缓存");
            parseAd(ad);
        }
    }

    @Override
    public void onAdFailed(AdRequester adRequester, int errorCode) {
        super.onAdFailed(adRequester, errorCode);
        failCount++;
        if(failCount <= 2){
            LogUtils.d(TAG, "onAdFailed: 当前失败"+ failCount +"次，进行重试");
            consume();
        }else{
            LogUtils.d(TAG, "onAdFailed: 当前失败次数达到上限");
            failCount = 0; // 重置失败次数
        }

    }

    /**
     * Strategies are tried in the order they were added, and the first one that accepts the ad
     * wins. If none accepts, activeStrategy keeps its old value, so the log fires only when no
     * strategy has ever been bound.
     */
    public void parseAd(LoadedAd ad) {
        for (AdStrategy strategy : strategies) {
            if (strategy.accepts(ad)) {
                if (activeStrategy != null) {
                    activeStrategy.onRelease();
                }
                activeStrategy = strategy;
                activeStrategy.bindAd(ad, getRequester());
                addLoadListener(new AdLoadListener<LuckyWheelRedPacketDialogAd>() {
                    @Override
                    public boolean onLoaded(LuckyWheelRedPacketDialogAd loadedAd, boolean[] isReqConsumed) {
                        // Marks the request as not consumed and sets fromCache, which makes the
                        // next onAdLoaded skip parsing.
                        isReqConsumed[0] = false;
                        fromCache = true;
                        return true;
                    }
                });
                break;
            }
        }
        if (activeStrategy == null) {
            LogUtils.d(TAG, "parseAd: 没有找到这种ad的处理策略");
        }
    }

    /**
     * accepts picks the strategy for a loaded ad, and bindAd renders it with the requester.
     * onRelease and onStop are no-ops unless a subclass overrides them.
     */
    public abstract static class AdStrategy {

        public abstract boolean accepts(LoadedAd ad);

        public abstract void bindAd(LoadedAd ad, LuckyWheelRedPacketDialogAd redPacketDialogAd);

        public void onRelease() {

        }

        public void onStop() {

        }
    }
}
