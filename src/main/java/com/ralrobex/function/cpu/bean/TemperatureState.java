package com.ralrobex.function.cpu.bean;

/**
 * Bands of the Celsius temperature: State1 below 42, State2 from 42, State3 from 50 (the high
 * and overheat defaults of CpuProblemRecorder).
 */
public enum TemperatureState {
    State1, State2, State3;

    public static boolean isTemperatureValid(CpuTemperature temperature) {
        return temperature != null && temperature.getValue() > 0 && temperature.getValue() < 150;
    }

    public static TemperatureState getTemperatureState(CpuTemperature temperature) {
        CpuTemperature celsius = new CpuTemperature(temperature.getValue(), temperature.getUnit());
        celsius.convertToCelsius();
        if (celsius.getValue() >= 50) {
            return State3;
        }
        return celsius.getValue() >= 42 ? State2 : State1;
    }
}
