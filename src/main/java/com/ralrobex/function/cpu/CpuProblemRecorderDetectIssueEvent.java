package com.ralrobex.function.cpu;

/**
 * A monitoring run ended and its CPU problems are saved.
 */
public class CpuProblemRecorderDetectIssueEvent {
}
