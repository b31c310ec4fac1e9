package com.ralrobex.function.boost.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import com.garvira.application.SecureApplication;
import com.ralrobex.eventbus.event.AccessibilityStateEvent;

/**
 * The app's accessibility service. Its being on is what opens the accessibility boost (mode 2);
 * boosting marks a run in progress. It tells the pages when it is turned on or off.
 */
public class BoostAccessibilityService extends AccessibilityService {
    private static volatile boolean boosting;

    public static void setBoosting(boolean value) {
        boosting = value;
    }

    public static boolean isBoosting() {
        return boosting;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        SecureApplication.getGlobalEventBus().post(new AccessibilityStateEvent(true));
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        SecureApplication.getGlobalEventBus().post(new AccessibilityStateEvent(false));
        super.onDestroy();
    }
}
