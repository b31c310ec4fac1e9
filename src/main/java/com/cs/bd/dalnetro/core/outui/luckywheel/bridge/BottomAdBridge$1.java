package com.cs.bd.dalnetro.core.outui.luckywheel.bridge;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import ad.wheel.cache.WheelAdHolder;
import ad.wheel.cache.WheelBottomAdCache;

public class BottomAdBridge$1 implements GenericLifecycleObserver {
    /**
     * holder
     */
    public final WheelAdHolder viewModel;

    public BottomAdBridge$1(WheelAdHolder viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Lifecycle lifecycle = source.getLifecycle();
        Lifecycle.State state = lifecycle.getCurrentState();
        // Called on every lifecycle event, but the bottom ad cache is consumed only once the owner
        // has reached DESTROYED.
        if (state == Lifecycle.State.DESTROYED) {
            WheelBottomAdCache instance = WheelBottomAdCache.getInstance(WheelAdHolder.getContext(viewModel));
            instance.consumeCache();
        }
    }
}
