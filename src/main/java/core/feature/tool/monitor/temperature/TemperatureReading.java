/*
 * Holds a temperature in degrees that starts as given and is replaced by a fresh CPU reading on
 * each refresh.
 */
package core.feature.tool.monitor.temperature;

import com.ralrobex.util.TemperatureUtils;

/**
 * The CPU temperature in whole degrees Celsius, read again on refresh (-1 when unreadable).
 */
public class TemperatureReading {
    private int celsius;

    public TemperatureReading(int celsius) {
        this.celsius = celsius;
    }

    public void refresh() {
        // Refresh overwrites the constructor value, so a reading made with -1 can become a real
        // value later.
        celsius = TemperatureUtils.getCpuTemperature();
    }

    public int getCelsius() {
        return celsius;
    }
}
