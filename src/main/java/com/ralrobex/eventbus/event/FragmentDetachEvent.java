package com.ralrobex.eventbus.event;

/**
 * A page fragment left its activity.
 */
public class FragmentDetachEvent {
}
