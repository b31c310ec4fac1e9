/*
 * Converts between integer fen and yuan text with two decimals.
 */
package app.lucky.dog.sdk.core.util;

import java.math.BigDecimal;

import common.util.CollectionUtils;

/**
 * Money kept in fen (1/100 yuan), shown in yuan.
 */
public final class MoneyFormatter {
    private MoneyFormatter() {
    }

    /**
     * 150 gives "1.50".
     */
    public static String format(int fen) {
        // The int is the unscaled value at scale 2, so no float rounding happens; -5 gives
        // "-0.05".
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    /**
     * "0.50" (yuan) gives 50.
     */
    public static int toFen(String yuan) {
        // Math.round absorbs float error: "0.29" times 100 is 28.999999999999996, which rounds to
        // 29.
        return (int) Math.round(CollectionUtils.toDouble(yuan) * 100);
    }
}
