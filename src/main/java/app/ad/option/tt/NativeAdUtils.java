/*
 * Helpers for express ads that may arrive alone or in a list.
 */
package app.ad.option.tt;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import common.util.CollectionUtils;

import java.util.List;

public class NativeAdUtils {
    /**
     * For a list, only the first element is examined. Anything that is not an express ad,
     * including null, gives null.
     */
    public static TTNativeExpressAd extractAd(Object ad) {
        if (ad instanceof List) {
            ad = CollectionUtils.first((List) ad);
        }

        if (ad instanceof TTNativeExpressAd) {
            return (TTNativeExpressAd) ad;
        }
        return null;
    }

    /**
     * Destroys every express ad in a list, skipping other elements, or destroys the single ad
     * passed. Other objects are ignored.
     */
    public static void destroyAds(Object ads) {
        if (ads instanceof List) {
            for (Object ad : (List) ads) {
                if (ad instanceof TTNativeExpressAd) {
                    TTNativeExpressAd nativeExpressAd = (TTNativeExpressAd) ad;
                    nativeExpressAd.destroy();

                }
            }
        } else if (ads instanceof TTNativeExpressAd) {
            TTNativeExpressAd nativeExpressAd = (TTNativeExpressAd) ads;
            nativeExpressAd.destroy();
        }
    }
}
