/*
 * Defines a dialog ad slot whose display is counted once. A shared size config is pushed into
 * three TT-prefixed ad options, which join a GdtInfoNativeAdLoader in a static loader array. That
 * array goes to the OnceShowAd superclass together with a tag and an id picked by environment. The
 * show callback marks the slot as shown on its first display.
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

public class IdiomDialogAd extends OnceShowAd {
    /**
     * Asks for one ad with a 319x189 dp image size in pixels. The express width is 311/360 of the
     * screen width in dp, e.g. 1080 px at density 3 gives 1080*311/1080 = 311, and the express
     * height is 248.
     */
    public static AdSlotConfig config = new AdSlotConfig(1, DrawUtils.dip2px(319.0F), DrawUtils.dip2px(189.0F),
            DrawUtils.getRealWidth() * 311 / (DrawUtils.sDensity * 360.0F), 248);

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

    public IdiomDialogAd(Context context, Env env) {
        super("idiom_dialog_ad", context, env,
                AppCore.getInstance().getEnvironment().isTestServer() ? 708
                        : AppCore.getInstance().getEnvironment().isInnerBuild() ? 8801 : 9125, loaders);
        setTimeout(30000L);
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

    public void onSizeChanged(int width) {
    }

}
