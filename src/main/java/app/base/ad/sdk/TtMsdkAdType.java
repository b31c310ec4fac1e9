/*
 * A view-ad option that claims any GroMore TTNativeAd object, using instanceof on both the match
 * test and the class list.
 */
package app.base.ad.sdk;

import com.bytedance.msdk.api.nativeAd.TTNativeAd;

import ad.feed.ViewAdOpt;
import app.ad.core.AdType;

/**
 * The GroMore (msdk) native ad type. Its ads are GroMore native ads, whose views
 * ad.feed.TtNativeAdViewMaker makes.
 */
public class TtMsdkAdType extends ViewAdOpt {
    public static final TtMsdkAdType CONFIG = new TtMsdkAdType();

    public TtMsdkAdType() {
        // The name and type numbers here identify this option to its base class.
        super("TtMsdkAdType", new AdType(70, 3));
    }

    @Override
    public boolean matches(Object adObject) {
        return adObject instanceof TTNativeAd;
    }

    @Override
    public Class[] getAdClasses() {
        // A new array on each call, so callers may change it without affecting this option.
        return new Class[] {TTNativeAd.class};
    }
}
