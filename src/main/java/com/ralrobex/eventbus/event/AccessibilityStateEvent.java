/*
 * An immutable event carrying the service's new state, read through isEnabled; true means on.
 */
package com.ralrobex.eventbus.event;

/**
 * The app's accessibility service was turned on or off.
 */
public class AccessibilityStateEvent {
    private final boolean enabled;

    public AccessibilityStateEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
