/*
 * A single process-wide instance that registers each subscriber once. It queues events in a
 * synchronized list until dispatchPending posts them in arrival order.
 */
package com.ralrobex.eventbus;

import com.garvira.application.SecureApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Subscribers on the global bus. Events that come while the page that waits for them is in the
 * background are held with postPending and handed out when it calls dispatchPending.
 */
public class EventBusManager {

    private static final EventBusManager INSTANCE = new EventBusManager();

    private final List<Object> pending = new ArrayList<>();

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    public void register(IOnEventMainThreadSubscriber<?> subscriber) {
        if (!SecureApplication.getGlobalEventBus().isRegistered(subscriber)) {
            SecureApplication.getGlobalEventBus().register(subscriber);
        }
    }

    public synchronized void postPending(Object event) {
        pending.add(event);
    }

    public void dispatchPending() {
        List<Object> events;
        synchronized (this) {
            // The list is copied and cleared under the lock, then posted outside it. A subscriber
            // that calls postPending during dispatch adds to the next batch rather than to the
            // list being read.
            events = new ArrayList<>(pending);
            pending.clear();
        }
        for (Object event : events) {
            SecureApplication.getGlobalEventBus().post(event);
        }
    }
}
