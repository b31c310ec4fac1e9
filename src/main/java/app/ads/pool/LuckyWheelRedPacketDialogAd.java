/*
 * Lucky-wheel red-packet dialog slot that shows each loaded ad once. It loads through TT native,
 * TT template, TT banner and GDT native options sharing one slot config. The config's width comes
 * from scaleWidth, and its ad id is chosen from SDK params at construction.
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
 * 幸运转盘红包弹窗广告
 */
public class LuckyWheelRedPacketDialogAd extends OnceShowAd {

    /**
     * scaleWidth(288) is computed once, when the class is loaded.
     */
    public static AdSlotConfig sizeConfig = new AdSlotConfig(1, DrawUtils.dip2px(290), DrawUtils.dip2px(169), scaleWidth(288), 169);

    public static final AdOption[] pipelines = {
            new TTNativeAdOption().setSlotConfig(sizeConfig),

            new TtTemplateOutOpt(new AdType(64, 10)).setSlotConfigurator(sizeConfig),

            new TTBannerAdOption(new AdType(64, 1), new AdType(64, 5)).setSlotConfig(sizeConfig),

            // gdt
            new GdtInfoNativeAdLoader(),
    };

    /**
     * Scales a width from a 360-unit layout to the real screen width. Density is truncated to an
     * int: above 3 it divides by density*360, otherwise by a fixed 1080. So w=288 on 1080 px gives
     * 288*1080/1080 = 288, on 1440 px at density 4 gives 288*1440/1440 = 288, and density 2.75
     * truncates to 2 and takes the 1080 branch.
     */
    public static int scaleWidth(int w){
        int dp = (int) DrawUtils.sDensity;
        if(dp > 3){
            return w * DrawUtils.getRealWidth() / (dp * 360);
        } else {
            return w * DrawUtils.getRealWidth() / 1080;
        }
    }

    public LuckyWheelRedPacketDialogAd(Context context, Env env) {
        super("lucky_wheel_red_packet_dialog_ad", context, env, DalneTroCore.getInstance().getParams().isTestServer() ? 716 :
                DalneTroCore.getInstance().getParams().isUseOverseasAdID() ? 8834 : 9115, pipelines);
        setTimeout(30000L);
    }
}
