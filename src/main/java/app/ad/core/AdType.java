/*
 * A value key for one kind of ad: a source code and a sub type, compared and hashed on both
 * numbers so it can be used as a map key.
 */
package app.ad.core;

/**
 * One kind of ad: the source (64 TT, 62 GDT, 69 Kuaishou, 70 GroMore) and its sub type.
 */
public final class AdType {
    public final int type;
    public final int subType;

    public AdType(int type, int subType) {
        this.type = type;
        this.subType = subType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdType)) return false;
        AdType other = (AdType) o;
        return type == other.type && subType == other.subType;
    }

    @Override
    public int hashCode() {
        // For example, 70/3 hashes to 70 * 31 + 3 = 2173.
        return type * 31 + subType;
    }

    @Override
    public String toString() {
        return type + "/" + subType;
    }
}
