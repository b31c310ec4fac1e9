/*
 * Interstitial controller built over two reward-video option types. When the optional auto-refresh
 * flag is set, it restarts loading shortly after each close.
 */
package ad.interstitial.platform;

import android.content.Context;

import flow.frame.lib.Env;

import app.core.task.TaskScheduler;

public class InterstitialAdHelper extends InterstitialAdController {
    public final boolean autoRefresh;
    /**
     * Options passed to the controller: the Pangle reward video type and the Kuaishou reward video
     * option.
     */
    public static final InterstitialAdOpt[] adTypes = new InterstitialAdOpt[]{RewardVideoAdType.INSTANCE, KsRewardVideoOpt.instance};

    public InterstitialAdHelper(String tag, Context context, Env env, int positionId, boolean autoRefresh) {
        super(tag, context, env, positionId, adTypes);

        this.autoRefresh = autoRefresh;
    }

    @Override
    public void onAdClosed(Object adObj) {
        super.onAdClosed(adObj);
        // Callbacks are cleared on every close, whether or not autoRefresh is set.
        clearCallbacks();

        if (autoRefresh) {
            // 关闭后延迟 100ms 重新开始加载
            TaskScheduler.schedule(this::restart, 100L);
        }
    }

}
