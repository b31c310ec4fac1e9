/*
 * Lets the boost code ask whether the accessibility service is on, and records in preferences that
 * the guide was requested. The two static fields are shared by any code that sets or reads them.
 */
package com.ralrobex.function.boost.accessibility;

import com.ralrobex.core.AppCore;

/**
 * The accessibility boost's state: whether the service is on, and whether the user was sent to the
 * guide (from which page openSource, and how openType).
 */
public class AccessibilityHelper {
    /**
     * Plain static fields with no synchronization, shared across the whole process.
     */
    public static int openSource;
    public static int openType;
    private static final AccessibilityHelper INSTANCE = new AccessibilityHelper();

    public static AccessibilityHelper getInstance() {
        return INSTANCE;
    }

    public boolean isServiceEnabled() {
        // Reads the system setting again on every call, so the answer is never cached.
        return AccessibilityStatus.getInstance().isServiceEnabled();
    }

    public void setGuideRequested(boolean requested) {
        AppCore.getInstance().getPreferenceManager().putBoolean("key_accessibility_guide_requested", requested);
    }
}
