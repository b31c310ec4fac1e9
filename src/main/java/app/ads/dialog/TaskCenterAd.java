/*
 * Defines the task-center ad slot from the same three TT-prefixed options plus a
 * GdtInfoNativeAdLoader, all sharing one size config, with the tag TaskCenterAdRequester and an id
 * picked by environment. Unlike the idiom dialog slots it adds no show override, so show counting
 * is left to OnceShowAd.
 */
package app.ads.dialog;

import android.content.Context;

import com.cs.bd.commerce.util.DrawUtils;

import app.AppCore;
import app.ad.core.AdType;
import app.ad.option.AdOption;
import app.ad.option.tt.TTBannerAdOption;
import app.ad.option.tt.TTNativeAdOption;
import app.ad.option.tt.TtTemplateOutOpt;
import app.ads.pool.OnceShowAd;
import app.ad.pool.GdtInfoNativeAdLoader;
import app.ads.reward.AdSlotConfig;
import flow.frame.lib.Env;

public class TaskCenterAd extends OnceShowAd {
    /**
     * The express width is 308/360 of the screen width in dp, e.g. 1080 px at density 3 gives 308,
     * and the express height is 274. The image size matches the idiom dialog slot.
     */
    public static AdSlotConfig config = new AdSlotConfig(1, DrawUtils.dip2px(319.0F), DrawUtils.dip2px(189.0F),
            DrawUtils.getRealWidth() * 308 / (DrawUtils.sDensity * 360.0F), 274);

    public static final AdOption[] loaders;

    static {
        TTNativeAdOption nativeOption = new TTNativeAdOption();
        nativeOption.setSlotConfig(config);
        TtTemplateOutOpt templateOption = new TtTemplateOutOpt(new AdType(64, 10));
        templateOption.setSlotConfigurator(config);
        TTBannerAdOption bannerOption = new TTBannerAdOption(new AdType(64, 1), new AdType(64, 5));
        bannerOption.setSlotConfig(config);
        loaders = new AdOption[]{nativeOption, templateOption, bannerOption, new GdtInfoNativeAdLoader()};
    }

    public TaskCenterAd(Context context, Env env) {
        super("TaskCenterAdRequester", context, env,
                AppCore.getInstance().getEnvironment().isTestServer() ? 722
                        : AppCore.getInstance().getEnvironment().isInnerBuild() ? 8841 : 9249, loaders);
        setTimeout(30000L);
    }
}
