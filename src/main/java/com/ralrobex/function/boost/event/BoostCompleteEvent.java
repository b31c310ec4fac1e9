package com.ralrobex.function.boost.event;

/**
 * A boost run ended with apps left that only the accessibility boost can stop.
 */
public class BoostCompleteEvent {
    private final boolean shouldBoost;

    public BoostCompleteEvent(boolean shouldBoost) {
        this.shouldBoost = shouldBoost;
    }

    public boolean shouldBoost() {
        return shouldBoost;
    }
}
