/*
 * Each page keeps a map from subscriber to the relay placed on the bus for it. register adds
 * relays; unregister takes them all off and empties the map so the helper can be used again.
 */
package com.ralrobex.eventbus;

import com.garvira.application.SecureApplication;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One page's subscribers on the global bus, dropped together when the page goes. Each call to
 * getInstance gives the page its own helper.
 * <p>
 * The pages' subscribers are anonymous classes, whose methods the bus cannot call by reflection
 * (they are not public), so each is registered through a public relay that takes the events of
 * the subscriber's type and calls it through its interface.
 */
public class EventBusHelper {
    private final Map<IOnEventMainThreadSubscriber<?>, Relay> relays = new LinkedHashMap<>();

    public static EventBusHelper getInstance() {
        return new EventBusHelper();
    }

    public void register(IOnEventMainThreadSubscriber<?>... list) {
        for (IOnEventMainThreadSubscriber<?> subscriber : list) {
            // A subscriber already in the map is skipped, so registering it twice still puts only
            // one relay on the bus.
            if (!relays.containsKey(subscriber)) {
                Relay relay = new Relay(subscriber);
                relays.put(subscriber, relay);
                SecureApplication.getGlobalEventBus().register(relay);
            }
        }
    }

    public void unregister() {
        for (Relay relay : relays.values()) {
            SecureApplication.getGlobalEventBus().unregister(relay);
        }
        relays.clear();
    }

    public void unregisterAll() {
        unregister();
    }

    /**
     * Gets every event of the bus on the main thread and hands on those of its subscriber's type.
     */
    public static final class Relay {
        private final IOnEventMainThreadSubscriber<Object> subscriber;
        private final Class<?> eventType;

        @SuppressWarnings("unchecked")
        Relay(IOnEventMainThreadSubscriber<?> subscriber) {
            this.subscriber = (IOnEventMainThreadSubscriber<Object>) subscriber;
            Class<?> type = Object.class;
            // The declared onEventMainThread method with one parameter gives the event type. The
            // bridge method, whose parameter is Object, is skipped so it cannot widen the type. If
            // no method is found, Object stays and every event passes.
            for (Method method : subscriber.getClass().getDeclaredMethods()) {
                if (method.getName().equals("onEventMainThread") && !method.isBridge()
                        && method.getParameterTypes().length == 1) {
                    type = method.getParameterTypes()[0];
                }
            }
            eventType = type;
        }

        public void onEventMainThread(Object event) {
            // Example: a subscriber of ReleasedAppsEvent gets those events. A ToolTabEvent also
            // reaches the relay but fails isInstance and is dropped.
            if (eventType.isInstance(event)) {
                subscriber.onEventMainThread(event);
            }
        }
    }
}
