/*
 * Holds a cash value and a point value that move from a start to a target: setTarget takes the
 * current values as the new start, and interpolate places the current values between start and
 * target.
 */
package app.helper;

import app.util.CashValidator;

import java.math.BigDecimal;

public class AnimatedValue {
    public double startValue;
    public double targetValue;
    public double currentValue;

    public double startLongValue;
    public double targetLongValue;
    public double currentLongValue;

    public AnimatedValue() {

    }

    /**
     * Formats the point value, not the cash value.
     */
    public String getDisplayText() {
        return CashValidator.format(new BigDecimal(currentLongValue));
    }

    public void setTarget(double _cashValue, double _longValue) {
        this.startValue = this.currentValue;
        this.startLongValue = this.currentLongValue;

        this.targetValue = _cashValue;
        this.targetLongValue = _longValue;
    }

    public void setSymbol(String _symbolText) {

    }

    /**
     * Fraction 0 gives the start and 1 the target; e.g. start 100, target 300, fraction 0.25 gives
     * 150, and the point value is cut to a whole number.
     */
    public void interpolate(double _fraction) {
        if (_fraction < 0 || _fraction > 1) {
            throw new IllegalArgumentException();
        }

        currentValue = startValue + (targetValue - startValue) * _fraction;
        currentLongValue = (long) (startLongValue + (targetLongValue - startLongValue) * _fraction);
    }
}
