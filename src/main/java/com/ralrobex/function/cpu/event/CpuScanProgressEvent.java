/*
 * Has no fields; posting an instance is the whole message.
 */
package com.ralrobex.function.cpu.event;

public class CpuScanProgressEvent {
}
