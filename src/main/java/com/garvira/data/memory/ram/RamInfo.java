/*
 * Mutable holder of one RAM reading that its producer fills through setters. getUsedPercent and
 * setUsedPercent read and write the same percent field, and setBoosted writes the same adjusted
 * flag, so either name reaches the same value.
 */
package com.garvira.data.memory.ram;

/**
 * The device's RAM: total and available bytes, and the used share (0 to 1). An adjusted value is
 * one the home page lowered after a boost.
 */
public class RamInfo {
    private long total;
    private long available;
    /**
     * A fraction from 0 to 1, not 0 to 100; the top panel multiplies it by 100 for display.
     */
    private float percent;
    /**
     * Stays false in a fresh reading; only a caller's setAdjusted or setBoosted sets it.
     */
    private boolean adjusted;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getAvailable() {
        return available;
    }

    public void setAvailable(long available) {
        this.available = available;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public float getUsedPercent() {
        return getPercent();
    }

    public void setUsedPercent(float percent) {
        setPercent(percent);
    }

    public boolean isAdjusted() {
        return adjusted;
    }

    public void setAdjusted(boolean adjusted) {
        this.adjusted = adjusted;
    }

    public void setBoosted(boolean boosted) {
        setAdjusted(boosted);
    }
}
