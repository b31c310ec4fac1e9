/*
 * Sorts a reading into three heat bands by its Celsius value.
 */
package com.ralrobex.function.cpu.bean;

/**
 * How hot the CPU is: State1 below 42 °C, State2 up to 50 °C, State3 from 50 °C.
 */
public enum TemperatureState {
    State1, State2, State3;

    /** A reading was taken: TemperatureUtils gives -1 when the temperature cannot be read. */
    public static boolean isTemperatureValid(CpuTemperature temperature) {
        return temperature != null && temperature.getValue() > 0;
    }

    public static TemperatureState getTemperatureState(CpuTemperature temperature) {
        // A copy is converted, so the caller's reading keeps its unit; the copy starts from the
        // rounded value.
        CpuTemperature celsius = new CpuTemperature(temperature.getValue(), temperature.getUnit());
        celsius.convertToCelsius();
        if (celsius.getValue() >= 50) {
            return State3;
        }
        // Example: 113 °F gives 45 °C, which is State2.
        return celsius.getValue() >= 42 ? State2 : State1;
    }
}
