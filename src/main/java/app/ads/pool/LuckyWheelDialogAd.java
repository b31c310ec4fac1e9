/*
 * Lucky-wheel dialog slot that shows each loaded ad once. It loads through TT native, TT template,
 * TT banner and GDT native options that share one express size config. Its ad id is taken from SDK
 * params at construction: test server first, then overseas, then default.
 */
package app.ads.pool;

import android.content.Context;

import app.ad.core.AdType;
import app.ad.option.AdOption;
import app.ad.option.tt.TTBannerAdOption;
import app.ad.option.tt.TTNativeAdOption;
import app.ad.option.tt.TtTemplateOutOpt;
import lib.base.util.ViewUtils;

import flow.frame.lib.Env;

import dalnetro.sdk.DalneTroCore;
import app.ads.reward.ExpressSizeConfig;
import app.ad.pool.GdtInfoNativeAdLoader;

/**
 * 幸运转盘弹窗广告
 */
public class LuckyWheelDialogAd extends OnceShowAd {

    /**
     * Width is 0.73333 of the screen width, passed through ViewUtils.toPx; the second argument is
     * 0.
     */
    public static ExpressSizeConfig sizeConfig = new ExpressSizeConfig(ViewUtils.toPx(ViewUtils.getScreenWidth() * 0.73333f), 0);

    public static final AdOption[] pipelines = {
            // tt
            new TTNativeAdOption(new AdType(64, 6)).setSlotConfig(sizeConfig),

            new TtTemplateOutOpt(new AdType(64, 5), new AdType(64, 10)).setSlotConfigurator(sizeConfig),

            new TTBannerAdOption().setSlotConfig(sizeConfig),

            // gdt
            new GdtInfoNativeAdLoader(),
    };

    public LuckyWheelDialogAd(Context context, Env env) {
        super("lucky_wheel_dialog_ad", context, env, DalneTroCore.getInstance().getParams().isTestServer() ? 712 :
                DalneTroCore.getInstance().getParams().isUseOverseasAdID() ? 8832 : 9119, pipelines);
        // Each load gives up after 30 000 ms.
        setTimeout(30000L);
    }
}
