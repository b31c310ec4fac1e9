/*
 * The fallback view-ad option, exposed under a stable name; it is the very object
 * TtMsdkAdType.CONFIG.
 */
package app.ads;

import ad.feed.ViewAdOpt;
import app.base.ad.sdk.TtMsdkAdType;

/**
 * The last option of the view ad types: the GroMore native type, through which the mediation
 * serves what the single SDKs did not.
 */
public final class DefaultAdOpt {
    public static final ViewAdOpt INSTANCE = TtMsdkAdType.CONFIG;

    private DefaultAdOpt() {
    }
}
