/*
 * Holds a source value and a byte count, both final and set once in the constructor.
 */
package com.ralrobex.function.rate.event;

/**
 * A function finished: the page it was (2 clean) and the bytes it freed, for the rating prompt.
 */
public class RateEvent {
    public final int from;
    public final long size;

    public RateEvent(int from, long size) {
        this.from = from;
        this.size = size;
    }
}
