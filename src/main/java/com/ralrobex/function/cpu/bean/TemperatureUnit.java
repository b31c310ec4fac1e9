/*
 * The units a CpuTemperature can carry; only Fahrenheit is ever converted.
 */
package com.ralrobex.function.cpu.bean;

public enum TemperatureUnit {
    Celsius, Fahrenheit
}
