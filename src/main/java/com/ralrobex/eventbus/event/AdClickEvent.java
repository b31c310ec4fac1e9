package com.ralrobex.eventbus.event;

/**
 * An ad on a done page was clicked: the page leaves.
 */
public class AdClickEvent {
}
