/*
 * Static registry of the feed and banner ad options used by view-based requesters, together with
 * the view providers that render them. AdRequesters passes adTypes to the banner requester.
 */
package app.ads;

import ad.feed.AdViewProvider;
import ad.feed.GdtNativeExpressFeedType;
import ad.feed.GdtNativeExpressViewMaker;
import ad.feed.KsFeedAdType;
import ad.feed.KsFeedViewMaker;
import ad.feed.NativeBannerAdOpt;
import ad.feed.TemplateBannerAdOpt;
import ad.feed.TtBannerViewMaker;
import ad.feed.TtFeedAdType;
import ad.feed.TtNativeAdType;
import ad.feed.TtNativeAdViewMaker;
import ad.feed.ViewAdOpt;

public class AdTypeRegistry extends AdTypeBase {

    /**
     * Protected and called with null and 0; the class is used only for its static arrays.
     */
    protected AdTypeRegistry() {

        super(null, 0);
    }

    /**
     * Not final, so this array reference can be replaced at runtime.
     */
    public static ViewAdOpt[] adTypes = {
        TemplateBannerAdOpt.INSTANCE,
        TtFeedAdType.INSTANCE,
        TtNativeAdType.INSTANCE,

        GdtNativeExpressFeedType.INSTANCE,
        KsFeedAdType.INSTANCE,

        DefaultAdOpt.INSTANCE
    };

    /**
     * TemplateBannerAdOpt appears in both arrays, as an option and as a view provider.
     */
    public static final AdViewProvider[] viewProviders = {
            TemplateBannerAdOpt.INSTANCE,

            TtBannerViewMaker.INSTANCE,
            NativeBannerAdOpt.INSTANCE,
            GdtNativeExpressViewMaker.INSTANCE,
            KsFeedViewMaker.INSTANCE,
            TtNativeAdViewMaker.INSTANCE,
        };
}
