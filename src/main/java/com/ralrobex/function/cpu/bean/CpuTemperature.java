/*
 * Holds a reading with its unit; converting to Celsius changes this object in place.
 */
package com.ralrobex.function.cpu.bean;

/**
 * A CPU temperature in its unit.
 */
public class CpuTemperature {

    private float value;
    private TemperatureUnit unit;

    public CpuTemperature(float value, TemperatureUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    public void convertToCelsius() {
        if (unit == TemperatureUnit.Fahrenheit) {
            // Example: 122 °F becomes (122 - 32) * 5 / 9 = 50 °C.
            value = (value - 32) * 5 / 9;
            unit = TemperatureUnit.Celsius;
        }
    }

    public int getValue() {
        // Math.round rounds half up, so 49.5 reads as 50.
        return Math.round(value);
    }

    public String getValueText() {
        return getValue() + (unit == TemperatureUnit.Fahrenheit ? "°F" : "°C");
    }

    public TemperatureUnit getUnit() {
        return unit;
    }
}
