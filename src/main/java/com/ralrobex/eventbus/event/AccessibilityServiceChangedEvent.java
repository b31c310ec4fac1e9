package com.ralrobex.eventbus.event;

/**
 * The app's accessibility service was turned on or off.
 */
public class AccessibilityServiceChangedEvent {
}
