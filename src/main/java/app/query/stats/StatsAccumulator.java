/*
 * Sums amounts and counts into int-keyed sparse maps as records are fed in one at a time. A
 * missing key starts from zero, so nothing needs setting up first; e.g. addAmount(2, 5) then
 * addAmount(2, 3) leaves 8 under key 2.
 */
package app.query.stats;

import androidx.collection.SparseArrayCompat;

import java.math.BigDecimal;

/**
 * 累加器
 */
public class StatsAccumulator {
    public final SparseArrayCompat<BigDecimal> amountByType = new SparseArrayCompat<>();//按类型的金额/积分
    public final SparseArrayCompat<BigDecimal> dailyAmountByType = new SparseArrayCompat<>();//按类型的每日金额/积分
    public final SparseArrayCompat<Integer> countByType = new SparseArrayCompat<>();
    /**
     * Outer key is the from value, inner key the type; an inner map is created the first time its
     * from value is seen.
     */
    public final SparseArrayCompat<SparseArrayCompat<Integer>> countByFromAndType = new SparseArrayCompat<>();
    public int recordCount;

    public void addAmount(int type, BigDecimal amount) {
        BigDecimal sum = amountByType.get(type);
        if (sum == null) {
            sum = new BigDecimal(0);
        }
        sum = sum.add(amount);
        amountByType.put(type, sum);
    }

    public void addDailyAmount(int type, BigDecimal amount) {
        BigDecimal sum = dailyAmountByType.get(type);
        if (sum == null) {
            sum = new BigDecimal(0);
        }
        sum = sum.add(amount);
        dailyAmountByType.put(type, sum);
    }

    /**
     * Reads without storing, so asking for an unseen type adds no entry.
     */
    public BigDecimal getAmount(int type) {
        BigDecimal sum = amountByType.get(type);
        if (sum == null) {
            sum = new BigDecimal(0);
        }
        return sum;
    }

    public void addCount(int type, int delta) {
        Integer sum = countByType.get(type);
        if (sum == null) {
            sum = 0;
        }
        sum += delta;
        countByType.put(type, sum);
    }

    public void addNestedCount(int from, int type, int delta) {
        // This local is the inner map for from, not the countByType field.
        SparseArrayCompat<Integer> countByType = countByFromAndType.get(from);

        if (countByType == null) {
            countByType = new SparseArrayCompat<>();
            countByFromAndType.put(from, countByType);
        }

        Integer sum = countByType.get(type);
        if (sum == null) {
            sum = 0;
        }
        sum += delta;
        countByType.put(type, sum);
    }
}
