/*
 * The typed callback that EventBusHelper relays events to through onEventMainThread.
 */
package com.ralrobex.eventbus;

/**
 * A bus subscriber of one event type, called on the main thread.
 */
public interface IOnEventMainThreadSubscriber<T> {
    void onEventMainThread(T event);
}
