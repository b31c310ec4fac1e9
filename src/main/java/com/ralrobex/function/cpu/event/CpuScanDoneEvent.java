/*
 * The cooler page posts it with 1 after a run that did no cooling.
 */
package com.ralrobex.function.cpu.event;

/**
 * The CPU scan animation finished; scanType 2 is cooling, 1 memory.
 */
public class CpuScanDoneEvent {
    public int scanType;

    public CpuScanDoneEvent(int scanType) {
        this.scanType = scanType;
    }
}
