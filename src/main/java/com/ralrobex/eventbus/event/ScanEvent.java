package com.ralrobex.eventbus.event;

/**
 * A scan has started on a function page.
 */
public class ScanEvent {
}
