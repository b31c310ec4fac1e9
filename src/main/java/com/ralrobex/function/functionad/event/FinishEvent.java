package com.ralrobex.function.functionad.event;

/**
 * The function ad was closed: the done page under it closes too.
 */
public class FinishEvent {
}
