package com.ralrobex.eventbus;

import com.garvira.application.SecureApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * One page's subscribers on the global bus, dropped together when the page goes. Each call to
 * getInstance gives the page its own helper.
 */
public class EventBusHelper {
    private final List<IOnEventMainThreadSubscriber<?>> subscribers = new ArrayList<>();

    public static EventBusHelper getInstance() {
        return new EventBusHelper();
    }

    public void register(IOnEventMainThreadSubscriber<?>... list) {
        for (IOnEventMainThreadSubscriber<?> subscriber : list) {
            if (!SecureApplication.getGlobalEventBus().isRegistered(subscriber)) {
                SecureApplication.getGlobalEventBus().register(subscriber);
                subscribers.add(subscriber);
            }
        }
    }

    public void unregister() {
        for (IOnEventMainThreadSubscriber<?> subscriber : subscribers) {
            SecureApplication.getGlobalEventBus().unregister(subscriber);
        }
        subscribers.clear();
    }

    public void unregisterAll() {
        unregister();
    }
}
