package com.ralrobex.function.boost.event;

/**
 * A boost run has started.
 */
public class BoostStartEvent {
}
