/*
 * Lazy singleton that owns the cached ads, an interstitial slot and a reward slot, both loaded
 * through one shared dummy activity. Loading is driven by prepareAll, which runs on an activity
 * life state 1 (logged as resume), when the network returns while some activity is active, and
 * whenever getReadyAd or pollReadyAd finds nothing to return. A failed request arms a 10-second
 * retry through startFailureTimeout. That retry fires only while fewer than getTargetCount ads are
 * ready and an activity is active. Callers take an ad from the getters, which clear its earlier
 * callbacks before handing it out.
 */
package app.ads.pool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import androidx.annotation.Nullable;

import app.ad.request.AdRequester;
import base.frame.handler.DelayHandler;
import common.util.CollectionUtils;
import framework.kit.util.function.Predicate;

import com.cs.bd.commerce.util.thread.CustomThreadExecutorProxy;
import com.cs.bd.dalnetro.core.helper.ActivityLifeReceiver;

import flow.frame.ad.dummy.DummyActivity;
import flow.frame.receiver.BaseReceiver;
import flow.frame.receiver.NetworkReceiver;

import java.util.ArrayList;
import java.util.List;

import dalnetro.sdk.DalneTroCore;
import dalnetro.sdk.SdkParams;
import dialog.InterstitialAdDialog;
import app.helper.config.ConfigManager;
import app.util.Logger;

/**
 * 广告池缓存的广告，统一管理，暂时支持的广告类型：
 * <ur>
 *  <li>{@link InterstitialAdDialog}</li>
 *  <li>{@link app.ad.request.RewardSlot}</li>
 * </ur>
 */
public class AdPool {
    //---------------------Static----------------------------------------

    public static volatile AdPool instance;

    /**
     * Double-checked locking on the volatile field; the constructor registers broadcast receivers,
     * so it must run only once.
     */
    public static AdPool getInstance() {
        if (instance == null) {
            synchronized (AdPipelines.class) {
                if (instance == null) {
                    instance = new AdPool();
                }
            }
        }
        return instance;
    }

    //---------------------Fields-----------------------------------------

    public final Context context;
    /**
     * Shared by both slots as their loading context.
     */
    public final DummyActivity dummyActivity;
    /**
     * List order is preference order: interstitial first, then reward. getReadyAd, pollReadyAd and
     * prepareAll all scan it this way.
     */
    public final ArrayList<PoolAd> ads = new ArrayList<>();
    public final ActivityLifeReceiver activityLifeReceiver;

    public BaseReceiver networkReceiver;
    /**
     * Created on the first filtered getReadyAd call and reused afterwards.
     */
    public Predicate<PoolAd, Boolean> filter;

    public AdPool() {
        context = DalneTroCore.getInstance().getContext();
        dummyActivity = new DummyActivity(context);

        AdLoadListener adListener = new AdLoadListener();

        // View-type ads from the pipelines are shown through InterstitialAdDialog.
        InterstitialPoolAd inter = new InterstitialPoolAd("AdPool_Interstitial", dummyActivity, DalneTroCore.getInstance().getParams(),
            AdPipelines.getInterstitialId(), InterstitialAdDialog.class, AdPipelines.pipelines);
        inter.enableFinishOnClose();
        // Each load gives up after 30 000 ms.
        inter.setTimeout(30000L);
        // Both slots share one AdLoadListener, so their reporting is the same.
        inter.setCacheLoaderListener(adListener);
        ads.add(inter);

        RewardPoolAd reward = new RewardPoolAd("AdPool_Reward", dummyActivity, DalneTroCore.getInstance().getParams(), AdPipelines.getRewardId(), AdPipelines.outOptimizers);
        reward.setTimeout(30000L);
        reward.setCacheLoaderListener(adListener);
        ads.add(reward);

        if (CollectionUtils.isEmpty(ads)) {
            Logger.warn("AdPool", "newAdPool: 警告，当前没有任何可用的广告平台============================================");
            Logger.warn("AdPool", "newAdPool: 警告，当前没有任何可用的广告平台============================================");
            Logger.warn("AdPool", "newAdPool: 警告，当前没有任何可用的广告平台============================================");
            Logger.warn("AdPool", "newAdPool: 警告，当前没有任何可用的广告平台============================================");
        }

        //-------------广告请求失败监听----------------------------------------
        AdRequester.AdRequesterListener failedAdListener = new AdRequester.AdRequesterListener(){
            // Base failure handling runs first, then the retry timer for that requester is armed.
            @Override
            public void onFailed(AdRequester requester, int errCode) {
                super.onFailed(requester, errCode);
                startFailureTimeout(requester);
            }
        };

        // Every pool ad gets the same failure listener.
        for (PoolAd ad : ads) {
            AdRequester adRequester = ad.asPoolAd();
            adRequester.setListener(failedAdListener);
        }

        //-----------------网络状态监听------------------------------------------
        networkReceiver = new NetworkReceiver(){
            @Override
            public void onNetworkChanged(Context context, boolean netAvailable) {
                super.onNetworkChanged(context, netAvailable);
                // Reloads only when the network comes back and an activity is active, so
                // connectivity changes in the background start no loads.
                if(netAvailable){
                    if(activityLifeReceiver.isAnyActive()){
                        prepareAll();
                    }
                }
            }
        };
        networkReceiver.register(context);

        //----------------Activity 生命周期监听----------------------------------
        activityLifeReceiver = new ActivityLifeReceiver(){
            @Override
            public void handleLife(int lifeState, String actCls, boolean meTurnOnMe, boolean meTurnOffMe) {
                super.handleLife(lifeState, actCls, meTurnOnMe, meTurnOffMe);
                // State 1 starts loading, state 2 only logs, and any other state is ignored.
                if(1 == lifeState){
                    Logger.info("AdPool", "resume_ActLife: ", actCls);
                    // 切换到主线程发起加载
                    CustomThreadExecutorProxy.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            prepareAll();
                        }
                    });
                }else if(2 == lifeState){
                    Logger.info("AdPool", "pause_ActLife: ", actCls);
                }
            }
        };
        activityLifeReceiver.register(context);
    }


    @Nullable
    public PoolAd getReadyAd(){
        // Starts from the full list; when the A/B filter flag is on, only preloadable ads remain,
        // which with the current slots leaves just the interstitial.
        List<PoolAd> list = ads;
        if (ConfigManager.getInstance(context).getAbConfig().getProperties().isFilterEnabled()) {
            // Filtering works on a shallow copy, so the shared ads list is never changed here.
            list = (List<PoolAd>) ads.clone();
            if (filter == null) {
                filter = new Predicate<PoolAd, Boolean>() {
                    @Override
                    public Boolean apply(PoolAd poolAd) {
                        return poolAd.isPreloadable();
                    }
                };
            }
            list = CollectionUtils.filter(list, filter::apply);
        }
        for (PoolAd ad : list) {
            // The first ready ad in list order wins, and its old callbacks are cleared before it
            // is returned.
            if (ad.isReady()) {
                ad.asPoolAd().clearCallbacks();
                return ad;
            }
        }
        // Nothing ready: loading is started so a later call may succeed, and null is returned.
        prepareAll();
        return null;
    }


    /**
     * 计算缓存的广告数量
     */
    public int countReady() {
        // Counts every ready ad whether or not it is preloadable; prepareAll and the retry timer
        // compare this count with getTargetCount.
        int count = 0;
        for (PoolAd ad : ads) {
            if (ad.isReady()) {
                count++;
            }
        }
        return count;
    }

    @Nullable
    public PoolAd pollReadyAd() {
        // Unlike getReadyAd, this always requires isPreloadable, whatever the A/B flag says, so
        // with the current slots only the interstitial can be returned.
        for (int i = 0, size = CollectionUtils.size(ads); i < size; i++) {
            PoolAd ad = ads.get(i);
            if (ad.isPreloadable() && ad.isReady()) {
                ad.asPoolAd().clearCallbacks();
                return ad;
            }
        }

        prepareAll();
        return null;
    }

    /**
     * 检测并加载广告，缓存数量没达标的时候对所有广告发起加载。
     */
    public void prepareAll() {
        SdkParams sdkParams = DalneTroCore.getInstance().getParams();
        // The block flag stops every load started from here; retries call the requester directly
        // and do not pass this check.
        if (sdkParams.isBlockAd()) {
            Logger.info("AdPool", "已经禁止广告加载");
            return;
        }

        // -----------日志 -----------------------------------------
        StringBuilder sb = new StringBuilder();

        // Counts ready ads and builds the status log in one pass.
        int alreadyCacheCount = 0;
        for (PoolAd ad : ads) {
            if (ad.isLoaded2()) {
                // 已加载
                if (ad.isReady()) {
                    alreadyCacheCount++;
                    sb.append(ad.getName()).append("-").append(ad.getAdId()).append("-").append("ready").append("    ");
                } else if (!ad.isShowing()) {
                    ad.reset();
                    sb.append(ad.getName()).append("-").append(ad.getAdId()).append("-").append("reset").append("    ");
                }

            } else {
                // 未加载
                sb.append(ad.getName()).append("-").append(ad.getAdId()).append("-").append("notLoaded").append("    ");
            }
        }

        Logger.info("AdPool", "prepareAll: 当前广告状态:", sb);

        //--------广告缓存与显示逻辑开始---------------
        if (alreadyCacheCount < getTargetCount()) {
            Logger.info("AdPool", "prepareAll: 当前已缓存的广告 = ", alreadyCacheCount, " 发起新的请求");
            for (PoolAd ad : ads) {
                ad.prepare();
            }
        } else {
            Logger.info("AdPool", "prepareAll: 当前已经存在 >=" + getTargetCount() + " 条广告，不再发起新的请求");
        }
    }

    /**
     * One DelayHandler per requester is kept as its payload, so repeated failures reuse it. The
     * cast assumes nothing else stores a payload there. After 10 000 ms it retries only if fewer
     * than the target count are ready and activityLifeReceiver.isAnyActive() is true.
     */
    @SuppressLint("HandlerLeak")
    public final void startFailureTimeout(final AdRequester requester) {
        // A destroyed requester never schedules a retry.
        if (requester.isDestroyed()) {
            return;
        }
        DelayHandler handler = (DelayHandler) requester.getPayload();
        if (handler == null) {
            handler = new DelayHandler(){
                @Override
                public void onTimeout(Message msg) {
                    // 当有了缓存时，不再继续重试
                    int readyCountAfter5s = countReady();
                    // Stops when enough ads are cached overall, even though this requester failed;
                    // with a target of 2 and both ready, no retry happens.
                    if(readyCountAfter5s >= getTargetCount()){
                        Logger.info(requester.tag, "onAdFailed: ", requester, "广告请求失败，延迟五秒结束但是当前已经有", readyCountAfter5s, "条缓存好的广告，不再处理");
                    } else if(activityLifeReceiver.isAnyActive()){
                        Logger.info(requester.tag, "onAdFailed: ", requester, "广告请求失败，延迟五秒结束且当前界面处于 resume 状态，发起重试");
                        // Retries only this requester, not the whole pool.
                        requester.prepare();
                    } else {
                        Logger.info(requester.tag, "onAdFailed: ", requester, "广告请求失败，延迟五秒结束但当前界面处于 pause 状态，暂停重试");
                    }

                }
            };
            requester.setPayload(handler);
        }
        handler.schedule(10 * 1000);
    }

    /**
     * 本地应该缓存好的广告总量
     */
    public int getTargetCount(){
        // The number of pool ads capped at 2; with the current two slots it is 2, so loading
        // continues until both are ready.
        return Math.min(CollectionUtils.size(ads), 2);
    }
}
