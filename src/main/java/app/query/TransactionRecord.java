/*
 * A row whose getters expose the balance change and whose sign text joins type, delta, source and
 * time.
 */
package app.query;

import java.math.BigDecimal;

/**
 * One change of a balance: type 4 cash or 5 points, the change as decimal text, where it came
 * from and when; signed by SessionSigner.
 */
public class TransactionRecord implements KeyParser {
    public long id;
    public int valType;
    public String valDelta;
    public int valFrom;
    public long timestamp;
    public String signature;

    public int getValType() {
        return valType;
    }

    public BigDecimal getValDeltaDecimal() {
        // A missing delta counts as zero; text that is not a decimal number throws
        // NumberFormatException.
        return valDelta == null ? BigDecimal.ZERO : new BigDecimal(valDelta);
    }

    public int getValFrom() {
        return valFrom;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getSignText() {
        // Type 4, delta "1.50", from 2 and time 1000 give "4|1.50|2|1000"; the delta text is used
        // as stored, so "1.5" signs differently.
        return valType + "|" + valDelta + "|" + valFrom + "|" + timestamp;
    }

    @Override
    public String getSignature() {
        return signature;
    }
}
