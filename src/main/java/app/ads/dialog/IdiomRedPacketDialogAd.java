/*
 * Sets up a dialog slot the same way as the idiom dialog ad, but with its own tag, its own id set
 * and a narrower size config whose express width comes from scaleWidth. The show callback marks
 * the slot shown only on its first display.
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

public class IdiomRedPacketDialogAd extends OnceShowAd {
    public static AdSlotConfig config = new AdSlotConfig(1, DrawUtils.dip2px(290.0F), DrawUtils.dip2px(169.0F), scaleWidth(288), 169);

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

    public IdiomRedPacketDialogAd(Context context, Env env) {
        super("idiom_red_packet_dialog_ad", context, env,
                AppCore.getInstance().getEnvironment().isTestServer() ? 718
                        : AppCore.getInstance().getEnvironment().isInnerBuild() ? 8821 : 9129, loaders);
        setTimeout(30000L);
    }

    /**
     * Scales a width to the current screen with integer math. The density is truncated first, so
     * 3.5 counts as 3 and takes the second branch. Above 3, e.g. density 4 on a 1440 px screen,
     * 288*1440/(4*360) = 288. At or below 3, a 1080 px screen gives 288*1080/1080 = 288 and a 720
     * px screen gives 192. Multiplying before dividing leaves a single truncation at the end.
     */
    public static int scaleWidth(int originWidth) {
        int density = (int) DrawUtils.sDensity;
        if (density > 3) {
            return originWidth * DrawUtils.getRealWidth() / (density * 360);
        } else {
            return originWidth * DrawUtils.getRealWidth() / 1080;
        }
    }

    @Override
    public void onAdShowed(Object ad) {
        super.onAdShowed(ad);
        if (!isOnceShown()) {
            // 每次弹窗广告只算一次展示
            markOnceShown();
        }
    }

    @Override
    public void onAdClicked(Object ad) {
        super.onAdClicked(ad);
    }


}
