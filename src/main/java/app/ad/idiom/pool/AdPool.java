/*
 * Keeps a process-wide pool of preloaded ads and decides when to request more; the pool holds one
 * reward ad. prepareAll resets stale loaded ads, counts the ready ones and, while fewer than
 * getAdLimit are ready, asks every ad to prepare. It runs when getReadyAd finds nothing, when the
 * network returns while an activity is active, and on activity resume. Every requester shares one
 * failure listener that leads to attachTimeout, a delayed per-requester retry checked against the
 * same limit and activity state.
 */
package app.ad.idiom.pool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import androidx.annotation.Nullable;

import com.cs.bd.commerce.util.thread.CustomThreadExecutorProxy;
import com.cs.bd.dalnetro.core.helper.ActivityLifeReceiver;

import dalnetro.sdk.DalneTroCore;
import app.ads.pool.AdPipelines;
import app.ads.pool.AdLoadListener;
import app.ads.pool.PoolAd;
import app.ads.dialog.IdiomRewardAd;
import app.util.Logger;

import app.ad.request.AdRequester;
import base.frame.handler.DelayHandler;
import common.util.CollectionUtils;

import flow.frame.ad.dummy.DummyActivity;
import flow.frame.receiver.BaseReceiver;
import flow.frame.receiver.NetworkReceiver;

import java.util.ArrayList;

/**
 * 广告池：统一管理 {@link PoolAd} 的缓存，并在请求失败后延迟重试
 */
public class AdPool {
    /**
     * Created lazily by getInstance; volatile so the double-checked read sees a fully built pool.
     */
    public static volatile AdPool instance;

    public final ArrayList<PoolAd> ads;
    public final Context context;
    public final DummyActivity activity;
    public BaseReceiver networkReceiver;
    public final ActivityLifeReceiver lifeReceiver;

    public AdPool() {
        this.context = DalneTroCore.getInstance().getContext();
        this.activity = new DummyActivity(context);
        this.ads = new ArrayList<>();

        PoolAd poolAd;
        {
            final AdLoadListener listener = new AdLoadListener();
            final IdiomRewardAd ad = new IdiomRewardAd(activity, DalneTroCore.getInstance().getParams());
            // Each load attempt of the reward ad is given 30000 ms.
            ad.setTimeout(30000L);
            ad.setCacheLoaderListener(listener);
            poolAd = ad;
        }
        ads.add(poolAd);

        if (CollectionUtils.isEmpty(ads)) {
            String tag = "AdPool";
            String msg = "newAdPool: 警告，当前没有任何可用的广告平台============================================";
            Logger.warn(tag, msg);
            Logger.warn(tag, msg);
            Logger.warn(tag, msg);
            Logger.warn(tag, msg);
        }

        // One listener object is shared by every requester; after the default failure handling it
        // passes the failed requester to attachTimeout for a delayed retry.
        final AdRequester.AdRequesterListener failListener = new AdRequester.AdRequesterListener() {
            @Override
            public void onFailed(AdRequester requester, int code) {
                super.onFailed(requester, code);
                attachTimeout(requester);
            }
        };
        for (PoolAd ad : ads) {
            AdRequester requester = ad.asPoolAd();
            requester.setListener(failListener);
        }

        this.networkReceiver = new NetworkReceiver() {
            @Override
            public void onNetworkChanged(Context context, boolean available) {
                super.onNetworkChanged(context, available);
                // Reloads only when the network came back and some activity is active, so
                // connectivity changes in the background start no requests.
                if (available) {
                    if (lifeReceiver.isAnyActive()) {
                        prepareAll();
                    }
                }
            }
        };
        networkReceiver.register(context);

        this.lifeReceiver = new ActivityLifeReceiver() {
            @Override
            public void handleLife(int eventId, String name, boolean isFirstAct, boolean isLastAct) {
                // 切换到前台检查广告状态
                super.handleLife(eventId, name, isFirstAct, isLastAct);
                // Event 1 is handled as resume and reloads on the main thread; event 2 is handled
                // as pause and only logs; other ids are ignored.
                if (1 == eventId) {
                    Logger.debug("AdPool", "resume_ActLife: ", name);
                    CustomThreadExecutorProxy.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            prepareAll();
                        }
                    });
                } else if (2 == eventId) {
                    Logger.debug("AdPool", "pause_ActLife: ", name);
                }
            }
        };
        lifeReceiver.register(context);
    }

    public static AdPool getInstance() {
        if (instance == null) {
            // Creation is serialized on the AdPipelines class object, with a second null check
            // inside so only the first caller builds the pool.
            synchronized (AdPipelines.class) {
                if (instance == null) {
                    instance = new AdPool();
                }
            }
        }
        return instance;
    }

    /**
     * 获取已缓存好的 广告对象
     */
    @Nullable
    public PoolAd getReadyAd() {
        // Returns the first ready ad in list order; preferVideo is switched off on every reward ad
        // checked, even ones that are not returned.
        for (final PoolAd ad : ads) {
            if (ad instanceof IdiomRewardAd) {
                // 针对 RewardAd 进行特殊处理
                ((IdiomRewardAd) ad).setPreferVideo(false);
            }
            if (ad.isReady()) {
                ad.asPoolAd().clearCallbacks();
                return ad;
            }
        }

        // 优化策略：如果目前没有已缓存的广告，那么立刻发起新的缓存请求。
        prepareAll();
        return null;
    }

    /**
     * 统计当前已缓存好的 广告对象 数量
     */
    public int countReadyAds() {
        int count = 0;
        for (final PoolAd ad : ads) {
            if (ad.isReady()) {
                count++;
            }
        }
        return count;
    }

    public void prepareAll() {
        // The global block flag skips the whole refill and leaves every ad untouched.
        if (DalneTroCore.getInstance().getParams().isBlockAd()) {
            Logger.debug("AdPool", "已经禁止广告加载");
            return;
        }
        StringBuilder temp = new StringBuilder();
        int loadedAdCount = 0;
        // A loaded ad that is no longer ready and not on screen is reset so it can load again; a
        // loaded, ready ad counts toward the limit; anything else is only logged as notLoaded.
        for (final PoolAd ad : ads) {
            if (ad.isLoaded2()) {
                if (!ad.isReady()) {
                    if (!ad.isShowing()) {
                        ad.reset();
                        temp.append(ad.getName()).append("-").append(ad.getAdId()).append("-")
                                .append("reset").append("    ");
                    }
                } else {
                    loadedAdCount++;
                    temp.append(ad.getName()).append("-").append(ad.getAdId()).append("-")
                            .append("ready").append("    ");
                }
            } else {
                temp.append(ad.getName()).append("-").append(ad.getAdId()).append("-")
                        .append("notLoaded").append("    ");
            }
        }
        Logger.debug("AdPool", "prepareAll: 当前广告状态:", temp);
        // Example: with the single reward ad the limit is 1, so zero ready ads makes every ad
        // prepare, while one ready ad stops here.
        if (loadedAdCount < getAdLimit()) {
            Logger.debug("AdPool", "prepareAll: 当前已缓存的广告 = ", loadedAdCount, " 发起新的请求");
            for (PoolAd ad : ads) {
                ad.prepare();
            }
        } else {
            Logger.debug("AdPool", "prepareAll: 当前已经存在 >=" + getAdLimit() + " 条广告，不再发起新的请求");
        }
    }

    /**
     * 广告池容量，为 {@link PoolAd} 数量和 2 之间的较小值
     */
    public int getAdLimit() {
        // Caps the ads kept ready at 2 however many are added; an empty list gives 0, so
        // prepareAll then never requests.
        return Math.min(CollectionUtils.size(ads), 2);
    }

    /**
     * 为每个广告请求附带一个超时任务。
     * <pre>
     * 作用
     * 1. 在一次广告请求失败时，又延迟 xxms 才开始续命请求
     * 2. 如果当前界面不处于 resume 状态，便不再发起后续的续命任务
     * 3. 当 <b>广告池容量</b> 已达上限时，不再发起新的续命任务
     * 4. 当 <b>广告池容量</b> 还未达到上限时，且已经没有任何新的续命任务，发起重试
     * </pre>
     *
     * @param requester 失败的广告对象
     */
    @SuppressLint("HandlerLeak")
    public final void attachTimeout(final AdRequester requester) {
        if (!requester.isDestroyed()) {
            // The handler is stored on the requester as its payload, so repeated failures reuse
            // one handler; the payload must be null or a DelayHandler for this cast.
            DelayHandler payload = (DelayHandler) requester.getPayload();
            if (payload == null) {
                payload = new DelayHandler() {
                    @Override
                    public void onTimeout(Message msg) {
                        // Readiness and activity state are checked when the delay ends, not at
                        // failure time, so a pool filled meanwhile or a backgrounded app skips the
                        // retry.
                        int readyCount = countReadyAds();
                        if (readyCount < getAdLimit()) {
                            if (lifeReceiver.isAnyActive()) {
                                Logger.debug(requester.tag, "onAdFailed: ", requester, "广告请求失败，延迟五秒结束且当前界面处于 resume 状态，发起重试");
                                requester.prepare();
                            } else {
                                Logger.debug(requester.tag, "onAdFailed: ", requester, "广告请求失败，延迟五秒结束但当前界面处于 pause 状态，暂停重试");
                            }
                        } else {
                            Logger.debug(requester.tag, "onAdFailed: ", requester, "广告请求失败，延迟五秒结束但是当前已经有", readyCount,
                                    "条缓存好的广告，不再处理");
                        }
                    }
                };
                requester.setPayload(payload);
            }
            // Each failure calls schedule on the shared handler with a 10000 ms delay.
            payload.schedule(10000L);
        }
    }
}
