package com.ralrobex.function.cpu.event;

/**
 * The saved CPU problem was cleared.
 */
public class CpuProblemEvent {
}
