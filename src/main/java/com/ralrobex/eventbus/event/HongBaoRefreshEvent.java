package com.ralrobex.eventbus.event;

/**
 * The user's coins or the red packet's state changed: the coin views read them again.
 */
public class HongBaoRefreshEvent {
}
