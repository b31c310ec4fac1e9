/*
 * The cooler page posts it before its done event. endTemp is passed as read, so a failed reading
 * arrives unchanged.
 */
package com.ralrobex.function.cpu.event;

/**
 * The temperature before and after cooling, with the unit text.
 */
public class CpuTempEvent {
    public int startTemp;
    public int endTemp;
    public String unit;

    public CpuTempEvent(int startTemp, int endTemp, String unit) {
        this.startTemp = startTemp;
        this.endTemp = endTemp;
        this.unit = unit;
    }
}
