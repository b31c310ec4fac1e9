package com.ralrobex.eventbus.event;

/**
 * Asks the main page to go back to its Clean tab.
 */
public class TabRefreshEvent {
}
