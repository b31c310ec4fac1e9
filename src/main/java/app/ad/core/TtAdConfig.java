/*
 * Pairs a TT AdSlot, fixed at construction, with an express-mode flag that defaults to false and
 * is set through a chainable setter.
 */
package app.ad.core;

import com.bytedance.sdk.openadsdk.AdSlot;

/**
 * The TT slot an option hands to the loader when the loader itself is to request the ad.
 */
public class TtAdConfig {
    public final AdSlot adSlot;
    public boolean expressMode;

    public TtAdConfig(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public TtAdConfig setExpressMode(boolean expressMode) {
        this.expressMode = expressMode;
        return this;
    }
}
