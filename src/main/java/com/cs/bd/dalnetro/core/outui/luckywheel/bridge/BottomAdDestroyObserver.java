/*
 * A lifecycle observer that, once its owner is destroyed, has the wheel bottom-ad cache for the
 * holder's context consume its cache; every other event passes without effect.
 */
package com.cs.bd.dalnetro.core.outui.luckywheel.bridge;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import ad.wheel.cache.WheelAdHolder;
import ad.wheel.cache.WheelBottomAdCache;

public class BottomAdDestroyObserver implements GenericLifecycleObserver {
    /**
     * The holder only supplies the context that selects the cache instance.
     */
    public final WheelAdHolder holder;

    public BottomAdDestroyObserver(WheelAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Lifecycle lifecycle = source.getLifecycle();
        Lifecycle.State state = lifecycle.getCurrentState();
        // Called on every lifecycle event, but the bottom ad cache is consumed only once the owner
        // has reached DESTROYED.
        if (state == Lifecycle.State.DESTROYED) {
            WheelBottomAdCache instance = WheelBottomAdCache.getInstance(WheelAdHolder.getContext(holder));
            instance.consumeCache();
        }
    }
}
