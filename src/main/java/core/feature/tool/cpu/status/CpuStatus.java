/*
 * Holds one TemperatureReading fixed at construction; the reading can still change when refreshed,
 * so the status shows its latest value.
 */
package core.feature.tool.cpu.status;

import core.feature.tool.monitor.temperature.TemperatureReading;

/**
 * The CPU state the home grid shows: its temperature.
 */
public class CpuStatus {
    private final TemperatureReading temperature;

    public CpuStatus(TemperatureReading temperature) {
        this.temperature = temperature;
    }

    public TemperatureReading getTemperature() {
        return temperature;
    }
}
