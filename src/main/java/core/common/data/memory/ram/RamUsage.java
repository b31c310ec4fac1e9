/*
 * Copies a RamInfo's total, available amount, percent and adjusted flag into a new RamUsage, so
 * the home panels get a value of their own type; from only forwards to of.
 */
package core.common.data.memory.ram;

import com.garvira.data.memory.ram.RamInfo;

/**
 * The RAM reading as the home panels take it.
 */
public class RamUsage extends RamInfo {

    static RamUsage of(RamInfo info) {
        RamUsage usage = new RamUsage();
        usage.setTotal(info.getTotal());
        usage.setAvailable(info.getAvailable());
        usage.setPercent(info.getPercent());
        usage.setAdjusted(info.isAdjusted());
        return usage;
    }

    public static RamUsage from(RamInfo info) {
        return of(info);
    }
}
