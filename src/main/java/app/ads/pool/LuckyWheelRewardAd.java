/*
 * Rewarded-video slot for the lucky wheel, loading through TT and then GDT reward options, with an
 * ad id picked from SDK params at construction. A load started while nothing is loaded reports one
 * analytics event, and attaching a loaded ad to its template reports another. Both events are
 * keyed by the control config's statistics id. It reports itself as not preloadable, so AdPool's
 * preloadable-only lookups would skip it. showLoading is a plain flag kept for callers.
 */
package app.ads.pool;

import android.content.Context;

import app.ad.option.AdOption;
import app.ad.request.AdRequester;
import app.ad.request.AdSession;
import app.ad.request.LoadedAd;
import app.ad.request.RewardSlot;
import app.lifecycle.CleanupRegistry;

import flow.frame.lib.Env;

import dalnetro.sdk.DalneTroCore;
import reward.GdtRewardOutOpt;
import app.ads.reward.TtRewardOutOpt;
import app.helper.config.ConfigManager;
import app.tracking.ad.AdEventReporter;

/**
 * 幸运转盘激励视频
 */
public class LuckyWheelRewardAd extends RewardSlot implements PoolAd {

    public static final AdOption[] pipelines = {
        new TtRewardOutOpt(),
        new GdtRewardOutOpt(),
    };

    public LuckyWheelRewardAd(Context context, Env env) {
        super("lucky_wheel_reward_ad", context, env, DalneTroCore.getInstance().getParams().isTestServer() ? 711 :
                DalneTroCore.getInstance().getParams().isUseOverseasAdID() ? 8833 : 9121, pipelines);
        // Each load gives up after 30 000 ms.
        setTimeout(30000L);
    }

    @Override
    public void attachTemplate(LoadedAd holder) {
        ConfigManager manager = ConfigManager.getInstance(context);
        // Reported before the base attach runs.
        AdEventReporter.reportIdiomAdAlt(context, manager.getCtrlConfig().getStatisticsId(), getAdId());
        super.attachTemplate(holder);
    }

    @Override
    public boolean prepare() {
        // Only a prepare from an unloaded state is reported; on an already loaded ad nothing is
        // reported, but super.prepare still runs.
        if (!isLoaded2()) {
            ConfigManager manager = ConfigManager.getInstance(context);
            AdEventReporter.reportIdiomAd(context, manager.getCtrlConfig().getStatisticsId(), getAdId());
        }
        return super.prepare();
    }

    /** Whether a loading indicator is shown while this ad loads for a waiting user. */
    public boolean showLoading;

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    @Override
    public String getName() {
        return super.tag;
    }

    @Override
    public boolean isPreloadable() {
        return false;
    }

    @Override
    public AdRequester asPoolAd() {
        return this;
    }

    @Override
    public AdSession createLoader(CleanupRegistry cleanupRegistry) {
        return super.createSession(cleanupRegistry, false);
    }

    @Override
    public boolean isShowing() {
        // Loaded and marked shown counts as showing, and AdPool.prepareAll never resets a showing
        // pool ad.
        return isLoaded2() && isOnceShown();
    }
}
