package com.ralrobex.function.clean.event;

/**
 * The clean run ended, finished or stopped.
 */
public class CleanFinishedEvent {
}
