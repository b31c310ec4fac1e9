/*
 * Stores the name and ad id given by each concrete ad-type registry; both are fixed once
 * constructed.
 */
package app.ads;

/**
 * The base of a registry of ad types: its name and the ad id it serves.
 */
public abstract class AdTypeBase {
    public final String name;
    public final int adId;

    protected AdTypeBase(String name, int adId) {
        this.name = name;
        this.adId = adId;
    }
}
