/*
 * Sets up native ads by building a single AdSlot configuration at configureLoader time and handing
 * it to the loader, instead of registering an out loader.
 */
package app.ad.option.tt;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import app.ad.core.AdType;
import app.ad.core.TtAdConfig;
import app.ad.option.ViewAdOption;
import app.ad.request.AdRequester;
import app.ad.util.func.AdSlotConfigurer;
import app.util.callback.ClickListener;

import flow.frame.lib.IAdHelper;

public class TTNativeAdOption extends ViewAdOption {


    public ClickListener<AdSlot.Builder> slotConfig;

    public TTNativeAdOption() {
        this(new AdType(64, 6));
    }

    public TTNativeAdOption(AdType... adTypes) {
        super("TTNativeAdOpt", adTypes);
    }

    @Override
    public Class[] getAdClasses() {
        return new Class[]{TTNativeAd.class};
    }

    @Override
    public boolean matches(Object ad) {
        // Unlike the express options, only a TTNativeAd itself matches; a list does not.
        return ad instanceof TTNativeAd;
    }

    @Override
    public void configureLoader(AdRequester requester, IAdHelper.IAdLoader loader) {
        // No code id is set here, and the slot is built only once, so slotConfig must be set
        // before configureLoader to take effect.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setNativeAdType(1)
                .setSupportDeepLink(true)
                ;
        AdSlotConfigurer.dispatch(this.slotConfig, builder);
        AdSlot adSlot = builder.build();
        loader.setTTAdCfg(new TtAdConfig(adSlot));
    }

    /**
     * 对AdSlotBuilder进行配置
     */
    public TTNativeAdOption setSlotConfig(ClickListener<AdSlot.Builder> slotConfig) {
        this.slotConfig = slotConfig;

        return this;
    }
}
