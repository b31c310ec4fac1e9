/*
 * Holds the option chains and ad ids that AdPool builds its two slots from. outOptimizers feed the
 * reward slot, and pipelines feed the interstitial slot, whose template and native options share
 * the adSize config. Each id getter reads SDK params at call time and picks the test id first,
 * then the overseas id, then the default id.
 */
package app.ads.pool;

import com.cs.bd.commerce.util.DrawUtils;

import app.ad.core.AdType;
import app.ad.option.AdOption;
import app.ad.option.tt.TTNativeAdOption;
import app.ad.option.tt.TtTemplateOutOpt;

import flow.frame.ad.opt.gdt.GDTInterstitialOutOpt;
import reward.GdtRewardOutOpt;

import dalnetro.sdk.DalneTroCore;
import dalnetro.sdk.SdkParams;
import app.ads.reward.AdSlotConfig;
import app.ads.reward.DialogAdFilter;
import app.ads.reward.TtRewardVideoProvider;

public class AdPipelines {

    /**
     * Tried in this order by the reward slot: TT reward video first, then GDT reward.
     */
    public static final AdOption[] outOptimizers = new AdOption[]{
        new TtRewardVideoProvider(),
        new GdtRewardOutOpt(),
    };

    // style = 1 的广告大小
    public static AdSlotConfig adSize = new AdSlotConfig(1, DrawUtils.dip2px(319), DrawUtils.dip2px(189), 319, 250);

    //------------------插页广告，缓存广告和外层 View 的管道--------------------------
    public static final AdOption[] pipelines = {
            new DialogAdFilter(),
            new GDTInterstitialOutOpt(),

            // 模板渲染
            new TtTemplateOutOpt(new AdType(64, 10)).setSlotConfigurator(adSize),

            // native tt
            new TTNativeAdOption().setSlotConfig(adSize),
    };

    /**
     * The test-server flag wins over the overseas flag, and the default id is used when both are
     * false. AdPool reads this once in its constructor, and the pool is a singleton, so later
     * param changes do not reach an existing pool.
     */
    public static int getInterstitialId(){
        SdkParams sdkParams = DalneTroCore.getInstance().getParams();
        if (sdkParams.isTestServer()) {
            return 668;
        } else if (sdkParams.isUseOverseasAdID()) {
            return 8230;
        }
        return 9133;
    }

    /**
     * Same priority as getInterstitialId, with its own three ids.
     */
    public static int getRewardId(){
        SdkParams sdkParams = DalneTroCore.getInstance().getParams();
        if (sdkParams.isTestServer()) {
            return 669;
        } else if (sdkParams.isUseOverseasAdID()) {
            return 8231;
        }
        return 9131;
    }
}
