/*
 * Immutable carrier posted at the end of a boost run; shouldBoost is fixed at construction and
 * only read back.
 */
package com.ralrobex.function.boost.event;

/**
 * A boost run without the accessibility service ended; shouldBoost when it stopped apps, which the
 * accessibility boost can stop for real once the service is on.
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
