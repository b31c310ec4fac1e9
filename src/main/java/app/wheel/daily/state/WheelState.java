/*
 * Base state that holds the bridge, supplies no-op pause and resume hooks, and sends transitions
 * through the bridge.
 */
package app.wheel.daily.state;

import androidx.fragment.app.Fragment;

import app.wheel.daily.WheelDailyBridge;

import app.core.util.StateHolder;

/**
 * 带有 WheelBridge 的 State
 */
public class WheelState extends StateHolder.StateBase {


    public WheelDailyBridge bridge;

    public void setBridge(WheelDailyBridge bridge) {
        this.bridge = bridge;
    }

    public void onPause() {

    }

    public void onResume() {

    }

    public Fragment getFragment() {
        return bridge.getFragment();
    }

    public void switchTo(Class<? extends WheelState> stateClz, Object params) {
        // Transitions requested before setBridge are dropped; the cast only narrows the type for
        // safeMoveTo.
        if (bridge != null) {
            bridge.safeMoveTo((Class<WheelState>) stateClz, params);
        }
    }
}
