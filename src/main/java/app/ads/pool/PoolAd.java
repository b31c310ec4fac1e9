package app.ads.pool;

import android.app.Activity;
import android.content.Context;

import app.ad.request.AdRequester;
import app.ad.request.AdSession;
import app.ad.request.LoadedAd;
import app.lifecycle.CleanupRegistry;

/**
 * 广告池内的广告统一接口，为应对通用需求做了最小抽象：
 *
 * <ur>
 *     <li>不同广告的抽取规则可能不同，{@link #isPreloadable()} 控制该广告是否支持提前加载</li>
 * </ur>
 */
public interface PoolAd {

    //-----------------------------比较固定有限的操作，基本就这么多--------------------------------------

    /**
     * 是否支持提前加载
     */
    boolean isPreloadable();

    /**
     * 创建一条一次性的广告请求
     */
    AdSession createLoader(CleanupRegistry cleanupRegistry);

    /**
     * May be null. Callers in this package check for that before use.
     */
    LoadedAd getHolder();

    /**
     * 是否已缓存好可以使用的广告
     */
    boolean isReady();

    /**
     * 广告是否已加载成功
     */
    boolean isLoaded2();

    /**
     * 当前是否正在展示中
     */
    boolean isShowing();

    /**
     * 加载广告
     */
    boolean prepare();

    /**
     * The view-based path in ProxyPoolAd returns true only on the first show of a holder.
     */
    boolean show2(Activity activity, Context context);

//-----------------------------必要的辅助方法 -----------------------------------------------

    /**
     * 丢弃之前的广告，重新开始新的请求
     */
    boolean reset();

    int getAdId();

    String getName();

    /**
     * 以 {@link AdRequester} 的形式输出，方便调用监听，反注册监听等功能。由于 {@link PoolAd} 实际一定
     * 是 {@link AdRequester} 的子类，所以返回自己就好。
     */
    AdRequester asPoolAd();

    /**
     * Registers the listener on the requester that is returned.
     */
    AdRequester setListener(AdRequester.AdRequesterListener listener);
}
