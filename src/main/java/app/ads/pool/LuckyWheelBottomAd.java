/*
 * Lucky-wheel bottom slot that shows each loaded ad once. It loads through TT native, TT template,
 * TT banner and GDT native options, all sized by one slot config. Its ad id is taken from SDK
 * params at construction: test server first, then overseas, then default.
 */
package app.ads.pool;

import android.content.Context;

import com.cs.bd.commerce.util.DrawUtils;

import app.ad.core.AdType;
import app.ad.option.AdOption;
import app.ad.option.tt.TTBannerAdOption;
import app.ad.option.tt.TTNativeAdOption;
import app.ad.option.tt.TtTemplateOutOpt;

import flow.frame.lib.Env;

import dalnetro.sdk.DalneTroCore;
import app.ads.reward.AdSlotConfig;
import app.ad.pool.GdtInfoNativeAdLoader;

/**
 * 幸运转盘底部广告
 */
public class LuckyWheelBottomAd extends OnceShowAd {

    /**
     * The fourth argument scales the real screen width by 311/360 per density unit; a 1080 px
     * screen at density 3 gives 1080*311/(3*360) = 311.
     */
    public static AdSlotConfig sizeConfig = new AdSlotConfig(1, DrawUtils.dip2px(319), DrawUtils.dip2px(189), DrawUtils.getRealWidth() * 311 / (DrawUtils.sDensity * 360), 274);

    public static final AdOption[] pipelines = {
            new TTNativeAdOption().setSlotConfig(sizeConfig),

            new TtTemplateOutOpt(new AdType(64, 10)).setSlotConfigurator(sizeConfig),
            new TTBannerAdOption(new AdType(64, 1), new AdType(64, 5)).setSlotConfig(sizeConfig),

            // gdt
            new GdtInfoNativeAdLoader(),
    };

    public LuckyWheelBottomAd(Context context, Env env) {
        super("lucky_wheel_bottom_ad", context, env, DalneTroCore.getInstance().getParams().isTestServer() ? 713 :
                DalneTroCore.getInstance().getParams().isUseOverseasAdID() ? 8831 : 9117, pipelines);
        // Each load gives up after 30 000 ms.
        setTimeout(30000L);
    }
}
