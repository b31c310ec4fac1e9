/*
 * A chainable holder for one GDT switch; enable stays false until set.
 */
package app.ad.core;

/**
 * The GDT settings an option hands to the loader.
 */
public class GdtAdConfig {
    public boolean enable;

    public GdtAdConfig setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }
}
