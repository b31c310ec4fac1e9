package com.ralrobex.function.cpu;

/**
 * Posted when a monitoring run has saved the processes it found over the threshold.
 */
public class CpuProblemRecorderDetectIssueEvent {
}
