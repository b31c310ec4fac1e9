/*
 * An immutable pair of source and payload. data is typed Object, so receivers cast it to whatever
 * type the sender used.
 */
package com.ralrobex.eventbus.event;

/**
 * A red packet on the home page was tapped: the home shows the coin overlay. from is where it
 * was tapped (0 the home's coin bubble); data is the packet's coins, or null.
 */
public class OnHomeHongBaoClickEvent {
    private final int from;
    private final Object data;

    public OnHomeHongBaoClickEvent(int from, Object data) {
        this.from = from;
        this.data = data;
    }

    public int getFrom() {
        return from;
    }

    public Object getData() {
        return data;
    }
}
