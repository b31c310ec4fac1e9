/*
 * Process-wide pool of reward ads: it builds one IdiomRewardAd at construction, hands out the
 * first ready ad, and keeps up to getCacheLimit ads preloaded. Loading always goes through
 * prepareAll, which runs on network reconnect (only while lifeReceiver reports an active screen),
 * on an activity resume event, and whenever getReadyAd finds nothing ready. A failed load reaches
 * the shared requester listener, which calls scheduleAdRetry. That method waits ten seconds on a
 * DelayHandler stored as the requester's payload, then checks the ready count and activity state
 * again. The first getInstance call builds the pool and registers both receivers, so DalneTroCore
 * must already be initialised.
 */
package app.ad.pool2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import androidx.annotation.Nullable;

import com.cs.bd.commerce.util.thread.CustomThreadExecutorProxy;
import com.cs.bd.dalnetro.core.helper.ActivityLifeReceiver;

import app.ads.dialog.IdiomRewardAd;
import app.ads.pool.AdLoadListener;
import app.ads.pool.PoolAd;
import app.ad.request.AdRequester;
import app.util.Logger;
import base.frame.handler.DelayHandler;
import common.util.CollectionUtils;
import dalnetro.sdk.DalneTroCore;
import app.ads.dialog.IdiomRewardAd;

import flow.frame.ad.dummy.DummyActivity;
import flow.frame.receiver.BaseReceiver;
import flow.frame.receiver.NetworkReceiver;

import java.util.ArrayList;

public class AdPool {

    /**
     * volatile so the double-checked locking in getInstance never shows another thread a partly
     * built pool.
     */
    public static volatile AdPool instance;

    public final Context context;
    public final DummyActivity dummyActivity;
    /**
     * List order decides which ready ad getReadyAd returns first.
     */
    public final ArrayList<PoolAd> ads = new ArrayList<>();
    public BaseReceiver networkReceiver;
    public final ActivityLifeReceiver lifeReceiver;

    /**
     * DalneTroCore must be initialised first, because the context and ad params come from it.
     * Building the pool also registers both receivers on that context.
     */
    public AdPool() {
        context = DalneTroCore.getInstance().getContext();

        dummyActivity = new DummyActivity(context);

        AdLoadListener adLoadListener = new AdLoadListener();
        AdRequester adRequester = new IdiomRewardAd(dummyActivity, DalneTroCore.getInstance().getParams());
        adRequester.setTimeout(Long.valueOf(30000));
        adRequester.setCacheLoaderListener(adLoadListener);
        // The cast works only because IdiomRewardAd is both an AdRequester and a PoolAd; any other
        // requester type would throw ClassCastException here.
        ads.add((PoolAd) adRequester);

        if (CollectionUtils.isEmpty(ads)) {
            Logger.warn("AdPool", "newAdPool: 警告，当前没有任何可用的广告平台============================================");
            Logger.warn("AdPool", "newAdPool: 警告，当前没有任何可用的广告平台============================================");
            Logger.warn("AdPool", "newAdPool: 警告，当前没有任何可用的广告平台============================================");
            Logger.warn("AdPool", "newAdPool: 警告，当前没有任何可用的广告平台============================================");
        }

        //监听广告或者失败次数
        AdRequester.AdRequesterListener requesterListener = new AdRequester.AdRequesterListener() {
            @Override
            public void onFailed(AdRequester requester, int retryCount) {
                super.onFailed(requester, retryCount);
                // Every reported failure schedules a retry, whatever the retry count is.
                scheduleAdRetry(requester);
            }
        };

        //注册广告加载数目监听器
        for (PoolAd Ad : ads) {
            // One listener instance is shared by every ad in the pool.
            Ad.asPoolAd().setListener(requesterListener);
        }

        //注册网络监测用以辅助广告加载
        networkReceiver = new NetworkReceiver(){
            @Override
            public void onNetworkChanged(Context context, boolean isConnected) {
                super.onNetworkChanged(context, isConnected);
                // Reloads only when connected and lifeReceiver.isAnyActive() also returns true.
                if(isConnected && lifeReceiver.isAnyActive()){
                    prepareAll();
                }
            }
        };
        networkReceiver.register(context);

        //当前activity的生命周期监测
        lifeReceiver = new ActivityLifeReceiver(){
            @Override
            public void handleLife(int state, String name, boolean needAd, boolean checkIntex) {
                super.handleLife(state, name, needAd, checkIntex);
                // State 1 is logged as resume and triggers a reload, state 2 is only logged as
                // pause, and any other value is ignored.
                if (1 == state) {
                    Logger.debug("AdPool", "resume_ActLife: ", name);
                    // Posts prepareAll to the main thread instead of running it on the thread that
                    // delivered the life event.
                    CustomThreadExecutorProxy.getInstance().runOnMainThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    prepareAll();
                                }
                            }
                    );
                } else  if (2 == state) {
                    Logger.debug("AdPool", "pause_ActLife: ", name);
                }
            }
        };
        lifeReceiver.register(context);

    }

    /**
     * The first call constructs the pool and registers both receivers; later calls return the same
     * instance without locking.
     */
    public static AdPool getInstance() {
        if (instance == null) {
            synchronized (AdPool.class) {
                if (instance == null) {
                    instance = new AdPool();
                }
            }
        }
        return instance;
    }


    @Nullable
    public PoolAd getReadyAd() {
        // The first ready ad in list order wins. setPreferVideo(false) is applied to every
        // IdiomRewardAd scanned, including ones that are not returned.
        for (PoolAd Ad : ads) {
            if(Ad instanceof IdiomRewardAd){
                IdiomRewardAd ad = (IdiomRewardAd) Ad;
                ad.setPreferVideo(false);
            }
            if (Ad.isReady()) {
                Ad.asPoolAd().clearCallbacks(); //先清除之前的监听
                return Ad;
            }
        }
        // Nothing was ready, so a preload is started and the caller gets null and must try again
        // later.
        prepareAll();
        return null;
    }

    /**
     *
     * 方法描述：已缓存的广告数目
     */
    public int countReady(){
        int adCount = 0;
        for (PoolAd Ad : ads) {
            if (Ad.isReady()) {
                adCount++;
            }
        }
        return adCount;
    }


    /**
     * 广告加载失败后延迟重试
     */
    @SuppressLint("HandlerLeak")
    public final void scheduleAdRetry(final AdRequester requester) {
        // Destroyed requesters are never retried.
        if(!requester.isDestroyed()){
            // The handler is kept as the requester's payload, so repeated failures reuse one
            // handler per requester; the payload must be null or a DelayHandler, or this cast
            // throws.
            DelayHandler handler = (DelayHandler) requester.getPayload();
            if (handler == null) {
                handler = new DelayHandler() {
                    @Override
                    public void onTimeout(Message msg) {
                        // The ready count and the lifeReceiver.isAnyActive() result are checked again when
                        // the delay ends, because either may have changed while waiting.
                        int cacheCount = countReady();
                        // Example: with the single ad in the list the limit is 1, so once that ad
                        // is ready the retry is skipped.
                        if(cacheCount < getCacheLimit()){
                            if(lifeReceiver.isAnyActive()){
                                Logger.debug(requester.tag, "onAdFailed: ", requester, "广告请求失败，延迟五秒结束且当前界面处于 resume 状态，发起重试");
                                requester.prepare();
                            }else{
                                Logger.debug(requester.tag, "onAdFailed: ", requester, "广告请求失败，延迟五秒结束但当前界面处于 pause 状态，暂停重试");
                            }
                        }else{
                            Logger.debug(requester.tag, "onAdFailed: ", requester, "广告请求失败，延迟五秒结束但是当前已经有", cacheCount, "条缓存好的广告，不再处理");
                        }

                    }
                };

                requester.setPayload(handler);
            }
            handler.schedule(10000);//10秒钟之后再试
        }

    }

    /**
     * 方法描述：预加载池里的广告
     */
    public void prepareAll() {
        // When ads are blocked, nothing is reset, counted or requested.
        if (!DalneTroCore.getInstance().getParams().isBlockAd()) {
            //加载之前先比较数量，最多只缓存两个广告
            int adCount = 0;
            StringBuilder b = new StringBuilder();
            for (PoolAd Ad : ads) {
                if(Ad.isLoaded2()){
                    if(Ad.isReady()){
                        adCount++;
                        b.append(Ad.getName()).append("-").append(Ad.getAdId()).append("-").append("ready").append("    ");
                    }else if(!Ad.isShowing()){
                        Ad.reset();
                        b.append(Ad.getName()).append("-").append(Ad.getAdId()).append("-").append("reset").append("    ");
                    }
                }else{
                    b.append(Ad.getName()).append("-").append(Ad.getAdId()).append("-").append("notLoaded").append("    ");
                }
            }
            Logger.debug("AdPool","prepareAll: 当前广告状态:", b);

            // Example: one ad, limit 1, none ready (adCount 0) means prepare is called on every ad
            // in the list, including any that are already ready.
            if (adCount < getCacheLimit()) {
                //准备新的广告
                Logger.debug("AdPool", "prepareAll: 当前已缓存的广告 = ", adCount, " 发起新的请求");
                for (PoolAd Ad : ads) {
                    Ad.prepare();
                }
            } else {
                Logger.debug("AdPool", "prepareAll: 当前已经存在 >=" + getCacheLimit() + " 条广告，不再发起新的请求");
            }
        } else {
            Logger.debug("AdPool", "已经禁止广告加载");
        }
    }

    /**
     * 方法描述： 预加载缓存广告的个数
     */
    public int getCacheLimit(){
        // Caps preloading at two even with more ads: one ad gives 1, three give 2, and an empty
        // list gives 0, so prepareAll then never requests anything.
        return Math.min(CollectionUtils.size(ads), 2);
    }
}
